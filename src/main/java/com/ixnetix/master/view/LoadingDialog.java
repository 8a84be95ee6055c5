/*
 * A title-less dialog that shows the view_loading_dialog layout on a transparent window.
 */
package com.ixnetix.master.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.ixnetix.master.R;

/**
 * 加载对话框 (圆形Progress)。是否可取消由调用方在构造后设置。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_loading_dialog);
        Window window = getWindow();
        if (window != null) {
            // The fully transparent color removes the default dialog frame, so only the layout's
            // own content is visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }
}
