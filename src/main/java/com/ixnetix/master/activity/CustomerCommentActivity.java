/*
 * Lists the employee's customer reviews in a paged, swipe-to-refresh recycler and opens the reply
 * screen for a chosen review. pageNum holds the paging state: refresh and a successful reply reset
 * it to 1, load-more increments it, and each fetch posts the employee id, page and page size. On
 * page 1 the response callback clears the adapter before appending, so a reload rebuilds the list
 * and later pages extend it.
 */
package com.ixnetix.master.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.CustomerCommentAdapter;
import com.ixnetix.master.base.BaseRecycleListActivity;
import com.ixnetix.master.bean.CustomerCommentBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.ToastUtil;

import java.util.List;

public class CustomerCommentActivity extends BaseRecycleListActivity {

    /**
     * onActivityResult matches this request code to recognise the reply screen's result.
     */
    private static final int REPLY_COMMENT_CODE = 102;

    private CustomerCommentAdapter customerCommentAdapter;
    /**
     * Sent as page_size and also given to the recycler in initListener, so both use the same page
     * length.
     */
    private int pageSize = 20;
    /**
     * One-based page index; when it is 1, the next response replaces the list instead of extending
     * it.
     */
    private int pageNum = 1;

    @Override
    protected int getContentView() {
        return R.layout.customer_comment_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("顾客评价");
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(ctx);
    }

    @Override
    protected void initListener() {
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
    }

    /**
     * parentPosition indexes the adapter's current list. The chosen review's id goes to the reply
     * screen as the "commentId" extra, which that screen posts as the id of the reply.
     */
    public void setOnCommentClick(int parentPosition) {
        Intent intent = new Intent(ctx, CustomerCommentReplyActivity.class);
        intent.putExtra("commentId", customerCommentAdapter.getList().get(parentPosition).getId());
        startActivityForResult(intent, REPLY_COMMENT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reply screen sets RESULT_OK after a successful submit; the
        // list then reloads from page 1.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case (REPLY_COMMENT_CODE):
                    pageNum = 1;
                    getCustomerCommentData(true);
                    break;
            }

    }

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

    @Override
    protected void initData() {


        // The guard keeps a repeated initData call from replacing the adapter and losing the
        // loaded items.
        if (customerCommentAdapter == null) {
            customerCommentAdapter = new CustomerCommentAdapter(ctx, this);
            mRecycler.setAdapter(customerCommentAdapter);
        }

        getCustomerCommentData(true);
    }


    @Override
    public void onRefresh() {
        // With no network the request is skipped, and both the refresh spinner and the load-more
        // indicator are stopped so the list does not stay stuck loading. pageNum is left
        // unchanged.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }

        pageNum = 1;
        getCustomerCommentData(false);
    }

    @Override
    public void onLoadMoreItems() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }

        // pageNum is advanced before the request. If the fetch fails it stays advanced, so a retry
        // asks for that same page again.
        pageNum = pageNum + 1;
        getCustomerCommentData(false);
    }

    private void getCustomerCommentData(final boolean show) {

        if (show)
            showProgress(true);

        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        params.put("page", pageNum);
        params.put("page_size", pageSize);
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/review/myReview", show, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // Both loading indicators are stopped on every response, success or failure,
                // before the list is touched.
                mRecycler.getSwipeToRefresh().setRefreshing(false);
                mRecycler.OnloadMoreComplete();
                if (result.isSuccess()) {
                    // The page's reviews sit in the array under the "items" key of the data
                    // object.
                    String data = JSON.parseObject(result.getData()).getString("items");
                    List<CustomerCommentBean> datas = JSON.parseArray(data, CustomerCommentBean.class);


                    // Page 1 replaces the list. For example, if a refresh arrives while 40 reviews
                    // are shown, those 40 are removed and only the first 20 returned are added.
                    if (pageNum == 1) {
                        if (customerCommentAdapter != null && customerCommentAdapter.getList() != null)
                            customerCommentAdapter.removeAll();
                    }


                    // A missing or empty page adds nothing, so after a reload on page 1 the list
                    // is left empty.
                    if (datas != null && datas.size() > 0) {
                        customerCommentAdapter.addAll(datas);
                    }
                } else {
                    result.toast(ctx);
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getCustomerCommentData(show);
                        }
                    });
                }
            }
        });
    }
}
