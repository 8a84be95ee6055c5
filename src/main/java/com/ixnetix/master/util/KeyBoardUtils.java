/*
 * Decides whether a touch fell outside the focused text field by comparing the event point with
 * the field's rectangle in window coordinates.
 */
package com.ixnetix.master.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class KeyBoardUtils {
    private KeyBoardUtils() {
    }

    /**
     * 点在当前输入框以外时返回 true（应收起键盘）；焦点不在输入框（含 null）时返回 false
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            // Window coordinates, so the event must be in the same frame, as it is for events
            // delivered to the activity's root.
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
