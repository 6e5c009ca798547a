package com.meltavia.tivi.mouse;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The app's mouse-cursor view: a FrameLayout. Only what ActionTask names is here (the COMPANION
 * read and invalidate(), which FrameLayout has).
 */
public class CursorLayout extends FrameLayout {
    public static final int COMPANION = 0;

    public CursorLayout(Context context) {
        super(context);
    }
}
