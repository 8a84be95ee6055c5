/*
 * A small TextView that marks a target view's top-right corner. The constructor sizes it in dp,
 * keeps it hidden, and attaches it to the target; show() and hide() only toggle its visibility.
 * How it attaches depends on the target: a RelativeLayout or FrameLayout gets the badge as a
 * child, and any other view is wrapped in a new FrameLayout that takes its slot in the parent.
 */
package com.ixnetix.master.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 角标 (未读消息数量), 显示在目标 View 的右上角, show() 前不显示
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        // 4dp side padding and a 16dp minimum size keep a one-digit count round and let longer
        // counts grow sideways.
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        if (target != null) attach(target);
    }

    private void attach(View target) {
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The target itself is the container, so the badge is aligned to the target's own
        // top-right corner.
        if (target instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, w);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((RelativeLayout) target).addView(this, lp);
        } else if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this, new FrameLayout.LayoutParams(w, w, Gravity.TOP | Gravity.RIGHT));
        } else if (target.getParent() instanceof ViewGroup) {
            // 目标不是容器: 用 FrameLayout 包住目标, 角标放在包装层右上角
            ViewGroup parent = (ViewGroup) target.getParent();
            // The wrapper takes the target's index, layout params and id, so the parent's
            // ordering, layout rules and id lookups now point at the wrapper.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetLp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.setId(target.getId());
            // The id is cleared on the target so it does not duplicate the wrapper's id. A target
            // with no ViewGroup parent gets no badge at all.
            target.setId(View.NO_ID);
            parent.addView(wrapper, index, targetLp);
            wrapper.addView(target);
            wrapper.addView(this, new FrameLayout.LayoutParams(w, w, Gravity.TOP | Gravity.RIGHT));
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private int dp(int v) {
        // Same dp-to-pixel rounding as elsewhere: 16dp at density 2 gives 32.5, truncated to 32.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
