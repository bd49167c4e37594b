/*
 * Converts dp to whole pixels with the display density; the first call's Context supplies it and
 * the static cache serves every later call.
 */
package com.ralvalor.progressbarlibrary;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityUtils {
    private static float density = -1.0f;
    private static int pixelCache = -1;
    private static int pixelCacheAlt = -1;

    public static float getDensity(Context context) {
        if (density <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
        }
        return density;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.
        return (int) (dp * getDensity(context) + 0.5f);
    }
}
