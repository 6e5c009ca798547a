// Alias: androidx.core.view.ViewPropertyAnimatorCompat (final, so held) under the name PowerDialogFragment
// uses : setScaleX = scaleX, setScaleY = scaleY, setAlpha = alpha, start.
package app.window;

import androidx.core.view.ViewPropertyAnimatorCompat;

public class ViewAnimator {
    public final ViewPropertyAnimatorCompat animator;

    ViewAnimator(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }

    public void setScaleX(float value) {
        animator.scaleX(value);
    }

    public void setScaleY(float value) {
        animator.scaleY(value);
    }

    public void setAlpha(float value) {
        animator.alpha(value);
    }

    public void start() {
        animator.start();
    }
}
