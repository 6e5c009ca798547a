/*
 * Shared static helpers for recursive file deletion, reformatting timestamp strings, showing
 * toasts with ToastUtils and animating a focused view. The three SimpleDateFormat instances are
 * built once in the static initializer; formatTime and formatDate both parse with the shared
 * dateTimeFormat and set its time zone on every call before parsing.
 */
package com.meltavia.tivi;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Keep;

import b7.ToastUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class UtilsKt {
    public static final SimpleDateFormat dateTimeFormat;
    public static final SimpleDateFormat dateFormat;
    public static final SimpleDateFormat timeFormat;

    /**
     * Deletes children before their directory and stops at the first failure, leaving already
     * deleted entries gone. A path that is neither a directory nor a file, or a directory that
     * cannot be listed, returns false.
     */
    public static final boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] names = file.list();
            if (names == null) {
                return false;
            }
            int length = names.length;

            for (int i = 0; i < length; ++i) {
                String it = names[i];
                if (!deleteRecursively(new File(file, it))) {
                    return false;
                }
            }
        } else if (!file.isFile()) {
            return false;
        }

        return file.delete();
    }

    /**
     * Expects digits in the form yyyyMMddHHmmss, then a space and a zone offset, and keeps only
     * hours and minutes; any input that fails to parse returns 00:00.
     */
    public static final String formatTime(String date) {
        try {
            dateTimeFormat.setTimeZone(TimeZone.getDefault());
            String formatted = timeFormat.format(dateTimeFormat.parse(date).getTime());
            return formatted;
        } catch (Exception e) {
            return "00:00";
        }
    }

    public static final String formatDate(String date) {
        try {
            dateTimeFormat.setTimeZone(TimeZone.getDefault());
            String formatted = dateFormat.format(dateTimeFormat.parse(date).getTime());
            return formatted;
        } catch (Exception e) {
            // Successful results come from the pattern " MM/dd/yyy ", so they carry a leading and
            // trailing space that this fallback lacks.
            return "00/00/0000";
        }
    }

    public static final void showSuccessToast(Context context, String message) {
        // The three toast helpers differ only in the number passed as the fourth argument to
        // ToastUtils.make.
        ToastUtils.make(context, message, Toast.LENGTH_SHORT, 3, false).show();
    }

    public static final void showErrorToast(Context context, String message) {
        ToastUtils.make(context, message, Toast.LENGTH_SHORT, 4, false).show();
    }

    public static final void showWarningToast(Context context, String message) {
        ToastUtils.make(context, message, Toast.LENGTH_SHORT, 1, false).show();
    }

    @Keep
    public static final void focusStatus(View itemView) {
        // Grows the view by 15% horizontally and 25% vertically and raises it by 1 on the Z axis
        // over 400 ms; nothing here scales it back.
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(itemView);
        animator.scaleX(1.15f);
        animator.scaleY(1.25f);
        animator.translationZ(1.0f);
        animator.setDuration(400L);
        animator.start();
    }

    static {
        // No Locale is passed, so this format uses the default locale, while timeFormat and
        // dateFormat are fixed to Locale.US.
        dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss Z");
        Locale LOCALE = Locale.US;
        timeFormat = new SimpleDateFormat("HH:mm", LOCALE);
        dateFormat = new SimpleDateFormat(" MM/dd/yyy ", LOCALE);
    }
}
