/*
 * A full-size FrameLayout placed over page content as either an error or a loading overlay.
 * addActionView inflates an error layout and makes the given buttons hide the overlay and call
 * retry. addProgressView inflates a loading layout, and addLodignInside then blocks clicks, adds a
 * spinner if nothing was inflated, and starts every frame animation in the tree.
 */
package com.ixnetix.master.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixnetix.master.data.DataErrorCallBack;

/**
 * 盖在页面内容上的错误页 / 加载页
 */
public class ActionView extends FrameLayout {

    public ActionView(Context context) {
        super(context);
        // Fills its parent so the overlay covers the whole content area.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 错误页
     *
     * @param callBack  重试回调
     * @param layoutRes 错误页布局
     * @param clickIds  其中的遍历 监听 Button 默认 点击隐藏错误页面
     */
    public void addActionView(final DataErrorCallBack callBack, int layoutRes, int... clickIds) {
        // Attached to this view; each call adds another layer on top of any earlier ones.
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        // 错误页盖住内容, 点击不往下传
        setClickable(true);
        // Varargs arrive as an empty array when no ids are passed; null only when null is passed
        // explicitly.
        if (clickIds == null) return;
        for (int id : clickIds) {
            View v = findViewById(id);
            // Ids not found in the inflated layout are skipped silently.
            if (v == null) continue;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The overlay hides itself before onRetry, so the retry can show a loading
                    // view again without this one covering it.
                    setVisibility(View.GONE);
                    if (callBack != null) callBack.onRetry();
                }
            });
        }
    }

    /**
     * 加载页布局
     */
    public void addProgressView(int layoutRes) {
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
    }

    /**
     * 作为页面内的加载页: 挡住下面的点击, 没有加载布局时放一个圆形进度, 并启动布局里的帧动画
     */
    public void addLodignInside() {
        setClickable(true);
        // The default spinner is added only when no layout was inflated first, so addProgressView
        // must come before this call to replace it.
        if (getChildCount() == 0) {
            ProgressBar bar = new ProgressBar(getContext());
            bar.setIndeterminate(true);
            addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        startAnimations(this);
    }

    /**
     * Depth-first walk over backgrounds and ImageView drawables; a frame animation only plays once
     * start() is called.
     */
    private static void startAnimations(View v) {
        start(v.getBackground());
        if (v instanceof ImageView) start(((ImageView) v).getDrawable());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) startAnimations(g.getChildAt(i));
        }
    }

    private static void start(Drawable d) {
        if (d instanceof AnimationDrawable) ((AnimationDrawable) d).start();
    }
}
