// Alias: the name SettingActivity gives the downloader's settings (downloadcore.DownloadConfig),
// built with chained setters.
package downloader;

public class DownloadConfig extends downloadcore.DownloadConfig {
    DownloadConfig(DownloadConfigBuilder builder) {
        super(builder.readTimeout, builder.connectTimeout, null, false);
    }

    public static class DownloadConfigBuilder {
        private int readTimeout = 20000;
        private int connectTimeout = 20000;

        public DownloadConfigBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public DownloadConfigBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
