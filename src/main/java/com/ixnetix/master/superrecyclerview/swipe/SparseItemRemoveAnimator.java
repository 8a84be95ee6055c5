/*
 * An item animator whose removal animation can be skipped once.
 */
package com.ixnetix.master.superrecyclerview.swipe;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * 删除动画：setSkipNext(true) 后，下一次删除不再播放动画（条目已经被滑出屏幕）。
 */
public class SparseItemRemoveAnimator extends DefaultItemAnimator {
    private boolean skipNext = false;

    public void setSkipNext(boolean skip) {
        this.skipNext = skip;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (skipNext) {
            skipNext = false;
            // Reports the removal as finished at once and returns false, so no pending animation
            // is queued; the flag is used up by this single removal.
            dispatchRemoveFinished(holder);
            return false;
        }
        return super.animateRemove(holder);
    }
}
