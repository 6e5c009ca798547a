/*
 * A non-cancelable dialog that shows a title, two play choices and a close entry that dismisses it
 * through ActionClickListener code 0. Each play choice is labelled with the play string plus Video
 * 1 or Video 2. The play entries get no listeners here; they are exposed as fields for the code
 * that shows the dialog.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meltavia.tivi.R;
import kotlin.jvm.internal.Intrinsics;

public final class PlayMenuDialog extends android.app.Dialog {
    /**
     * Null until onCreate runs, so listeners can be attached only after the dialog has been
     * created.
     */
    public TextView play1;
    public TextView play2;
    public String title;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.play_menu);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside touches no longer dismiss the dialog, which leaves the close
        // entry as the way out.
        setCancelable(false);
        TextView textView = (TextView) findViewById(R.id.dialog_play_name);
        View findViewById = findViewById(R.id.dialog_play1);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<TextView>(R.id.dialog_play1)");
        this.play1 = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.dialog_play2);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById<TextView>(R.id.dialog_play2)");
        this.play2 = (TextView) findViewById2;
        TextView textView2 = this.play1;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("play1");
            throw null;
        }
        textView2.setText(getContext().getString(R.string.play) + " Video 1");
        TextView textView3 = this.play2;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("play2");
            throw null;
        }
        textView3.setText(getContext().getString(R.string.play) + " Video 2");
        TextView textView4 = (TextView) findViewById(R.id.dialog_close);
        // A null title shows as empty text.
        textView.setText(this.title);
        textView4.setOnClickListener(new ActionClickListener(this));
    }

    public PlayMenuDialog(String str, Context context) {
        super(context);
        this.title = str;
    }
}
