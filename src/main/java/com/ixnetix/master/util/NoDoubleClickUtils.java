/*
 * Reports whether a click came within 800 ms of the previous one, using one shared timestamp that
 * the synchronized method reads and updates.
 */
package com.ixnetix.master.util;

public class NoDoubleClickUtils {
    // 两次连续点击的间隔时间，单位为毫秒，这里设置成800毫秒，你可以设置成自己需要的间隔时间
    private static final int SPACE_TIME = 800;
    // 最近一次点击的时间
    private static long lastClickTime;

    public static void initLastClickTime() {
        NoDoubleClickUtils.lastClickTime = 0;
    }

    public static synchronized boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isCliick = false;
        if (timeD <= SPACE_TIME) {
            isCliick = true;
        }
        // Updated even when a double click is reported, so taps 500 ms apart keep returning true
        // after the first.
        lastClickTime = time;
        return isCliick;
    }
}
