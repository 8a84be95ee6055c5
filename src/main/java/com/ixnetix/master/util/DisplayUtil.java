/*
 * Static helpers for image display: one builds Universal Image Loader options that show a single
 * placeholder resource in every fallback state, the other reads a view's natural width.
 */
package com.ixnetix.master.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 显示相关工具
 */
public class DisplayUtil {
    private DisplayUtil() {
    }

    /**
     * Universal Image Loader 的显示参数：加载中、空地址、失败都显示 resId
     */
    public static DisplayImageOptions getDisplayImageOptions(int resId) {
        // RGB_565 keeps 2 bytes per pixel instead of 4, with no alpha, and EXIF orientation is
        // applied when decoding.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 控件宽度（px），还没布局时先测量
     */
    public static int getWidgetwidth(View view) {
        // Both specs are UNSPECIFIED, so the width is the content's natural width even after
        // layout, not the width the parent assigned.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
