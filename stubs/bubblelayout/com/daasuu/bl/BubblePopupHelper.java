// Stand-in for the BubbleLayout library (com.daasuu.bl): BubblePopupHelper, which wraps a
// BubbleLayout in a PopupWindow.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupHelper {

    /**
     * 以 bubble 为内容的 PopupWindow：宽高自适应、可获得焦点，点击外部或返回键关闭。
     */
    public static PopupWindow create(Context context, BubbleLayout bubble) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(bubble);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }
}
