/*
 * Callbacks that report an image compression's start, output file, or failure.
 */
package com.ixnetix.master.util;

import java.io.File;

/**
 * 图片压缩回调（都在主线程）
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
