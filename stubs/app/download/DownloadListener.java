// Alias: the name PlaylistLoader and EPGActivity give the download listener (downloadcore.DownloadListener).
package app.download;

public interface DownloadListener extends downloadcore.DownloadListener {
}
