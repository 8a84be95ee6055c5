/*
 * Shows the achievement-explanation layout as a dialog in the app's dialog theme; it closes on the
 * close button or on a touch outside the window.
 */
package com.ixnetix.master.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixnetix.master.R;

/**
 * 业绩说明：解释业绩页上各项数字的含义，点“我知道了”关闭。
 */
public class YeJiInfoDialog extends Dialog {

    public YeJiInfoDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yeji_info);
        setCanceledOnTouchOutside(true);
        // The lookup runs after setContentView, so the close view exists by then.
        findViewById(R.id.fw_yeji_info_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
