// Alias: the shrunk name of androidx.core.view.ViewPropertyAnimatorCompat, the same thing as ViewAnimator.
// The kept members in alphabetical order give c = scaleX, d = scaleY, e = setDuration, i = start,
// k = translationZ.
package app.window;

import androidx.core.view.ViewPropertyAnimatorCompat;

public final class u_2 extends ViewAnimator {
    u_2(ViewPropertyAnimatorCompat animator) {
        super(animator);
    }

    public u_2 c(float value) {
        setScaleX(value);
        return this;
    }

    public u_2 d(float value) {
        setScaleY(value);
        return this;
    }

    public u_2 e(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void i() {
        start();
    }

    public u_2 k(float value) {
        animator.translationZ(value);
        return this;
    }
}
