/*
 * Converts dp to pixels using the system display density, rounded to the nearest pixel, so 24 dp
 * at density 1.5 gives 36.
 */
package com.naver.plug.cafe.util;

import android.content.res.Resources;

public class DisplayUtils {

    public static int toPixels(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return toPixels(dp);
    }
}
