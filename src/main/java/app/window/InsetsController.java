/*
 * Chooses one of four implementations by SDK level at construction, and callers act on impl. At
 * API 30 and above, hide and setBehavior go straight to the platform WindowInsetsController. Below
 * that they are emulated by setting or clearing bits in the decor view's system UI visibility
 * flags, and the API 23 and API 26 subclasses add nothing to the legacy behavior. The base methods
 * throw a NullPointerException through throw null, so each implementation overrides both.
 */
package app.window;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

public final class InsetsController
{
    public final BaseInsetsController impl;

    public InsetsController(final Window window, final View view) {
        final int sdk = Build.VERSION.SDK_INT;
        // For example, SDK 33 gets the API 30 version, 28 gets InsetsControllerApi26, 24 gets
        // InsetsControllerApi23 and 21 gets LegacyInsetsController.
        if (sdk >= 30) {
            this.impl = new InsetsControllerApi30(window, this);
        } else {
            this.impl = sdk >= 26 ? new InsetsControllerApi26(window, view) : sdk >= 23 ? new InsetsControllerApi23(window, view) : new LegacyInsetsController(window, view);
        }
    }

    public static class BaseInsetsController
    {
        public void hide(final int types) {
            throw null;
        }

        public void setBehavior(final int behavior) {
            throw null;
        }
    }

    public static class LegacyInsetsController extends BaseInsetsController
    {
        public final Window window;

        public LegacyInsetsController(final Window window, final View view) {
            this.window = window;
        }

        @Override
        public void setBehavior(final int n) {
            // Behavior 0 clears both 2048 and 4096 (6144 is 2048 plus 4096), 1 sets 2048 after
            // clearing 4096, and 2 sets 4096 after clearing 2048. Any other value leaves the flags
            // unchanged, so at most one of the two bits is ever set by this method.
            if (n != 0) {
                if (n != 1) {
                    if (n != 2) {
                        return;
                    }
                    this.clearSystemUiFlags(2048);
                    this.addSystemUiFlags(4096);
                } else {
                    this.clearSystemUiFlags(4096);
                    this.addSystemUiFlags(2048);
                }
            } else {
                this.clearSystemUiFlags(6144);
            }
        }

        // Walks each requested type bit and maps it to the matching legacy system UI flag or IME action.
        @Override
        public void hide(final int n) {
            for (int n2 = 1; n2 <= 256; n2 <<= 1) {
                if ((n & n2) == 0) {
                    continue;
                }
                // Bit 1 adds flag 4, bit 2 adds flag 2 and bit 8 hides the soft keyboard. For
                // example, n = 3 adds flags 4 and 2, and n = 16 changes nothing.
                if (n2 != 1) {
                    if (n2 != 2) {
                        if (n2 != 8) {
                            continue;
                        }
                        ((InputMethodManager)this.window.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.window.getDecorView().getWindowToken(), 0);
                    }
                    else {
                        this.addSystemUiFlags(2);
                    }
                }
                else {
                    this.addSystemUiFlags(4);
                }
            }
        }

        public void addSystemUiFlags(final int n) {
            final View decorView = this.window.getDecorView();
            // Reading the current flags first keeps every other bit as it was, and OR-ing an
            // already-set bit leaves it set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | n);
        }

        public void clearSystemUiFlags(final int n) {
            final View decorView = this.window.getDecorView();
            // Masking with ~n clears only n's bits; for example, n = 6144 clears 2048 and 4096 and
            // keeps all other flags.
            decorView.setSystemUiVisibility(~n & decorView.getSystemUiVisibility());
        }
    }

    /**
     * Inherits everything from LegacyInsetsController, so API 23 through 25 behave exactly like
     * the legacy path.
     */
    public static class InsetsControllerApi23 extends LegacyInsetsController
    {
        public InsetsControllerApi23(final Window window, final View view) {
            super(window, view);
        }
    }

    public static class InsetsControllerApi26 extends InsetsControllerApi23
    {
        public InsetsControllerApi26(final Window window, final View view) {
            super(window, view);
        }
    }

    public static class InsetsControllerApi30 extends BaseInsetsController
    {
        public final WindowInsetsController controller;

        public InsetsControllerApi30(final Window window, final InsetsController insetsController) {
            // The platform controller is fetched once from the window and reused for every later
            // call.
            this.controller = window.getInsetsController();
        }

        @Override
        public void setBehavior(final int systemBarsBehavior) {
            // The value goes to the platform unchanged, without the 0, 1, 2 mapping to flag bits
            // that the legacy path applies.
            this.controller.setSystemBarsBehavior(systemBarsBehavior);
        }

        @Override
        public void hide(final int n) {
            this.controller.hide(n);
        }
    }
}
