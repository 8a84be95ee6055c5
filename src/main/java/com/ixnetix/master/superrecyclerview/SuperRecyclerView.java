/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and lays a progress bar over its bottom for load
 * more. Each scroll runs checkLoadMore, which calls the load-more listener when the end of the
 * list is reached and the paging rules allow it. The caller must then call OnloadMoreComplete
 * before another load can start. An adapter data observer resets the paging count when the list
 * shrinks. Item clicks go to ItemClickSupport, and swipe to dismiss goes to
 * SwipeDismissRecyclerViewTouchListener.
 */
package com.ixnetix.master.superrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixnetix.master.lib.library.internal.PagingListView;
import com.ixnetix.master.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

/**
 * 下拉刷新 + 上拉加载更多的 RecyclerView。
 * Load more: after NeedLoadMoreContent(), reaching the last row calls onLoadMoreItems() once, until
 * OnloadMoreComplete(). It is not called while the rows are fewer than one page, nor after a load that
 * brought less than a full page (the server has no more), until the rows are cleared again (refresh).
 */
public class SuperRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecycler;
    private ProgressBar mMoreProgress;

    private PagingListView.onLoadingMore mOnLoadMoreListener;
    private boolean mNeedLoadMore = false;
    private boolean isLoadingMore = false;
    private int mPageSize = 20;
    /**
     * Row count when the last load-more started, -1 when none is pending a check.
     */
    private int mLoadStartCount = -1;

    private ItemClickSupport mItemClickSupport;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = mRecycler.getAdapter();
            // A list that shrank below the count at the last load was cleared (refresh): paging starts again.
            if (adapter != null && adapter.getItemCount() < mLoadStartCount) {
                mLoadStartCount = -1;
            }
        }
    };

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefresh = new SwipeRefreshLayout(context);
        // Pull to refresh stays off until setRefreshListener turns it on.
        mSwipeRefresh.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        mSwipeRefresh.addView(mRecycler, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mMoreProgress = new ProgressBar(context);
        mMoreProgress.setVisibility(GONE);
        addView(mMoreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        // isLoadingMore blocks repeat calls until OnloadMoreComplete or setLoadingMore(false)
        // clears it.
        if (!mNeedLoadMore || isLoadingMore || mOnLoadMoreListener == null) return;
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        if (adapter == null) return;
        int count = adapter.getItemCount();
        // Fewer rows than one page means the first page was already short, so there is nothing
        // more to fetch.
        if (count == 0 || count < mPageSize) return;
        // Example with pageSize 20: a load that starts at 20 rows and ends at 40 allows the next
        // one, but ending at 35 gives 35 - 20 = 15 < 20, so loading stops until the rows are
        // cleared.
        if (mLoadStartCount >= 0 && count - mLoadStartCount < mPageSize) return;
        // 最后一条可见时加载下一页
        if (mRecycler.canScrollVertically(1)) return;
        isLoadingMore = true;
        // Recorded before the callback, so the gap check above measures exactly what this load
        // adds.
        mLoadStartCount = count;
        mMoreProgress.setVisibility(VISIBLE);
        mOnLoadMoreListener.onLoadMoreItems();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecycler.getAdapter();
        // The observer moves from the old adapter to the new one, so only the adapter being shown
        // can reset paging.
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        mSwipeRefresh.setRefreshing(false);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    /**
     * 设置下拉刷新监听（同时打开下拉刷新）
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefresh.setEnabled(true);
        mSwipeRefresh.setOnRefreshListener(listener);
    }

    /**
     * 刷新圈的颜色（颜色资源 id）
     */
    public void setRefreshingColorResources(int colRes1, int colRes2, int colRes3, int colRes4) {
        mSwipeRefresh.setColorSchemeResources(colRes1, colRes2, colRes3, colRes4);
    }

    public void setOnloadMorelistener(PagingListView.onLoadingMore listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * 打开上拉加载更多
     */
    public void NeedLoadMoreContent() {
        mNeedLoadMore = true;
    }

    /**
     * 一次加载（或刷新）结束
     */
    public void OnloadMoreComplete() {
        // Clears only the loading flag and the bar; mLoadStartCount is kept, so the next scroll
        // can judge whether this load was a full page.
        isLoadingMore = false;
        mMoreProgress.setVisibility(GONE);
    }

    /**
     * 每页条数，要和请求里的 page_size 一致
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mSwipeRefresh;
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        // Created on first use; ItemClickSupport.addTo returns the instance already tagged on this
        // RecyclerView, if there is one.
        if (mItemClickSupport == null) mItemClickSupport = ItemClickSupport.addTo(mRecycler);
        mItemClickSupport.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(ItemClickSupport.OnItemLongClickListener listener) {
        if (mItemClickSupport == null) mItemClickSupport = ItemClickSupport.addTo(mRecycler);
        mItemClickSupport.setOnItemLongClickListener(listener);
    }

    /**
     * 打开左右滑动删除
     */
    public void setupSwipeToDismiss(SwipeDismissRecyclerViewTouchListener.DismissCallbacks callbacks) {
        SwipeDismissRecyclerViewTouchListener touchListener =
                new SwipeDismissRecyclerViewTouchListener(mRecycler, callbacks);
        // Replaces any touch listener set earlier; the added scroll listener pauses swiping while
        // the list is being dragged.
        mRecycler.setOnTouchListener(touchListener);
        mRecycler.addOnScrollListener(touchListener.makeScrollListener());
    }
}
