/*
 * Converts density-independent pixels to pixels and reads the default display's width from the
 * window manager's metrics.
 */
package com.evlarex.siwaslu2020.Assymetric;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Utils {
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, so 5 px.
        return (int) (dp * density + 0.5f);
    }

    static int getScreenWidth(@Nullable Context context) {
        // A null context yields a width of 0 rather than failing.
        if (context == null) return 0;

        final DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.widthPixels;
    }

    static DisplayMetrics getDisplayMetrics(@NonNull Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
