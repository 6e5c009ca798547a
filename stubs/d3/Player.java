// Alias: ExoPlayer's Player under the shrunk build's package, as app.player.PlayerEventListener2 names it (its nested
// Events, PositionInfo and Commands are the real ones). Listener is the real Player.Listener plus the shrunk callback
// names PlayerEventListener2 overrides; onPlayerStateChanged is bridged to A; the others, whose argument types are
// stand-ins, are reached by nothing.
package d3;

import com.google.android.exoplayer2.PlaybackException;

import a4.Metadata;
import i5.VideoSize;
import u4.CueGroup;

import java.util.List;

public interface Player extends com.google.android.exoplayer2.Player {
    interface Listener extends com.google.android.exoplayer2.Player.Listener {
        /**
         * Forwards to A, whereas ExoPlayer's default does nothing.
         */
        @Override
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            A(playWhenReady, playbackState);
        }

        /**
         * This method and those below are abstract, so each implementer must define them all,
         * while Player.Listener's own callbacks all have empty defaults.
         */
        void A(boolean playWhenReady, int playbackState);

        void C(boolean flag);

        void D(DeviceInfo deviceInfo);

        void E(int value);

        void F(PlaybackParameters playbackParameters);

        void J(Player player, Events events);

        void K(boolean flag);

        void L();

        void M();

        void N(MediaItem mediaItem, int code);

        void P(Timeline timeline, int code);

        void Q(PlaybackException error);

        void R(float value);

        void W(int value);

        void X(boolean flag, int code);

        void Y(PositionInfo first, PositionInfo second, int code);

        void b(boolean flag);

        void d0(Commands commands);

        void e0(MediaMetadata mediaMetadata);

        void g0(boolean flag);

        void h0(int first, int second);

        void i(int value);

        void j(Metadata metadata);

        void j0(Tracks tracks);

        void k(List list);

        void o0(int value, boolean flag);

        void p0(boolean flag);

        void s(VideoSize videoSize);

        void w(CueGroup cueGroup);

        void z(int value);
    }
}
