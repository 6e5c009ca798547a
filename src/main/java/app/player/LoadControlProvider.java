/*
 * Supplies one shared factory whose every createDataSource call returns a new UdpDataSource;
 * PlayerHolder.play uses it for udp: and rtp: URLs.
 */
package app.player;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;

public final class LoadControlProvider implements DataSource.Factory {
    public static final LoadControlProvider instance = new LoadControlProvider();

    @Override
    public final DataSource createDataSource() {
        return new UdpDataSource(6000, 1200000);
    }
}
