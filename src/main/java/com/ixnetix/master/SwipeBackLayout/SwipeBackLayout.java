/*
 * Lets the user drag an Activity's whole content rightward from the left screen edge, and finishes
 * the Activity once the content is fully off screen. attachToActivity moves the decor view's first
 * child into this FrameLayout and puts the layout in its place, so mContentView is the one view
 * that gets dragged. Touch events go to a ViewDragHelper. Its DragCallback clamps the drag,
 * records the offset in mContentLeft and mScrollPercent, and decides on release whether to slide
 * out or back. onLayout places the content at that offset, computeScroll keeps settle animations
 * running, and finishIfOut closes the Activity during a drag or once the helper goes idle.
 */
package com.ixnetix.master.SwipeBackLayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回布局：从左边缘向右拖动页面，拖过一定距离（或快速滑动）松手后关闭 Activity。
 * attachToActivity moves the window's decor child into this layout.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * 松手时超过这个比例就关闭
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * The constructor scales this by screen density, so at density 2.0 a release must reach 800 px
     * per second. Slower releases are reported by ViewDragHelper as zero velocity, and
     * onViewReleased then falls back to SCROLL_THRESHOLD.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dips per second

    private Activity mActivity;
    private View mContentView;
    private final ViewDragHelper mDragHelper;
    private boolean mEnable = true;
    /**
     * How far right the content is dragged, as a fraction of its width from 0 to 1. onViewReleased
     * and finishIfOut read it.
     */
    private float mScrollPercent;
    /**
     * Kept so that a relayout during or after a drag places the content at its dragged offset
     * instead of snapping it back to 0.
     */
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
    }

    /**
     * 是否允许手势侧滑
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把页面滑出并关闭 Activity
     */
    public void scrollToFinishActivity() {
        // With no attached content there is nothing to slide, so the Activity, if known, is
        // finished at once.
        if (mContentView == null) {
            if (mActivity != null) mActivity.finish();
            return;
        }
        // Starts a settle to x = width. computeScroll continues it, and onViewPositionChanged
        // finishes the Activity when the content reaches full width.
        mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth(), 0);
        invalidate();
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // The theme's windowBackground is painted onto the moved content, because
        // SwipeBackActivityHelper makes the window background itself transparent.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        android.graphics.drawable.Drawable background = a.getDrawable(0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // Only a content view without its own background gets it, and only if the theme defines
        // one.
        if (background != null && decorChild.getBackground() == null) {
            decorChild.setBackgroundDrawable(background);
        }
        // The child must leave the decor before addView, which rejects a view that already has a
        // parent. This layout then takes its place as the decor's child.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException from the helper is swallowed, and the event goes on to
        // the children instead of being intercepted.
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this layout once the helper is
        // tracking it.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Places the content at the drag offset with its measured size, ignoring the given bounds.
        // For example, a width of 1080 dragged to 300 spans 300 to 1380.
        if (mContentView != null) {
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
                    mContentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances one animation step, and while it returns true another
        // frame is requested.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void finishIfOut() {
        // isFinishing stops a second finish, since both the position callback and the idle state
        // can call this for the same drag.
        if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            // No animations, so the window closes without a second exit transition after the
            // slide.
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A direct touch can capture only the content, and only when the pointer went down on
            // the left edge.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mContentView != null) {
                // Captures the content for an edge drag even when the touch did not land on it.
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any value above zero lets the helper treat horizontal motion as a drag. The real
            // limits come from clampViewPositionHorizontal.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left within 0 to width. Dragging left of the start stays at 0, and a 1080-wide
            // view stops at 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // For example, left 324 on a width of 1080 gives 0.3. A zero width gives 0 to avoid
            // dividing by zero.
            mScrollPercent = changedView.getWidth() == 0 ? 0 : Math.abs((float) left / changedView.getWidth());
            invalidate();
            if (mScrollPercent >= 1) {
                finishIfOut();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // A rightward fling slides the content out and a leftward one brings it back. With no
            // reported velocity the position decides: 0.35 slides out, while exactly 0.3 returns
            // because the test is strictly greater.
            int left = (xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD)) ? width : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // Settling has ended, so finish if it ended fully out.
                finishIfOut();
            }
        }
    }
}
