/*
 * Touch listener that lets a RecyclerView row be swiped sideways and removed. On ACTION_DOWN it
 * finds the row under the finger and checks canDismiss. On ACTION_MOVE it starts the swipe once
 * the motion is mostly horizontal, then moves and fades the row. On ACTION_UP it decides by
 * distance or fling speed whether to slide the row out, and reset clears the gesture state. The
 * listener from makeScrollListener pauses swiping while the list is being dragged.
 */
package com.ixnetix.master.superrecyclerview.swipe;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 左右滑动删除条目。A row dragged past half its width, or flung sideways, slides out; then
 * {@link DismissCallbacks#onDismiss} gets its adapter position, and the callback removes the data.
 */
public class SwipeDismissRecyclerViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions);
    }

    private final RecyclerView mRecyclerView;
    private final DismissCallbacks mCallbacks;
    private final int mSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final long mAnimationTime;

    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private View mDownView;
    private int mDownPosition = RecyclerView.NO_POSITION;
    private VelocityTracker mVelocityTracker;
    private boolean mPaused;

    public SwipeDismissRecyclerViewTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
        mSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // The platform's short animation time in milliseconds, used both for sliding out and for
        // snapping back.
        mAnimationTime = recyclerView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        mRecyclerView = recyclerView;
        mCallbacks = callbacks;
    }

    /**
     * 列表滚动时暂停滑动删除
     */
    public RecyclerView.OnScrollListener makeScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paused only while the user drags the list; once it is settling or idle, swipes
                // can start again.
                mPaused = newState == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (mPaused) return false;
                Rect rect = new Rect();
                int[] listXY = new int[2];
                mRecyclerView.getLocationOnScreen(listXY);
                // Raw screen coordinates minus the list's screen position give the touch point in
                // the list's own coordinates, which is what child hit rects use.
                int x = (int) ev.getRawX() - listXY[0];
                int y = (int) ev.getRawY() - listXY[1];
                mDownView = null;
                for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                    View child = mRecyclerView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        mDownView = child;
                        break;
                    }
                }
                if (mDownView != null) {
                    mDownPosition = mRecyclerView.getChildAdapterPosition(mDownView);
                    // A row with no adapter position, or one refused by canDismiss, leaves
                    // mDownView null and no tracker, so MOVE and UP ignore the gesture.
                    if (mDownPosition != RecyclerView.NO_POSITION && mCallbacks.canDismiss(mDownPosition)) {
                        mDownX = ev.getRawX();
                        mDownY = ev.getRawY();
                        mVelocityTracker = VelocityTracker.obtain();
                        mVelocityTracker.addMovement(ev);
                    } else {
                        mDownView = null;
                    }
                }
                // Returns false so the RecyclerView still gets the down event and can scroll or
                // click as usual.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker == null || mPaused) break;
                mVelocityTracker.addMovement(ev);
                float deltaX = ev.getRawX() - mDownX;
                float deltaY = ev.getRawY() - mDownY;
                // A swipe starts past the touch slop when vertical travel is under half the
                // horizontal. For example, with slop 16, dx 30 and dy 10 start it, but dy 20 does
                // not.
                if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    mSwiping = true;
                    // Keeps the list's parents from intercepting the rest of the gesture once a
                    // swipe has begun.
                    mRecyclerView.requestDisallowInterceptTouchEvent(true);
                }
                if (mSwiping) {
                    mDownView.setTranslationX(deltaX);
                    // The row fades with distance: on a 400 px row, 100 px gives alpha 0.5, and
                    // 200 px or more gives 0.
                    mDownView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / mDownView.getWidth())));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mVelocityTracker == null) break;
                float deltaX = ev.getRawX() - mDownX;
                mVelocityTracker.addMovement(ev);
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance rule: more than half the row width, in whole pixels. For example, +201
                // px on a 400 px row slides it out to the right.
                if (Math.abs(deltaX) > mDownView.getWidth() / 2 && mSwiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity
                        && absVelocityY < absVelocityX && mSwiping) {
                    // A fling counts only if it goes the same way as the drag; flinging back
                    // toward the start cancels the dismiss.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityX > 0;
                }
                // Copied into finals because reset() clears the fields before the animation ends.
                final View downView = mDownView;
                final int downPosition = mDownPosition;
                if (dismiss && downPosition != RecyclerView.NO_POSITION) {
                    downView.animate()
                            .translationX(dismissRight ? downView.getWidth() : -downView.getWidth())
                            .alpha(0)
                            .setDuration(mAnimationTime)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // The row view is recycled later; put it back for reuse.
                                    downView.setTranslationX(0);
                                    downView.setAlpha(1f);
                                    // The position was captured at touch down, and the callback
                                    // receives it in a one-element array.
                                    mCallbacks.onDismiss(mRecyclerView, new int[]{downPosition});
                                }
                            });
                } else if (mSwiping) {
                    downView.animate().translationX(0).alpha(1).setDuration(mAnimationTime);
                }
                reset();
                return dismiss;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (mVelocityTracker == null) break;
                if (mDownView != null && mSwiping) {
                    // A cancelled swipe snaps the row back into place at full opacity.
                    mDownView.animate().translationX(0).alpha(1).setDuration(mAnimationTime);
                }
                reset();
                break;
            }
        }
        return false;
    }

    /**
     * Recycles the tracker and clears the gesture fields, so MOVE and UP ignore events until the
     * next accepted DOWN.
     */
    private void reset() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = null;
        mDownX = 0;
        mDownY = 0;
        mDownView = null;
        mDownPosition = RecyclerView.NO_POSITION;
        mSwiping = false;
    }
}
