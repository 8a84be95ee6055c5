package com.ixnetix.master.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ixnetix.master.R;
import com.ixnetix.master.lib.library.internal.PagingListView;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;
import com.ixnetix.master.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.ixnetix.master.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

/**
 * 列表页 Activity 基类（NewBaseRecycleListFragment 的 Activity 版本）。
 * The layout from getContentView() must hold a SuperRecyclerView with the id R.id.list. Subclasses call
 * super.initView() first; it binds mRecycler and wires the layout manager, refresh colours and load-more.
 */
public abstract class BaseRecycleListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , PagingListView.onLoadingMore, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {

    public SuperRecyclerView mRecycler;
    public SparseItemRemoveAnimator mSparseAnimator;
    public boolean isSwipe = false;

    @Override
    protected void initView() {
        mRecycler = findViewById(R.id.list);
        mRecycler.setLayoutManager(getLayoutManager());
        mRecycler.setRefreshingColorResources(R.color.colorAccent, R.color.color_brown,
                R.color.colorPrimaryDark, R.color.colorAccent);
        if (isSwipeToDismissEnabled()) {
            // The swipe listener is attached only if setSwipe(true) was called before initView.
            if (isSwipe)
                mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }
        mRecycler.setOnloadMorelistener(this);
        mRecycler.NeedLoadMoreContent();
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected boolean isSwipeToDismissEnabled() {
        return false;
    }

    public void setSwipe(boolean swipe) {
        isSwipe = swipe;
    }

    @Override
    public boolean canDismiss(int position) {
        return true;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            mSparseAnimator.setSkipNext(true);
        }
    }
}
