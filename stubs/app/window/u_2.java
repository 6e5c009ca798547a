// Alias: the shrunk name of androidx.core.view.ViewPropertyAnimatorCompat (final, so held). The kept
// members in alphabetical order give c = scaleX, d = scaleY, e = setDuration, i = start, k = translationZ.
package app.window;

import androidx.core.view.ViewPropertyAnimatorCompat;

public final class u_2 {
    public final ViewPropertyAnimatorCompat animator;

    u_2(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }

    public u_2 c(float value) {
        animator.scaleX(value);
        return this;
    }

    public u_2 d(float value) {
        animator.scaleY(value);
        return this;
    }

    public u_2 e(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void i() {
        animator.start();
    }

    public u_2 k(float value) {
        animator.translationZ(value);
        return this;
    }
}
