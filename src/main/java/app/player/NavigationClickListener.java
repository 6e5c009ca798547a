/*
 * Routes clicks from four navigation controls, chosen by the constructor's index, to other
 * screens. Index 1, index 2 and the default open their screens with startActivityForResult using
 * codes 102, 101 and 100, so the host activity tells the results apart by those codes. Index 0
 * starts SettingActivity without expecting a result. Index 1 also halts the player held in
 * PlayerHolder.
 */
package app.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavia.tivi.ui.EPGActivity;
import com.meltavia.tivi.ui.PlayActivityTwo;
import com.meltavia.tivi.ui.SettingActivity;
import com.meltavia.tivi.ui.VideoSettings;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.exoplayer2.ExoPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public final int index;
    public final AppCompatActivity activity;

    public NavigationClickListener(AppCompatActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity;
        // Any index other than 0, 1 or 2 opens EPGActivity.
        switch (this.index) {
            case 0:
                activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$this_apply");
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case 1:
                activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$this_apply");
                activity.startActivityForResult(new Intent(activity, PlayActivityTwo.class), 102);
                // The shared player is paused and then stopped only after PlayActivityTwo has been
                // launched. If PlayerHolder.exoPlayer is null, the activity has already started
                // when UninitializedPropertyAccessException is thrown.
                ExoPlayer exoPlayer = PlayerHolder.exoPlayer;
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);
                    ExoPlayer exoPlayer2 = PlayerHolder.exoPlayer;
                    if (exoPlayer2 != null) {
                        exoPlayer2.getPlaybackState();
                        ExoPlayer exoPlayer3 = PlayerHolder.exoPlayer;
                        if (exoPlayer3 != null) {
                            // stop() leaves the player idle, so it needs prepare() again, as in
                            // ResumeClickListener, before it can play.
                            exoPlayer3.stop();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                throw null;
            case 2:
                activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$this_apply");
                activity.startActivityForResult(new Intent(activity, VideoSettings.class), 101);
                return;
            default:
                activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$this_apply");
                activity.startActivityForResult(new Intent(activity, EPGActivity.class), 100);
                return;
        }
    }
}
