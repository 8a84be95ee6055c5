/*
 * Adds swipe-back to BaseFragmentFunctionActivity. onCreate builds a SwipeBackActivityHelper,
 * which makes the window transparent and creates the layout, and onPostCreate moves the page
 * content into that layout. The SwipeBackActivityBase methods delegate to that layout, and
 * finish(boolean) optionally plays an exit animation.
 */
package com.ixnetix.master.base;

import android.os.Bundle;

import com.ixnetix.master.R;
import com.ixnetix.master.SwipeBackLayout.SwipeBackLayout;
import com.ixnetix.master.SwipeBackLayout.Utils;
import com.ixnetix.master.SwipeBackLayout.app.SwipeBackActivityBase;
import com.ixnetix.master.SwipeBackLayout.app.SwipeBackActivityHelper;

/**
 * 基础 Activity（带侧滑返回）
 * ctx/app/进度框/MyToast/onClick 都来自 BaseFragmentFunctionActivity，这里只加上侧滑返回和 finish(boolean)。
 */
public class BaseFunctionActivity extends BaseFragmentFunctionActivity implements SwipeBackActivityBase {

    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before subclasses call setSwipeBackEnable after super.onCreate.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has finished, so the decor child being moved already holds the
        // content set during onCreate.
        mHelper.onPostCreate();
    }

    /**
     * 关闭页面
     *
     * @param withAnimation true 用退出动画，false 直接关闭
     */
    public void finish(boolean withAnimation) {
        // Without animation the default exit transition applies.
        super.finish();
        if (withAnimation) {
            // Called after finish so that it applies to this exit.
            overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_right_out);
        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // Works only after onCreate, because the layout is built there.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so the Activity beneath shows while the page slides
        // out.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
