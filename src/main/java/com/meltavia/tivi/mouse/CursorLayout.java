/*
 * FrameLayout subclass with only the Context constructor; it inherits all layout, drawing and
 * invalidate behaviour unchanged.
 */
package com.meltavia.tivi.mouse;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The app's mouse-cursor view: a FrameLayout. Only what ActionTask names is here (invalidate(),
 * which FrameLayout has).
 */
public class CursorLayout extends FrameLayout {
    public CursorLayout(Context context) {
        super(context);
    }
}
