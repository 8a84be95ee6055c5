/*
 * Shows a paged list of the employee's appointment orders, filtered by a status picked from three
 * tabs, and opens an order's detail screen on tap. initData builds the tabs, wires up the list and
 * loads page one. Pull-to-refresh, load-more and tab changes each check the network first and then
 * call getOrderData. All of them share the pageNum and appointment_status fields. getOrderData
 * snapshots both fields when it sends a request, so its callback can tell whether the answer still
 * matches what is on screen. Page one replaces the adapter's contents and later pages are
 * appended.
 */
package com.ixnetix.master.newmain;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.OrderOrderDetailActivity;
import com.ixnetix.master.adapter.orderOrderAdapter;
import com.ixnetix.master.bean.orderOrderBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.newbase.NewBaseRecycleListFragment;
import com.ixnetix.master.superrecyclerview.ItemClickSupport;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.ToastUtil;

import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragment;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

/**
 * 预约
 */
@EFragment(R.layout.fragment_yuyue)
public class YuyueFragment extends NewBaseRecycleListFragment {
    @ViewById
    TextView title_txt;
    /**
     * Sent as page_size with every request and also handed to the list view in initData.
     */
    private int pageSize = 20;
    /**
     * One-based page index. initData, refresh and tab changes reset it to 1, load-more raises it,
     * and a failed later page lowers it again.
     */
    private int pageNum = 1;
    private orderOrderAdapter adapter;
    @ViewById(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Sent as pre_order_status. The tab listener sets it to "0", "1" or "3".
     */
    private String appointment_status = "0";//默认待消费

    @Override
    protected void initData() {
        // Every later step in initData uses mRecycler, so it is looked up before any listener or
        // adapter is set.
        mRecycler = getView().findViewById(R.id.list);
        title_txt.setText("预约订单");

        // The first tab is selected before the tab listener is attached, so this selection starts
        // no load. The initial load happens at the end of initData instead.
        tabLayout.addTab(tabLayout.newTab().setText("待消费"), true);
        tabLayout.addTab(tabLayout.newTab().setText("已完成"), false);
        tabLayout.addTab(tabLayout.newTab().setText("已取消"), false);
        appointment_status = "0"; // a recreated view starts on the first tab again

        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View v, int pos, long id) {
                // pos indexes the adapter's current list, and that order's id goes to the detail
                // screen as the "orderId" extra.
                startActivity(new Intent(ctx, OrderOrderDetailActivity.class).
                        putExtra("orderId", adapter.getList().get(pos).getId()));
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps to the pre_order_status sent: 0 to "0", 1 to "1", 2 to "3".
                // Any other position keeps the previous status. It is kept even offline, so the
                // next refresh loads the tab on screen.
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
                // Offline, the status change is kept but no request is sent. The toast is shown
                // and both list indicators are stopped, and pageNum is left unchanged.
                if (!NetUtil.isNetworkAvailable(ctx)) {
                    ToastUtil.toast(ctx, "网络未连接");
                    mRecycler.getSwipeToRefresh().setRefreshing(false);
                    mRecycler.OnloadMoreComplete();
                    return;
                }
                // A new tab starts again from page 1, so its answer clears the old tab's rows
                // instead of being appended to them.
                pageNum = 1;
                getOrderData(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // An existing adapter is reused, so a repeated initData keeps the same list, attached to
        // the new list view.
        if (adapter == null) {
            adapter = new orderOrderAdapter(ctx);
        }
        mRecycler.setAdapter(adapter);

        // Offline on first show, the adapter is still attached but nothing is loaded, and
        // super.initData is skipped.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }
        pageNum = 1;
        // The base class set-up runs only on the online path, just before the first request.
        super.initData();
        // Only this first load asks for the progress dialog. Refresh, load-more and tab changes
        // pass false and rely on the list's own indicators.
        getOrderData(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(ctx);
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
        // The page is advanced before the request. For example, at page 2 this asks for page 3,
        // and if that fails the callback puts pageNum back to 2.
        pageNum++;
        getOrderData(false);
    }

    @Override
    protected void refreshData(int position) {

    }

    private void getOrderData(final boolean showLoading) {
        if (showLoading) {
            showProgress(true);
        }
        // These snapshots are compared with the live fields when the answer arrives.
        final int page = pageNum;
        final String status = appointment_status;
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        params.put("pre_order_status", appointment_status);
        params.put("page_size", pageSize);
        params.put("page", pageNum);
        ApiHelper.get(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/order/list", showLoading, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // A late answer for a page or status that a refresh or tab change has replaced is
                // dropped; the indicators wait for the answer that replaced it.
                if (page != pageNum || !status.equals(appointment_status)) {
                    return;
                }
                // Every other response, successful or not, stops the progress and both list
                // indicators, so a failed call leaves no spinner running.
                dismissProgress();
                mRecycler.getSwipeToRefresh().setRefreshing(false);
                mRecycler.OnloadMoreComplete();
                if (result.isSuccess()) {
                    // On page one the old rows are cleared even when the answer turns out to be
                    // empty, so an empty tab shows an empty list.
                    if (pageNum == 1 && adapter != null && adapter.getList() != null) {
                        adapter.removeAll();
                    }
                    // An empty data string or "{}" adds nothing. After the page-one clear, this
                    // leaves the list empty.
                    if (result.getData().equals("") || result.getData().equals("{}")) {
                        return;
                    }
                    // The "items" array inside the data object is parsed into beans and appended
                    // after any rows already shown.
                    List<orderOrderBean> items = JSON.parseArray(JSON.parseObject(result.getData()).getString("items"), orderOrderBean.class);
                    adapter.addAll(items);
                } else {
                    // A failed next page is asked for again on the next load-more.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    result.toast(ctx);
                }
            }
        });
    }

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

}
