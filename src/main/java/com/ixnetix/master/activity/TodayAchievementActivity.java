/*
 * Lists an employee's orders for a date range one page at a time, with totals for that range shown
 * above the list. initView takes the range from the launching intent's "from" and "to" extras and
 * seeds the date-range dialog with it, and initData attaches the adapter and loads the first page
 * with a progress indicator. Pull-to-refresh, load-more, a new date range and a chosen order type
 * each change pageNum, order_type, from or to, then call getTodayAchievementData. That method
 * requests one page and either replaces the list (page 1) or appends to it, reading these shared
 * fields at the moment of the request.
 */
package com.ixnetix.master.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.TodayAchievementAdapter;
import com.ixnetix.master.adapter.TodaySelectTypeAdapter;
import com.ixnetix.master.base.BaseRecycleListActivity;
import com.ixnetix.master.bean.TodayAchievementBean;
import com.ixnetix.master.bean.TodayAchievementSummaryBean;
import com.ixnetix.master.bean.TodaySelectTypeBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.superrecyclerview.ItemClickSupport;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.ToastUtil;
import com.ixnetix.master.view.dialog.DateRangePickerDialog;

import java.util.List;

public class TodayAchievementActivity extends BaseRecycleListActivity implements DateRangePickerDialog.OnDateSetListener {
    TextView todayAchievementPrice;
    TextView todayOrderCount;
    TextView todayAccount;


    private PopupWindow sortPop;
    private ListView typeList;
    private TodaySelectTypeAdapter selectTypeAdapter;
    private TodayAchievementAdapter adapter;
    private DateRangePickerDialog rangePickerDialog;
    /**
     * The same value is sent as page_size and passed to mRecycler.setPageSize, so the list and the
     * server agree on page length.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    /**
     * An empty order_type means no type filter: the request leaves out order_type whenever it
     * equals "".
     */
    private String order_type = "";
    private String from, to;

    @Override
    protected void initView() {
        super.initView();
        setTitle("业绩明细");
        setRightIcon(R.mipmap.clendar_icon);
        initSelectTypePopwindow();
        // getStringExtra gives null when an extra is absent, and from/to are sent unchanged as
        // created_at_from and created_at_to.
        from = getIntent().getStringExtra("from");
        to = getIntent().getStringExtra("to");
        // The dialog is built once and reused; its defaults follow the range the screen was opened
        // with.
        if (rangePickerDialog == null) {
            rangePickerDialog = new DateRangePickerDialog(this);
            rangePickerDialog.setOnDateSetListener(this);
        }
        rangePickerDialog.setDefultStart(from);
        rangePickerDialog.setDefultEnd(to);
    }

    @Override
    protected int getContentView() {
        return R.layout.today_achievement_layout;
    }

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(ctx);
    }

    @Override
    public void onRefresh() {
        // With no network no reply will arrive to stop the spinner and load-more state, so they
        // are stopped here.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }
        // Restarting at page 1 makes the reply clear the list and redraw the totals.
        pageNum = 1;
        getTodayAchievementData(false);
    }

    @Override
    public void onLoadMoreItems() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }
        // pageNum moves forward before the request: after pages 1 and 2 have loaded, the next load
        // asks for page 3, and its rows are appended.
        pageNum++;
        getTodayAchievementData(false);
    }


    @Override
    protected void initListener() {
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
        setOnRightBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rangePickerDialog.show();
            }
        });
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Single choice: every type is cleared and then only the tapped one is marked.
                for (int i = 0; i < selectTypeAdapter.getList().size(); i++) {
                    selectTypeAdapter.getList().get(i).setSelect(false);
                }
                selectTypeAdapter.getList().get(position).setSelect(true);
                selectTypeAdapter.notifyDataSetChanged();
                sortPop.dismiss();
                // The popup closes and the new mark shows even without network, but order_type
                // keeps its old value, because the filter changes only when a request can be sent.
                if (!NetUtil.isNetworkAvailable(ctx)) {
                    ToastUtil.toast(ctx, "网络未连接");
                    mRecycler.getSwipeToRefresh().setRefreshing(false);
                    mRecycler.OnloadMoreComplete();
                    return;
                }
                pageNum = 1;
                // The chosen bean's value becomes the filter; the added "all types" entry carries
                // "", which removes the filter.
                order_type = selectTypeAdapter.getList().get(position).getValue();
                getTodayAchievementData(true);
            }
        });
        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // position indexes the adapter's list directly, and that item's id is passed to
                // the detail screen as "orderTypeId".
                startActivity(new Intent(ctx, AchievementDetailActivity.class).putExtra("orderTypeId", adapter.getList().get(position).getId()));
            }
        });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDate(String from, String to) {
        this.from = from;
        this.to = to;
        // A new range restarts at page 1, so totals and rows both reflect it; no progress overlay
        // is shown, only the recycler's own state.
        pageNum = 1;
        getTodayAchievementData(false);
    }

    @Override
    protected void initData() {
        if (adapter == null) {
            adapter = new TodayAchievementAdapter(ctx);
            mRecycler.setAdapter(adapter);
        }
        // The first load uses the progress overlay (show is true).
        getTodayAchievementData(true);
    }

    private void getSelectData(final boolean show) {
        if (show) showProgress(true);
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        ApiHelper.get(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/order/orderType", show, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    List<TodaySelectTypeBean> todaySelectTypeBeenList = JSON.parseArray(result.getData(), TodaySelectTypeBean.class);
                    TodaySelectTypeBean todaySelectTypeBean = new TodaySelectTypeBean();
                    todaySelectTypeBean.setName("全部消费类型");
                    todaySelectTypeBean.setSelect(true);
                    todaySelectTypeBean.setValue("");
                    todaySelectTypeBeenList.add(0, todaySelectTypeBean);
                    selectTypeAdapter.setList(todaySelectTypeBeenList);
                } else {
                    result.toast(ctx);
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getSelectData(show);
                        }
                    });
                }
            }
        });
    }

    private void getTodayAchievementData(final boolean show) {
        if (show) showProgress(true);
        // Keeps the page this request asked for, because pageNum can change before the reply
        // arrives; the callback uses page to choose between replacing and appending.
        final int page = pageNum;
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        if (!order_type.equals("")) {
            params.put("order_type", order_type);
        }
        params.put("page", pageNum);
        params.put("page_size", pageSize);
        params.put("created_at_from", from);
        params.put("created_at_to", to);
        ApiHelper.get(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/order/allOrderList", show, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // The refresh and load-more indicators stop on every reply, whether it succeeded
                // or failed.
                mRecycler.getSwipeToRefresh().setRefreshing(false);
                mRecycler.OnloadMoreComplete();
                // Both isSuccess and isAllSuccess must hold; otherwise the error is toasted and
                // ErrorHappen gets a retry that calls this method again with the same show flag.
                if (result.isSuccess() && result.isAllSuccess()) {
                    if (page == 1) {
                        // Totals come only with page 1, from the first element of the "summary"
                        // array inside the data object; empty data gives null, and the views then
                        // show "0.00", "0.00" and "0".
                        List<TodayAchievementSummaryBean> summaryBeenList = result.getData().equals("") ? null : JSON.parseArray(JSONObject.parseObject(result.getData()).getString("summary"), TodayAchievementSummaryBean.class);
                        if (summaryBeenList != null && summaryBeenList.size() > 0) {
                            // Grand total and commission are formatted by getPriceTwoDecimal from
                            // their string form, while the order count is shown unchanged.
                            todayAchievementPrice.setText(MyTools.getPriceTwoDecimal(summaryBeenList.get(0).getGrand_total() + ""));
                            todayAccount.setText(MyTools.getPriceTwoDecimal(summaryBeenList.get(0).getCommission_amount() + ""));
                            todayOrderCount.setText(summaryBeenList.get(0).getOrder_number() + "");
                        } else {
                            todayAchievementPrice.setText("0.00");
                            todayAccount.setText("0.00");
                            todayOrderCount.setText("0");
                        }
                    }
                    // Only a page 1 reply clears the old rows; replies for later pages add to
                    // them.
                    if (page == 1 && adapter != null && adapter.getList() != null) {
                        adapter.removeAll();
                    }
                    // Data of "" or "{}" means no rows; otherwise the "data" array is parsed and
                    // appended only when it has items.
                    if (!result.getData().equals("") && !result.getData().equals("{}")) {
                        List<TodayAchievementBean> todayAchievementBeenList = JSON.parseArray(JSON.parseObject(result.getData()).getString("data"), TodayAchievementBean.class);
                        if (todayAchievementBeenList != null && todayAchievementBeenList.size() > 0)
                            adapter.addAll(todayAchievementBeenList);
                    }
                } else {
                    result.toast(ctx);
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            // The retry reads the current pageNum, order_type, from and to, not
                            // the page captured for the failed call.
                            getTodayAchievementData(show);
                        }
                    });
                }
            }
        });
    }

    private void initSelectTypePopwindow() {
        // The popup is full width and as tall as its content, and the last argument true makes it
        // focusable.
        View sortConditonView = getLayoutInflater().inflate(R.layout.today_achievement_select_pop_layout, null, false);
        typeList = sortConditonView.findViewById(R.id.typeList);
        sortPop = new PopupWindow(sortConditonView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Any touch that reaches the popup's root view closes it; returning false leaves the event
        // unconsumed.
        sortConditonView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (sortPop != null && sortPop.isShowing())
                    sortPop.dismiss();
                return false;
            }
        });
        // The type adapter is created and attached once, and its list is filled later through
        // setList.
        if (selectTypeAdapter == null) {
            selectTypeAdapter = new TodaySelectTypeAdapter(ctx);
            typeList.setAdapter(selectTypeAdapter);
        }
    }
}
