/*
 * A ListView that asks a listener for the next page when its bottom row scrolls into view, and
 * shows a progress footer while more pages remain. Before it calls onLoadMoreItems, the scroll
 * callback sets isLoading, so later scroll events are ignored. The owner then reports the finished
 * page through onFinishLoading, which updates hasMoreItems (adding or removing the footer) and
 * clears the flag. hasMoreItems starts false, so nothing loads until setHasMoreItems(true) or
 * onFinishLoading(true) is called.
 */
package com.ixnetix.master.lib.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 分页 ListView: 滑到底部且还有更多数据时回调 onLoadingMore.onLoadMoreItems(), 加载中显示底部进度
 */
public class PagingListView extends ListView {

    /**
     * 加载更多回调
     */
    public interface onLoadingMore {
        void onLoadMoreItems();
    }

    private boolean isLoading;
    private boolean hasMoreItems;
    private onLoadingMore pagingableListener;
    private FrameLayout loadingView;

    public PagingListView(Context context) {
        super(context);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        isLoading = false;
        loadingView = new FrameLayout(getContext());
        ProgressBar bar = new ProgressBar(getContext());
        // The progress bar is 32dp square, with a quarter of that as top and bottom padding; at
        // density 2 that is 64px and 16px.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        loadingView.addView(bar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        int pad = size / 4;
        loadingView.setPadding(0, pad, 0, pad);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is one past the last visible row, so it equals totalItemCount when the
                // bottom row (the footer, when attached) is on screen, e.g. first 10 + 5 visible =
                // 15 of 15.
                int lastVisibleItem = firstVisibleItem + visibleItemCount;
                // totalItemCount > 0 keeps an empty list from requesting a page; with no listener
                // set, isLoading stays false and nothing happens.
                if (!isLoading && hasMoreItems && totalItemCount > 0 && lastVisibleItem == totalItemCount) {
                    if (pagingableListener != null) {
                        // The flag is set before the callback so that a repeated onScroll cannot
                        // request the same page twice; only setIsLoading(false) or onFinishLoading
                        // re-arms it.
                        isLoading = true;
                        pagingableListener.onLoadMoreItems();
                    }
                }
            }
        });
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setPagingableListener(onLoadingMore pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public boolean hasMoreItems() {
        return hasMoreItems;
    }

    /**
     * 有更多数据时显示底部加载条
     */
    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        // The footer is added only when the list has no footer views at all, and it is added as
        // non-selectable with null data.
        if (!hasMoreItems) {
            removeFooterView(loadingView);
        } else if (getFooterViewsCount() == 0) {
            addFooterView(loadingView, null, false);
        }
    }

    /**
     * 一页加载完成
     */
    public void onFinishLoading(boolean hasMoreItems) {
        // Updating the footer first and then clearing the flag lets the next scroll to the bottom
        // request another page.
        setHasMoreItems(hasMoreItems);
        setIsLoading(false);
    }
}
