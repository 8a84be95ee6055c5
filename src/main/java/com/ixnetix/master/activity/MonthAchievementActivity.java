/*
 * Shows an employee's orders for a date range. At the top it shows the grand total, commission and
 * order count, and below it a paged list from "v1/employee/order/allOrderListV2". The range starts
 * from the "from" and "to" intent extras and can be changed through DateRangePickerDialog, which
 * calls back onDate. An optional order-type filter is picked from a popup list filled by
 * "v1/employee/order/orderType". Each change sets pageNum to 1 and reloads. A page-1 reply
 * refreshes the totals and replaces the rows, and later pages append to them.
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
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 业绩统计
 */
public class MonthAchievementActivity extends BaseRecycleListActivity implements DateRangePickerDialog.OnDateSetListener {

    private TodayAchievementAdapter adapter;
    /**
     * These view fields are package-visible because MonthAchievementActivity$$ViewInjector assigns
     * them. mDateRange is already used in initView, so they must be bound before it runs.
     */
    TextView monthAchievement;
    TextView monthOrderCount;
    TextView monthAccount;
    TextView mDateRange;
    RelativeLayout mChange;
    TextView mSearch;
    private DateRangePickerDialog rangePickerDialog;
    //分页
    private int pageSize = 20;
    private int pageNum = 1;
    //开始结束日期
    private String from;
    private String to;
    //消费类型
    private String order_type = "";
    private PopupWindow sortPop;
    private ListView typeList;
    private TodaySelectTypeAdapter selectTypeAdapter;

    @Override
    protected int getContentView() {
        return R.layout.month_achievement_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("业绩统计");
        setRighText("筛选");
        from = getIntent().getStringExtra("from");
        to = getIntent().getStringExtra("to");
        // The label is built as from + "~" + to, and onDate builds it the same way.
        mDateRange.setText(from+"~"+to);
        if (rangePickerDialog == null) {
            rangePickerDialog = new DateRangePickerDialog(this);
            rangePickerDialog.setOnDateSetListener(this);
        }
        // Presets the picker to the range in use, so it opens on the current dates.
        rangePickerDialog.setDefultStart(from);
        rangePickerDialog.setDefultEnd(to);

        initSelectTypePopwindow();
    }

    /**
     * 初始化帅选类型
     */
    private void initSelectTypePopwindow() {
        View float_pop = getLayoutInflater().inflate(R.layout.today_achievement_select_pop_layout, null, false);
        typeList = float_pop.findViewById(R.id.typeList);
        // The popup spans the full width and is only as tall as its content. The final true makes
        // it focusable.
        sortPop = new PopupWindow(float_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Touches that the list does not take reach this listener and close the popup. Returning false
        // leaves the event unconsumed.
        float_pop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (sortPop != null) {
                    if (sortPop.isShowing()) {
                        sortPop.dismiss();
                    }
                }
                return false;
            }
        });
        // The type adapter starts empty. getSelectData fills it later, and until then the filter
        // button fetches data instead of opening the popup.
        if (selectTypeAdapter == null) {
            selectTypeAdapter = new TodaySelectTypeAdapter(ctx);
            typeList.setAdapter(selectTypeAdapter);
        }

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
        } else {
            pageNum = 1;
            getTodayAchievementData(false);
        }
    }

    @Override
    public void onLoadMoreItems() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
        } else {
            // Load-more also stops both indicators before sending the request. The reply stops
            // them again.
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            pageNum++;
            getTodayAchievementData(false);
        }
    }

    @Override
    protected void initListener() {
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
        setOnRightBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the type list has not loaded yet, for example because the first request
                // failed, a tap fetches it instead. Once it is filled, each tap toggles the popup
                // below the toolbar.
                if (selectTypeAdapter.getList() == null || selectTypeAdapter.getList().size() == 0) {
                    getSelectData(true);
                } else {
                    if (sortPop.isShowing()) {
                        sortPop.dismiss();
                    } else {
                        sortPop.showAsDropDown(getToolBar());
                    }
                }
            }
        });
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every selection flag and then marks only the tapped item, so at most one
                // type shows as selected.
                int i=0;
                for (; i < selectTypeAdapter.getList().size(); i++) {
                    selectTypeAdapter.getList().get(i).setSelect(false);
                }
                selectTypeAdapter.getList().get(position).setSelect(true);
                selectTypeAdapter.notifyDataSetChanged();
                sortPop.dismiss();
                // Takes the tapped item's value as the filter. The first item has value "", which
                // removes the filter, and the list reloads from page 1.
                order_type = selectTypeAdapter.getList().get(position).getValue();
                pageNum = 1;
                getTodayAchievementData(true);

            }
        });
        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // Opens the detail screen with the row's id as "orderTypeId".
                startActivity(new Intent(ctx, AchievementDetailActivity.class).putExtra("orderTypeId", adapter.getList().get(position).getId()));
            }
        });
        mChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangePickerDialog.show();
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search reloads page 1 with the current from, to and order_type.
                pageNum = 1;
                getTodayAchievementData(true);
            }
        });
    }

    @Override
    protected void initData() {
        if (adapter == null) {
            adapter = new TodayAchievementAdapter(ctx);
            mRecycler.setAdapter(adapter);
        }
        // Starts both the order request and the type-list request, each with progress shown.
        getTodayAchievementData(true);
        getSelectData(true);
    }

    private void getTodayAchievementData(final boolean showProgress) {
        if (showProgress)
            showProgress(true);
        // Records which page this request asks for, so the reply updates the totals and clears the
        // rows only for page 1.
        final int page = pageNum;
        ApiParams apiParams = new ApiParams();
        apiParams.put("employee_id", app.getEmployeeId());
        // order_type is added only when a filter is chosen, so "" sends no order_type parameter.
        if (!order_type.equals("")) {

            apiParams.put("order_type", order_type);
        }
        apiParams.put("page", pageNum);
        apiParams.put("page_size", pageSize);

        apiParams.put("created_at_from", from);
        apiParams.put("created_at_to", to);


        ApiHelper.get(ctx, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/order/allOrderListV2", showProgress,
                new ApiCallBack() {
                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        mRecycler.getSwipeToRefresh().setRefreshing(false);
                        mRecycler.OnloadMoreComplete();
                        if (result.isSuccess()) {
                            if (page == 1) {
                                // The totals come from the "summary" object and are read only on
                                // page 1. When the data is an empty string, no summary is parsed
                                // and the fields show "0.00", "0.00" and "0".
                                TodayAchievementSummaryBean mTodayAchievementSummaryBean = result.getData().equals("") ? null : JSONObject.parseObject(JSONObject.parseObject(result.getData()).getString("summary"), TodayAchievementSummaryBean.class);
                                if (null != mTodayAchievementSummaryBean) {
                                    monthAchievement.setText( MyTools.getPriceTwoDecimal(String.valueOf(mTodayAchievementSummaryBean.getGrand_total())));
                                    monthAccount.setText(MyTools.getPriceTwoDecimal(String.valueOf(mTodayAchievementSummaryBean.getCommission_amount())));
                                    monthOrderCount.setText("" + mTodayAchievementSummaryBean.getOrder_number());
                                }else{
                                    monthAchievement.setText("0.00");
                                    monthAccount.setText("0.00");
                                    monthOrderCount.setText("0");
                                }
                            }
                        } else {
                            result.toast(ctx);
                            ErrorHappen(result.getCode(), new DataErrorCallBack() {
                                @Override
                                public void onRetry() {
                                    getTodayAchievementData(showProgress);
                                }
                            });
                            // Returns so that a failed reply leaves both the rows and pageNum as
                            // they were.
                            return;
                        }
                        // The old rows are removed only after a successful page-1 reply, and only
                        // when the list is not already empty.
                        if (page == 1) {
                            if(adapter!=null&&adapter.getList()!=null&&adapter.getList().size()!=0){
                                adapter.removeAll();
                            }
                        }
                        // When the data is "" or "{}", a page-1 reply passes an empty list to
                        // addAll, and a later page adds nothing.
                        if(result.getData().equals("")||result.getData().equals("{}")){
                            if(page==1)
                                adapter.addAll(new ArrayList<TodayAchievementBean>());
                            return;
                        }

                        // The rows are the array under "data", which sits next to "summary" in the
                        // same reply.
                        List<TodayAchievementBean> mOrdersBeans = JSONObject.parseArray(JSON.parseObject(result.getData()).getString("data"), TodayAchievementBean.class);
                        if (mOrdersBeans != null && mOrdersBeans.size() > 0) {
                            adapter.addAll(mOrdersBeans);
                        }
                    }
                });
    }

    //消费类型筛选项，首项为全部消费类型
    private void getSelectData(final boolean showProgress) {
        if (showProgress)
            showProgress(true);
        ApiParams apiParams = new ApiParams();
        apiParams.put("employee_id", app.getEmployeeId());
        ApiHelper.get(ctx, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/order/orderType", showProgress,
                new ApiCallBack() {
                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            // The reply data is a plain array of types. An "all types" item with
                            // value "" and already selected is put at index 0, so the popup opens
                            // with no filter applied.
                            List<TodaySelectTypeBean> oTypeBeans = JSON.parseArray(result.getData(), TodaySelectTypeBean.class);
                            TodaySelectTypeBean selectTypeBean = new TodaySelectTypeBean();
                            selectTypeBean.setName("全部消费类型");
                            selectTypeBean.setSelect(true);
                            selectTypeBean.setValue("");
                            oTypeBeans.add(0, selectTypeBean);
                            // Replaces the adapter's list. From now on the filter button toggles
                            // the popup instead of fetching.
                            selectTypeAdapter.setList(oTypeBeans);
                        } else {
                            result.toast(ctx);
                            ErrorHappen(result.getCode(), new DataErrorCallBack() {
                                @Override
                                public void onRetry() {
                                    getSelectData(showProgress);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onDate(String start, String end) {
        from=start;
        to=end;
        mDateRange.setText(from+"~"+to);
        pageNum = 1;
        getTodayAchievementData(true);
    }

    @Override
    public void onCancel() {

    }
}
