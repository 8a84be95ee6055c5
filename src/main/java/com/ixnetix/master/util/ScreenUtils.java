/*
 * Reads the display width in pixels from the context's resources.
 */
package com.ixnetix.master.util;

import android.content.Context;

/**
 * 屏幕工具
 */
public class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
