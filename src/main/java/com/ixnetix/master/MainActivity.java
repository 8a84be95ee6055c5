/*
 * Drives the technician's home screen, which has an order list with a summary header, a side
 * drawer with profile and shortcuts, and an unread-message badge. Each onResume and each
 * CHANGE_STORE event calls getUserInfo. On success, saveUserInfo fills the profile views and then
 * fires the message, month, today and order requests in parallel. Pull-to-refresh repeats those
 * four requests, and load-more fetches the next order page. The order callbacks share pageNum, the
 * adapter and the empty-state view. EventBus registration in onCreate is paired with
 * unregistration in onDestroy, so the two subscriber methods only receive events while the
 * activity exists.
 */
package com.ixnetix.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.activity.CustomerCommentActivity;
import com.ixnetix.master.activity.LoginActivity;
import com.ixnetix.master.activity.MessageListActivity;
import com.ixnetix.master.activity.MonthAchievementActivity;
import com.ixnetix.master.activity.MyArrangeWorkActivity;
import com.ixnetix.master.activity.MySalaryActivity;
import com.ixnetix.master.activity.MyWorkActivity;
import com.ixnetix.master.activity.PersonCenterActivity;
import com.ixnetix.master.activity.PublishWorkActivity;
import com.ixnetix.master.activity.TodayAchievementActivity;
import com.ixnetix.master.activity.orderOrderActivity;
import com.ixnetix.master.activity.responsecustomer.ResponsibleCustomerActivity;
import com.ixnetix.master.adapter.HomeOrderAdapter;
import com.ixnetix.master.base.BaseRecycleListActivity;
import com.ixnetix.master.bean.StoreInfoBean;
import com.ixnetix.master.bean.UpdateInfo;
import com.ixnetix.master.bean.orderOrderBean;
import com.ixnetix.master.beanRes.LoginInfoRes;
import com.ixnetix.master.beanRes.UserInfoRes;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.netWork.NetResult;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.util.ToastUtil;
import com.ixnetix.master.view.BadgeView;
import com.ixnetix.master.view.CircleImageView;
import com.ixnetix.master.view.dialog.SelectStorePopWindow;
import com.ixnetix.master.view.dialog.UpdateDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Home screen built on BaseRecycleListActivity. The base class supplies mRecycler, ctx, app and
 * the progress helpers, and calls back into onRefresh and onLoadMoreItems.
 */
public class MainActivity extends BaseRecycleListActivity {

    private TextView meiziName;
    private TextView mStoreName;
    private RelativeLayout meCenterLayout;
    private TextView currentMonthAchievement;//月收益
    private RelativeLayout msgLayout;
    private NavigationView navigationView;
    private LinearLayout headerLayout, myWorkLayout, myCollectLayout, myResponsCustomer, myPaibanLayout, personCenterLayout;
    private DrawerLayout drawerLayout;
    private SelectStorePopWindow selectStorePopWindow;
    private View menuView, headView;
    private CircleImageView userHeaderImg;
    private TextView userName;

    private boolean fromLogin;
    private LinearLayout orderOrderLayout;
    private LinearLayout todayAchievementLayout;
    private TextView todayAchievementPrice;
    private TextView todayPercentagePrice;
    private LinearLayout currentMonthLayout;
    private LinearLayout customerCommentLayout;
    private TextView todayOrderCount;

    private LinearLayout uploadWorkLayout;
    private HomeOrderAdapter homeOrderAdapter;

    /**
     * Orders are fetched 20 per request. pageNum is 1-based and is reset to 1 by refresh, store
     * change and saveUserInfo, and incremented by load-more.
     */
    private int pageSize = 20, pageNum = 1;
    private LinearLayout emptyContentLayout;
    private boolean isLoad = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null ) {
            // hasExtra is checked first because getIntExtra falls back to 0, so an intent without
            // the extra would otherwise also close the drawer.
            if(intent.hasExtra("tabtag")&&intent.getIntExtra("tabtag", 0) == 0) {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        HideTitleBar();
        // Inflated without a parent because the adapter, not this layout, places it as the first
        // row of the list.
        headView = LayoutInflater.from(ctx).inflate(R.layout.home_header_layout, null);
        todayPercentagePrice = headView.findViewById(R.id.todayPercentagePrice);
        emptyContentLayout = headView.findViewById(R.id.emptyContentLayout);
        todayOrderCount = headView.findViewById(R.id.todayOrderCount);
        currentMonthLayout = headView.findViewById(R.id.currentMonthLayout);
        todayAchievementPrice = headView.findViewById(R.id.todayAchievementPrice);
        todayAchievementLayout = headView.findViewById(R.id.todayAchievementLayout);
        currentMonthAchievement = headView.findViewById(R.id.currentMonthAchievement);
        uploadWorkLayout = headView.findViewById(R.id.uploadWorkLayout);
        orderOrderLayout = headView.findViewById(R.id.orderOrderLayout);
        customerCommentLayout = headView.findViewById(R.id.customerCommentLayout);
        // These come from the activity layout itself, unlike the fields above, which live in the
        // list header.
        meiziName = findViewById(R.id.meiziName);
        meCenterLayout = findViewById(R.id.meCenterLayout);
        msgLayout = findViewById(R.id.msgLayout);
        drawerLayout = findViewById(R.id.activity_na);
        navigationView = findViewById(R.id.nav);
        // The drawer's profile and shortcut rows all live in the first NavigationView header, so
        // every menu lookup below goes through menuView.
        menuView = navigationView.getHeaderView(0);
        headerLayout = menuView.findViewById(R.id.headerLayout);
        userHeaderImg = menuView.findViewById(R.id.userHeaderImg);
        userName = menuView.findViewById(R.id.userName);
        mStoreName = menuView.findViewById(R.id.mStoreName);
        personCenterLayout = menuView.findViewById(R.id.personCenterLayout);
        myWorkLayout = menuView.findViewById(R.id.myWorkLayout);
        myResponsCustomer = menuView.findViewById(R.id.myResponsCustomer);
        myCollectLayout = menuView.findViewById(R.id.myCollectLayout);
        myPaibanLayout = menuView.findViewById(R.id.myPaibanLayout);
        setSwipeBackEnable(false);

        // The unread-count badge is attached to the message icon. It starts with no text, and
        // getMessageData shows or hides it.
        badgeView = new BadgeView(this, msgLayout);
        badgeView.setBackgroundResource(R.drawable.red_dot_shape);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextSize(10);
        badgeView.setTextColor(getResources().getColor(R.color.color_white));
        updateDialog = new UpdateDialog(this);
        selectStorePopWindow = new SelectStorePopWindow(this);
        // Reads a launch flag that defaults to false when the starting intent does not set it.
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
    }

    @Override
    protected void initListener() {
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
        mRecycler.setLoadingMore(false);

        meCenterLayout.setOnClickListener(this);
        orderOrderLayout.setOnClickListener(this);
        personCenterLayout.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        myWorkLayout.setOnClickListener(this);
        myResponsCustomer.setOnClickListener(this);
        myCollectLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        myPaibanLayout.setOnClickListener(this);
        todayAchievementLayout.setOnClickListener(this);
        todayPercentagePrice.setOnClickListener(this);
        currentMonthLayout.setOnClickListener(this);
        customerCommentLayout.setOnClickListener(this);
        uploadWorkLayout.setOnClickListener(this);
        mStoreName.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The whole earnings card and its commission figure open the same screen by falling
            // through.
            case R.id.todayAchievementLayout:
            case R.id.todayPercentagePrice:
                startActivity(new Intent(ctx, TodayAchievementActivity.class));
                break;
            case R.id.msgLayout:
                startActivity(new Intent(ctx, MessageListActivity.class));
                break;
            case R.id.uploadWorkLayout:
                startActivity(new Intent(ctx, PublishWorkActivity.class));
                break;
            case R.id.customerCommentLayout:
                startActivity(new Intent(ctx, CustomerCommentActivity.class));
                break;
            // The profile icon toggles the drawer, so a second tap closes it.
            case R.id.meCenterLayout:
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else {
                    drawerLayout.openDrawer(navigationView);
                }
                break;
            case R.id.orderOrderLayout:
                startActivity(new Intent(ctx, orderOrderActivity.class));
                break;
            case R.id.myWorkLayout:
                startActivity(new Intent(ctx, MyWorkActivity.class));
                break;
            case R.id.myResponsCustomer:
                startActivity(new Intent(ctx, ResponsibleCustomerActivity.class));
                break;

            case R.id.myCollectLayout:
                startActivity(new Intent(ctx, MySalaryActivity.class));
                break;
            case R.id.myPaibanLayout:
                startActivity(new Intent(ctx, MyArrangeWorkActivity.class));
                break;
            case R.id.headerLayout:
                startActivity(new Intent(ctx, PersonCenterActivity.class));
                break;
            case R.id.personCenterLayout:
                startActivity(new Intent(ctx, PersonCenterActivity.class));
                break;
            case R.id.mStoreName:
                getStoreList();
                break;
            case R.id.currentMonthLayout://本月收益
                startActivity(new Intent(ctx, MonthAchievementActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the store list and marks the store whose id matches the saved store_id.
     * Only the first match is marked, because the loop breaks. An empty or unparseable list leaves
     * the popup untouched, and a failed call shows the server's error message.
     */
    private void getStoreList() {
        showProgress(false);
        RequestParams params = new RequestParams();
        params.put("call_function", "storeList");
        HttpUtils.getInstance().post(this, "s1/AppEmployee/index", params, NetResult.class, new NetCallBack<NetResult>() {
            @Override
            public void receive(NetResult netResult) {
                dismissProgress();
                // A successful call with empty data is treated like a failure and reaches the
                // toast branch.
                if (netResult.isSuccess() && !TextUtils.isEmpty(netResult.getData())) {
                    ArrayList<StoreInfoBean> storeInfoBeans = (ArrayList<StoreInfoBean>) JSONObject.parseArray(netResult.getData(), StoreInfoBean.class);
                    if (storeInfoBeans != null && storeInfoBeans.size() > 0) {
                        SPUtil spUtil = new SPUtil(MainActivity.this, "user_info", Context.MODE_MULTI_PROCESS);
                        String storeID = spUtil.getValue("store_id");
                        for (StoreInfoBean bean : storeInfoBeans) {
                            // If no saved store_id was stored, no store equals it, so nothing is
                            // marked.
                            if (bean.getStore_id().equals(storeID)) {
                                bean.setSelect(true);
                                break;
                            }
                        }
                        selectStorePopWindow.setData(storeInfoBeans);
                    }
                } else {
                    MyToast(netResult.getErrorMessage());
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (homeOrderAdapter == null) {
            homeOrderAdapter = new HomeOrderAdapter(ctx, headView);
            mRecycler.setAdapter(homeOrderAdapter);
        }
        getNewVersion();
    }

    private UpdateDialog updateDialog;

    /**
     * Sends a fixed number to the update endpoint. The dialog shows only when the reply is a
     * non-empty object with a version key and both version and file_url are non-empty. A failed
     * call is silent.
     */
    private void getNewVersion() {
        ApiParams apiParams = new ApiParams();
        apiParams.put("number", 20220426);
        ApiHelper.post(this, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/Msg/GetAppUpdateInfo", false, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    // An empty JSON array means there is no update to offer, so it is skipped
                    // before parsing as an object.
                    if (!result.getData().equals("[]")) {
                        JSONObject jsonObject = JSON.parseObject(result.getData());
                        if (jsonObject.containsKey("version")) {
                            UpdateInfo updateInfo = JSON.parseObject(jsonObject.toString(), UpdateInfo.class);
                            if (!TextUtils.isEmpty(updateInfo.getVersion()) && !TextUtils.isEmpty(updateInfo.getFile_url())) {
                                updateDialog.setInfo(updateInfo);
                                updateDialog.show();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        updateDialog.doNext(requestCode, grantResults);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onRefresh() {
        if (NetUtil.isNetworkAvailable(ctx)) {
            // The reset must come before getOrderData, which reads pageNum to build the request
            // and to tag its answer.
            pageNum = 1;
            getMessageData();
            getMonthData(false);//月度收益
            getTodayData(false);
            getOrderData(true);
        } else {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreItems() {
        if (NetUtil.isNetworkAvailable(ctx)) {
            // The increment stays even if the request later fails or returns nothing, so a later
            // load-more asks for the page after it.
            pageNum = pageNum + 1;
            getOrderData(false);
        } else {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
        }
    }

    private LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);

    /**
     * Loads one order page for the current employee with pre_order_status 0. Page 1 replaces the
     * adapter contents and later pages append. Either way, the answer ends both spinners and the
     * progress view.
     */
    private void getOrderData(final boolean isShowProgress) {
        if (isShowProgress)
            showProgress(true);
        // The page is captured at send time and compared with pageNum when the answer arrives.
        final int page = pageNum;
        ApiParams apiParams = new ApiParams();
        apiParams.put("employee_id", app.getEmployeeId());
        apiParams.put("pre_order_status", 0);
        apiParams.put("page_size", pageSize);
        apiParams.put("page", pageNum);
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/order/list", isShowProgress, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // A late answer for a page that a refresh or a return to this screen has replaced
                // is dropped; the spinners wait for the answer that replaced it.
                if (page != pageNum) {
                    return;
                }
                dismissProgress();
                mRecycler.getSwipeToRefresh().setRefreshing(false);
                mRecycler.OnloadMoreComplete();
                if (result.isSuccess()) {
                    // Null, empty string, {} and [] all count as no data. On page 1 that means the
                    // empty view and an emptied list; on later pages only the spinners stop.
                    if (result.getData() == null || result.getData().equals("") || result.getData().equals("{}") || result.getData().equals("[]")) {
                        if (pageNum == 1) {
                            emptyContentLayout.setVisibility(View.VISIBLE);
                            homeOrderAdapter.removeAll();
                        }
                    } else {
                        JSONObject jsonData = JSON.parseObject(result.getData());
                        List<orderOrderBean> orderOrderBeans = JSON.parseArray(jsonData.getString("items"), orderOrderBean.class);
                        // The adapter is cleared before adding only for page 1. For example, a
                        // refresh that returns 20 rows replaces the list rather than growing it to
                        // 40.
                        if (pageNum == 1 && homeOrderAdapter != null && homeOrderAdapter.getList() != null)
                            homeOrderAdapter.removeAll();
                        homeOrderAdapter.addAll(orderOrderBeans);
                        emptyContentLayout.setVisibility(View.GONE);
                    }
                } else {
                    result.toast(ctx);
                    // On failure the base class handles the error code. Its retry re-runs this
                    // method with the same progress flag and whatever pageNum is at retry time.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getOrderData(isShowProgress);
                        }
                    });
                }
            }
        });
    }

    /**
     * Queries the performance totals for a single day by using today's date as both from and to.
     * It fills the commission, order count and turnover figures and skips the update when the data
     * is empty or {}.
     */
    private void getTodayData(boolean isShowProgress) {
        ApiParams apiParams = new ApiParams();
        apiParams.put("employee_id", app.getEmployeeId());
        // Month and day are padded to two digits, so month 3 and day 7 give a date ending in
        // -03-07.
        apiParams.put("from", MyTools.getCurrentYear() + "-" + (MyTools.getCurrentMonth() < 10 ? "0" + MyTools.getCurrentMonth() : MyTools.getCurrentMonth()) + "-" + (MyTools.getCurrentDay() < 10 ? "0" + MyTools.getCurrentDay() : MyTools.getCurrentDay()));
        apiParams.put("to", MyTools.getCurrentYear() + "-" + (MyTools.getCurrentMonth() < 10 ? "0" + MyTools.getCurrentMonth() : MyTools.getCurrentMonth()) + "-" + (MyTools.getCurrentDay() < 10 ? "0" + MyTools.getCurrentDay() : MyTools.getCurrentDay()));
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/salary/performanceQuery", isShowProgress, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    if (!result.getData().equals("") && !result.getData().equals("{}")) {
                        JSONObject jsonObject = JSON.parseObject(result.getData());
                        // Values pass through String.valueOf, so a missing key reaches the
                        // formatter as the text "null".
                        todayPercentagePrice.setText(MyTools.getPriceTwoDecimal(String.valueOf(jsonObject.get("commission_amount"))));
                        todayOrderCount.setText("今日订单：" + jsonObject.get("order_number") + "单");
                        todayAchievementPrice.setText(MyTools.getPriceTwoDecimal(String.valueOf(jsonObject.get("grand_total"))));
                    }
                } else {
                    result.toast(ctx);
                }
            }
        });
    }

    /**
     * Same endpoint as getTodayData, but over the current month. Only grand_total is shown, in the
     * month-earnings field.
     */
    private void getMonthData(boolean isShowProgress) {
        ApiParams apiParams = new ApiParams();
        apiParams.put("employee_id", app.getEmployeeId());
        // The range starts on day 01 of the current month and ends on the day from
        // MyTools.getMonthDayNumber(), also zero-padded for the month.
        apiParams.put("from", MyTools.getCurrentYear() + "-" + (MyTools.getCurrentMonth() < 10 ? "0" + MyTools.getCurrentMonth() : MyTools.getCurrentMonth()) + "-" + "01");
        apiParams.put("to", MyTools.getCurrentYear() + "-" + (MyTools.getCurrentMonth() < 10 ? "0" + MyTools.getCurrentMonth() : MyTools.getCurrentMonth()) + "-" + MyTools.getMonthDayNumber());
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/salary/performanceQuery", isShowProgress, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    if (!result.getData().equals("") && !result.getData().equals("{}")) {
                        JSONObject jsonObject = JSON.parseObject(result.getData());
                        currentMonthAchievement.setText(MyTools.getPriceTwoDecimal(jsonObject.getString("grand_total")));
                    }
                } else {
                    result.toast(ctx);
                }
            }
        });
    }

    /**
     * Counts Back presses for the double-press exit. dispatchKeyEvent reads it and a delayed task
     * resets it.
     */
    private int pressTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(navigationView);
                // With the drawer open, Back only closes it, and returning false stops the event
                // from reaching the exit logic.
                return false;
            } else {
                // pressTime is read before the increment, so the first Back press sees 0 and the
                // second sees 1. The reset below is posted to the UI thread for 3000 ms later, so two
                // presses must land inside that window to exit.
                int previousPressTime = pressTime++;
                if (previousPressTime == 0) {
                    ToastUtil.toast(this, "再按一次退出程序");
                    drawerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pressTime = 0;
                        }
                    }, 3000);
                    // 3 秒后重置按键计数
                    return true;
                } else if (previousPressTime == 1) {
                    // The second press within the window ends the process outright. finish is
                    // called after System.exit(0).
                    System.exit(0);
                    finish();
                }
            }
        }
        // Also reached by Back key-up events, so the normal dispatch still sees them.
        return super.dispatchKeyEvent(event);
    }


    /**
     * 未读消息数量
     */
    private BadgeView badgeView;

    /**
     * Fetches the unread message count for the badge. The answer also ends the progress view and
     * both refresh spinners, because this request is part of every refresh.
     */
    private void getMessageData() {
        ApiParams apiParams = new ApiParams();
        apiParams.put("employee_id", app.getEmployeeId());
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/msg/list", false, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Whichever of this request and the order request answers first stops the
                // pull-to-refresh spinner.
                dismissProgress();
                mRecycler.getSwipeToRefresh().setRefreshing(false);
                mRecycler.OnloadMoreComplete();
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getData());
                    // A missing or zero new_count hides the badge, as does a failed call in the
                    // else branch.
                    if (!jsonObject.containsKey("new_count") || jsonObject.getIntValue("new_count") == 0) {
                        badgeView.hide();
                    } else {
                        int size = jsonObject.getIntValue("new_count");
                        // Counts above 99 are capped in text, so 150 shows as 99+ while 42 shows
                        // as 42.
                        if (size > 99) {
                            badgeView.setText("99+");
                        } else {
                            badgeView.setText(size + "");
                        }
                        badgeView.show();
                    }
                } else {
                    badgeView.hide();
                }
            }
        });
    }

    /**
     * Requests the profile for the saved store_id. Success goes on to saveUserInfo, which starts
     * all the home-screen loads, and failure only shows the error message.
     */
    public void getUserInfo() {
        SPUtil spUtil = new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS);
        RequestParams params = new RequestParams();
        params.put("call_function", "info");
        // The store id comes from the shared user_info preferences, so a store change must be
        // saved there before this runs.
        params.put("store_id", spUtil.getValue("store_id"));
        HttpUtils.getInstance().post(this, "s1/AppEmployee/index", params, UserInfoRes.class, new NetCallBack<UserInfoRes>() {
            @Override
            public void receive(UserInfoRes userInfoRes) {
                if (userInfoRes.isSuccess()) {
                    saveUserInfo(userInfoRes);
                } else {
                    MyToast(userInfoRes.getErrorMessage());
                }
            }
        });
    }

    /**
     * 登录校验
     */
    public void autoLoginInit() {
        // Asks the server to initialise the session. On success it saves the new sid and token and
        // re-fetches the profile. On failure it opens the login screen, logs out and finishes this
        // activity.
        RequestParams params = new RequestParams();
        params.put("call_function", "init");
        HttpUtils.getInstance().post(this, "s1/AppEmployee/index", params, LoginInfoRes.class, new NetCallBack<LoginInfoRes>() {
            @Override
            public void receive(LoginInfoRes loginInfoRes) {
                dismissProgress();
                if (loginInfoRes.isSuccess()) {
                    SPUtil spUtil = new SPUtil(MainActivity.this, "user_info", Context.MODE_MULTI_PROCESS);
                    // sid and token are written before getUserInfo runs, so the profile request is
                    // made after the new session values are saved.
                    spUtil.putValue("sid", loginInfoRes.getSid());
                    spUtil.putValue("token", loginInfoRes.getToken());
                    getUserInfo();
                } else {
                    Intent intent = new Intent(ctx, LoginActivity.class);
                    startActivity(intent);
                    app.logOutApp(ctx);
                    finish();
                }
            }
        });
    }

    /**
     * Saves the login state, id and nick name to user_info, copies the other profile fields into
     * app, refreshes the header and drawer views, then starts the four home-screen loads.
     */
    private void saveUserInfo(UserInfoRes userInfoRes) {
        SPUtil spUtil = new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS);
        app.setLoginState(true);
        spUtil.putValue("loginState", true);
        spUtil.putValue("id", String.valueOf(userInfoRes.getId()));
        spUtil.putValue("nick_name", userInfoRes.getName());
        app.setUserHeader(userInfoRes.getAvatar());
        app.setUserWorkComment(userInfoRes.getGood_at());
        app.setUserWorkSeniority(userInfoRes.getWork_seniority());
        app.setUserDescription(userInfoRes.getDescription());
        app.setUserBirthDay(userInfoRes.getBirthday());
        // The name and store labels read from app getters rather than directly from the response.
        meiziName.setText(app.getUseNickName());
        userName.setText(app.getUseNickName());
        mStoreName.setText(app.getUserStoreName());
        ImageLoader.getInstance().displayImage(app.getUserHeader(), userHeaderImg);
        // Runs after every successful profile fetch, so the home-screen data is reloaded every
        // time the user returns.
        getMessageData();
        getMonthData(false);//月度收益
        getTodayData(false);
        // Page 1 again, so a return to this screen replaces the rows instead of appending the
        // last loaded page twice.
        pageNum = 1;
        getOrderData(true);
    }

    @Subscriber(tag = "LOGIN_OUT")
    void LogOut(Object object) {
        app.logOutApp(ctx);
        MyToast("登录超时");
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing login screen in the task, and finish
        // then removes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Subscriber(tag = "CHANGE_STORE")
    void changStore(Object object) {
        // Starting again at page 1 means the new store's orders replace the old list instead of
        // being appended to it.
        pageNum = 1;
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

}
