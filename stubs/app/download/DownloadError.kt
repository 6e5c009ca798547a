// Alias: the name PlaylistLoader and EPGActivity give the download error (downloadcore.DownloadError).
package app.download

typealias DownloadError = downloadcore.DownloadError
