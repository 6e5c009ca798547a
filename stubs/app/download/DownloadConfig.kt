// Alias: the name MainFragment and EPGActivity give the downloader's settings (downloadcore.DownloadConfig),
// built with Kotlin-settable fields.
package app.download

class DownloadConfig private constructor(builder: DownloadConfigBuilder) : downloadcore.DownloadConfig(
    builder.readTimeout, builder.connectTimeout, null, builder.loggingEnabled
) {
    class DownloadConfigBuilder {
        var readTimeout = 20000
        var connectTimeout = 20000
        var loggingEnabled = false

        fun build() = DownloadConfig(this)
    }
}
