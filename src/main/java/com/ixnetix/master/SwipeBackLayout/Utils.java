/*
 * Switches an Activity's window into or out of translucency by calling a hidden Activity method
 * found by name through reflection. Any failure is swallowed, so the call does nothing where the
 * method is absent.
 */
package com.ixnetix.master.SwipeBackLayout;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * 透明窗口切换：侧滑时让下面的页面露出来。
 * Uses the hidden Activity.convertToTranslucent / convertFromTranslucent; where they are missing nothing happens.
 */
public class Utils {
    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        invokeHidden(activity, "convertToTranslucent");
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        invokeHidden(activity, "convertFromTranslucent");
    }

    private static void invokeHidden(Activity activity, String name) {
        try {
            // Searches only the methods declared on Activity itself, and uses the first one whose
            // name matches, whatever its parameter list.
            for (Method m : Activity.class.getDeclaredMethods()) {
                if (m.getName().equals(name)) {
                    m.setAccessible(true);
                    // Every parameter (listener, options) may be null.
                    m.invoke(activity, new Object[m.getParameterTypes().length]);
                    return;
                }
            }
        } catch (Throwable t) {
            // 系统不支持时忽略
        }
    }
}
