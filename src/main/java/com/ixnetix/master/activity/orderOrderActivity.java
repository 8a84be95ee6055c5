/*
 * Paged list of appointment orders, filtered by three tabs: pending, completed and cancelled. A
 * tab's position maps to a status code in appointment_status. The initial load, pull-to-refresh
 * and a tab change each reset pageNum to 1, while load-more increments it. All four paths call
 * getOrderData, which fetches v1/employee/order/list, replaces the adapter contents for page 1 and
 * appends for later pages. Each path first checks the network and, when offline, stops the refresh
 * and load-more indicators without requesting. Tapping an item opens OrderOrderDetailActivity with
 * that order's id.
 */
package com.ixnetix.master.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.orderOrderAdapter;
import com.ixnetix.master.base.BaseRecycleListActivity;
import com.ixnetix.master.bean.orderOrderBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.superrecyclerview.ItemClickSupport;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.ToastUtil;

import java.util.List;

public class orderOrderActivity extends BaseRecycleListActivity {
    /**
     * Filled by the view injector's inject and cleared by its reset; the tab code below needs it
     * non-null.
     */
    TabLayout tabLayout;

    /**
     * The same value goes to the recycler as its page size and to the request as page_size, so
     * both stay in sync.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    private orderOrderAdapter adapter;
    /**
     * The status code sent to the server; the tabs only ever set "0", "1" or "3".
     */
    private String appointment_status = "0";//0、待消费       1、完成      3、取消

    @Override
    protected void initView() {
        super.initView();
        setTitle("预约订单");
        // The first tab is added already selected, matching the initial status "0".
        tabLayout.addTab(tabLayout.newTab().setText("待消费"), true);
        tabLayout.addTab(tabLayout.newTab().setText("已完成"), false);
        tabLayout.addTab(tabLayout.newTab().setText("已取消"), false);
    }

    @Override
    protected int getContentView() {
        return R.layout.order_order_layout;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(ctx);
    }

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

    @Override
    protected void initListener() {
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
                // position indexes the adapter's current list, so the tap resolves to the order
                // shown at that row.
                startActivity(new Intent(ctx, OrderOrderDetailActivity.class).putExtra
                        ("orderId", adapter.getList().get(position).getId()));

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When offline, the spinners are stopped so the list does not stay in a loading
                // state.
                if (!NetUtil.isNetworkAvailable(ctx)) {
                    ToastUtil.toast(ctx, "网络未连接");
                    mRecycler.getSwipeToRefresh().setRefreshing(false);
                    mRecycler.OnloadMoreComplete();
                    return;
                }
                // A new status starts from the first page, so the response clears the old tab's
                // rows.
                pageNum = 1;
                // Maps a tab position to a status code. For example, position 2 (已取消) gives "3",
                // not "2".
                switch (tab.getPosition()) {
                    case 0:
                        appointment_status = "0";
                        break;
                    case 1:
                        appointment_status = "1";
                        break;
                    case 2:
                        appointment_status = "3";
                        break;
                }
                getOrderData(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Empty, so tapping the already selected tab triggers no reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        // The adapter is created and attached only once, even if initData runs again.
        if (adapter == null) {
            adapter = new orderOrderAdapter(ctx);
            mRecycler.setAdapter(adapter);
        }
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }
        pageNum = 1;
        // Only this first load passes true and shows the progress dialog; refresh, tabs and
        // load-more load silently.
        getOrderData(true);
    }

    @Override
    public void onRefresh() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }
        pageNum = 1;
        getOrderData(false);
    }

    @Override
    public void onLoadMoreItems() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }
        // The page advances before the request. For example, after page 1 the next call asks for
        // page 2.
        pageNum++;
        getOrderData(false);
    }

    /**
     * Builds the list request from the current page, status and employee id. On success it
     * replaces the list for page 1 and appends otherwise; on failure it shows the error and offers
     * a retry.
     */
    private void getOrderData(final boolean showDialog) {
        if (showDialog)
            showProgress(true);
        // The requested page is captured, so the callback decides whether to clear using the page
        // this request asked for, even if pageNum changes meanwhile.
        final int page = pageNum;
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        // The tab's status is sent under the key pre_order_status.
        params.put("pre_order_status", appointment_status);
        params.put("page_size", pageSize);
        params.put("page", pageNum);
        ApiHelper.get(
                ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/order/list",
                showDialog, new ApiCallBack() {
                    @Override
                    public void receive(Result result) {
                        // The progress dialog, the refresh spinner and the load-more state are all
                        // reset before the result is checked, whatever the outcome.
                        dismissProgress();
                        mRecycler.getSwipeToRefresh().setRefreshing(false);
                        mRecycler.OnloadMoreComplete();
                        if (result.isSuccess()) {
                            // Clearing happens only for a page-1 response, so refreshes and tab
                            // changes replace the rows while later pages extend them.
                            if (page == 1 && null != adapter && null != adapter.getList()) {
                                adapter.removeAll();
                            }
                            // An empty string or "{}" is treated as no items; otherwise the orders
                            // are parsed from the "items" array.
                            if (!result.getData().equals("") && !result.getData().equals("{}")) {
                                com.alibaba.fastjson.JSONObject js = JSON.parseObject(result.getData());
                                List<orderOrderBean> data = JSON.parseArray(js.getString("items"), orderOrderBean.class);
                                adapter.addAll(data);
                                if (pageNum == 1) {

                                }
                            }
                        } else {
                            result.toast(ctx);
                            // The retry calls getOrderData again with the same dialog flag but
                            // reads pageNum at retry time, not the original page.
                            ErrorHappen(result.getCode(), new DataErrorCallBack() {
                                @Override
                                public void onRetry() {
                                    getOrderData(showDialog);
                                }
                            });
                        }
                    }
                });
    }
}
