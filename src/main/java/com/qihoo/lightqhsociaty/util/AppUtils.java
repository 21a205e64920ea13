/*
 * Small helpers that show a short toast and read the screen size in pixels from the resources'
 * DisplayMetrics.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class AppUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    /**
     * Returns {width, height} in px.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height; getScreenWidth relies on that order.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
