/*
 * Abstract base for fragments that show a SuperRecyclerView list with pull-to-refresh, load-more
 * and optional swipe-to-dismiss. initData expects mRecycler to be bound already; it applies the
 * subclass's layout manager and refresh colours. When isSwipeToDismissEnabled returns true, it
 * installs a SparseItemRemoveAnimator, and it also installs the dismiss touch listener only if
 * isSwipe is already true. Because isSwipe is read only in initData, setSwipe must be called
 * before initData to take effect.
 */
package com.ixnetix.master.newbase;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ixnetix.master.R;
import com.ixnetix.master.lib.library.internal.PagingListView;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;
import com.ixnetix.master.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.ixnetix.master.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

public abstract class NewBaseRecycleListFragment extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , PagingListView.onLoadingMore, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {

    public SuperRecyclerView mRecycler;
    public SparseItemRemoveAnimator mSparseAnimator;
    public boolean isSwipe = false;


    @Override
    protected void initData() {
        mRecycler.setLayoutManager(getLayoutManager());
        mRecycler.setRefreshingColorResources(R.color.colorAccent, R.color.color_brown,
                R.color.colorPrimaryDark, R.color.colorAccent);
        if (isSwipeToDismissEnabled()) {
            if (isSwipe)
                mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }
        mRecycler.setOnloadMorelistener(this);
        mRecycler.NeedLoadMoreContent();
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract boolean isSwipeToDismissEnabled();

    public void setSwipe(boolean swipe) {
        isSwipe = swipe;
    }

    @Override
    protected void refreshData(int what) {

    }

    @Override
    public boolean canDismiss(int position) {
        // Every row may be swiped away.
        return true;
    }


    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            // Each dismissed position makes the animator skip its next removal animation;
            // mSparseAnimator is set whenever the dismiss listener was installed, because both
            // happen under the same isSwipeToDismissEnabled check.
            mSparseAnimator.setSkipNext(true);

        }
    }
}
