package com.ixnetix.master.util;

import android.content.Context;

import java.io.File;

/**
 * 文件目录
 */
public class FileUtil {

    /**
     * The directory {@code name} under the app's external cache dir, or its internal cache dir when
     * there is no external storage; created if missing.
     */
    public static File getDir(Context context, String name) {
        File parent = context.getExternalCacheDir();
        if (parent == null) {
            parent = context.getCacheDir();
        }
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
