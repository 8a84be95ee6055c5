/*
 * Shows an employee's performance dashboard for a date range held in from and to. initData
 * registers for EventBus and starts getUserInfo, whose success path saves the profile and then
 * calls getMessageData and getData. The range tabs and the range picker each rewrite from and to,
 * restyle the tabs through clearChose, and call getData again. The detail screens receive the same
 * range as intent extras. A CHANGE_STORE event reruns the whole chain, and onDestroy unregisters
 * from EventBus.
 */
package com.ixnetix.master.newmain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.MessageListActivity;
import com.ixnetix.master.activity.MonthAchievementActivity;
import com.ixnetix.master.activity.PersonCenterActivity;
import com.ixnetix.master.activity.PersonRankActivity;
import com.ixnetix.master.activity.ProjectTongJiActivity;
import com.ixnetix.master.activity.YejiZhanbiActivity;
import com.ixnetix.master.bean.FenleiTongjiBean;
import com.ixnetix.master.bean.MyKehuNumBean;
import com.ixnetix.master.bean.MyYejiBean;
import com.ixnetix.master.bean.StoreInfoBean;
import com.ixnetix.master.beanRes.UserInfoRes;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.netWork.NetResult;
import com.ixnetix.master.newbase.NewBaseFragment;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.view.CircleImageView;
import com.ixnetix.master.view.dialog.DateRangePickerDialog;
import com.ixnetix.master.view.dialog.SelectStorePopWindow;
import com.ixnetix.master.view.dialog.YeJiInfoDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragment;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_yeji)
public class YejiFragment extends NewBaseFragment implements DateRangePickerDialog.OnDateSetListener {
    @ViewById
    CircleImageView userHeaderImg;
    @ViewById
    TextView userName;
    @ViewById
    TextView userNum;
    @ViewById
    TextView mStoreName;
    @ViewById
    TextView mHuiYuanNum;
    @ViewById
    TextView mYesToday;
    @ViewById
    TextView mToday;
    @ViewById
    TextView mThisMonth;
    @ViewById
    TextView mLastMonth;
    /**
     * mChoseSelf is the custom-range tab. With mYesToday, mToday, mThisMonth and mLastMonth it
     * forms the group of five tabs that clearChose resets before one of them is highlighted.
     */
    @ViewById
    TextView mChoseSelf;
    /**
     * This badge shows the unread count from getMessageData, capped at "99+". It is hidden when
     * the count is zero, the key is missing or the request fails.
     */
    @ViewById
    TextView messageNum;
    @ViewById
    TextView mXiangMuYeji;
    @ViewById
    TextView mXIangmuTicheng;
    @ViewById
    TextView mKaXiangYeji;
    @ViewById
    TextView mKaXiangTicheng;
    @ViewById
    TextView mTaoCanYeji;
    @ViewById
    TextView mTaoCanTicheng;
    @ViewById
    TextView mShangPingYeji;
    @ViewById
    TextView mShangPingTicheng;
    @ViewById
    TextView mLaoDongYeji;
    @ViewById
    TextView mXianjinYeji;
    @ViewById
    TextView mKaHaoYeji;
    @ViewById
    TextView mKeDaJia;
    @ViewById
    TextView mZongTiCheng;
    @ViewById
    TextView mKeShuNum;
    @ViewById
    TextView mNanKeNum;
    @ViewById
    TextView mNvKeNum;
    @ViewById
    TextView mSanKeNum;
    @ViewById
    TextView mZhiDingNum;

    /**
     * Created on the first custom-range tap and reused after that, with this fragment as its
     * listener, so onDate and onCancel receive its result.
     */
    private DateRangePickerDialog rangePickerDialog;
    /**
     * Created in initData and filled by getStoreList with the list of stores, with the current
     * store already marked as selected.
     */
    private SelectStorePopWindow selectStorePopWindow;
    /**
     * Defaults to yesterday: the current time minus 86,400,000 ms, formatted yyyy-MM-dd. This is
     * the same formula mYesToday uses, so the first getData covers the single day before today.
     */
    private String from = MyTools.getTimeFormatLong("yyyy-MM-dd", System.currentTimeMillis() - 24 * 60 * 60 * 1000);
    private String to = MyTools.getTimeFormatLong("yyyy-MM-dd", System.currentTimeMillis() - 24 * 60 * 60 * 1000);

    @Override
    protected void initData() {
        // Registering before the first request means a CHANGE_STORE or CHANGE_HEADER event is
        // received for as long as the fragment lives. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        selectStorePopWindow = new SelectStorePopWindow(ctx);
        getUserInfo();
    }



    /**
     * Posts call_function=info with the stored store_id. Only a successful response reaches
     * saveUserInfo, which starts the message and statistics loads. On failure an error toast is
     * shown and none of the other dashboard requests are sent.
     */
    public void getUserInfo() {
        // Reads the same "user_info" preferences file that saveUserInfo writes and that getData
        // and getStoreList read for store_id.
        SPUtil SP = new SPUtil(ctx, "user_info", Context.MODE_MULTI_PROCESS);
        RequestParams params = new RequestParams();
        params.put("call_function", "info");
        params.put("store_id", SP.getValue("store_id"));
        HttpUtils.getInstance().post(ctx, "s1/AppEmployee/index", params, UserInfoRes.class, new NetCallBack<UserInfoRes>() {
            @Override
            public void receive(UserInfoRes result) {
                if (result.isSuccess()) {
                    saveUserInfo(result);
                } else {
                    MyToast(result.getErrorMessage());
                }
            }
        });
    }


    //存储登陆信息
    private void saveUserInfo(UserInfoRes data) {

        // Profile values are split between the preferences file (login state, id, nick name) and
        // the app object (avatar, skills, seniority, description, birthday, employee number).
        SPUtil sp = new SPUtil(ctx, "user_info", Context.MODE_MULTI_PROCESS);
        app.setLoginState(true);
        sp.putValue("loginState", true);//更新登陆状态
        sp.putValue("id", String.valueOf(data.getId()));
        sp.putValue("nick_name", data.getName());//用户昵称
        app.setUserHeader(data.getAvatar());//用户头像
        app.setUserWorkComment(data.getGood_at()); //用户擅长
        app.setUserWorkSeniority(data.getWork_seniority());//工作年龄
        app.setUserDescription(data.getDescription());//个人说明
        app.setUserBirthDay(data.getBirthday());//用户生日
        app.setEmployeeNumber(data.getEmployee_number());//员工编号
        // The header views are filled from app getters, not from data directly. The store name
        // comes from app state that this method does not set.
        userName.setText(app.getUseNickName());
        mStoreName.setText(app.getUserStoreName());
        userNum.setText("NO:" + app.getEmployeeNumber());
        ImageLoader.getInstance().displayImage(app.getUserHeader(), userHeaderImg);
        // Both loads run only after a successful info response. Every refresh triggered by
        // CHANGE_STORE therefore also refreshes the badge and all three statistics.
        getMessageData();
        getData();
    }



    private void getMessageData() {
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/msg/list", false, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject object = JSON.parseObject(result.getData());
                    // A missing key and a zero count both hide the badge. For example, a new_count
                    // of 150 shows "99+", 7 shows "7", and 0 hides the view.
                    if (object.containsKey("new_count") && object.getIntValue("new_count") != 0) {
                        int countNum = object.getIntValue("new_count");
                        if (countNum > 99) {
                            messageNum.setText("99+");
                        } else {
                            messageNum.setText(countNum + "");
                        }
                        messageNum.setVisibility(View.VISIBLE);
                    } else {
                        messageNum.setVisibility(View.GONE);
                    }
                } else {
                    messageNum.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends three independent requests that share one params object built from the current from,
     * to, employee id and stored store_id. The progress indicator is shown once here and is
     * dismissed only in the clientNumber callback.
     */
    private void getData() {
        SPUtil SP = new SPUtil(ctx, "user_info", Context.MODE_MULTI_PROCESS);
        ApiParams params = new ApiParams();
        params.put("from", from);
        params.put("to", to);
        params.put("employee_id", app.getEmployeeId());
        params.put("store_id", SP.getValue("store_id"));
        showProgress(false);
        // These summary totals are written only when the result succeeds and the bean parses.
        // Otherwise the six views keep whatever values the previous range left in them.
        ApiHelper.post(getContext(), getClass().getName(), ApiHelper.ITEM, params, "v1/employee/salary/performance", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    MyYejiBean bean = JSONObject.parseObject(result.getData(), MyYejiBean.class);
                    if (bean != null) {
                        mLaoDongYeji.setText(String.valueOf(bean.getTotal_achievement()));
                        mXianjinYeji.setText(String.valueOf(bean.getTotal_check_type()));
                        mKaHaoYeji.setText(String.valueOf(bean.getTotal_card_type()));
                        mKeShuNum.setText(String.valueOf(bean.getTotal_number()));
                        mKeDaJia.setText(String.valueOf(bean.getUnit_price()));
                        mZongTiCheng.setText(String.valueOf(bean.getTotal_commission()));
                    }
                }
            }
        });
        // The bean is parsed from the result data directly. When parsing yields null, all eight
        // category amounts and commissions are reset to "0.0" instead of keeping the previous
        // range's values.
        ApiHelper.post(getContext(), getClass().getName(), ApiHelper.ITEM, params, "v1/employee/salary/typeStatistics", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                FenleiTongjiBean bean = JSONObject.parseObject(result.getData(), FenleiTongjiBean.class);
                if (bean != null) {
                    mXiangMuYeji.setText(String.valueOf(bean.getProject_total()));
                    mXIangmuTicheng.setText(String.valueOf(bean.getProject_commission()));
                    mKaXiangYeji.setText(String.valueOf(bean.getCard_total()));
                    mKaXiangTicheng.setText(String.valueOf(bean.getCard_commission()));
                    mTaoCanYeji.setText(String.valueOf(bean.getGrouped_service_total()));
                    mTaoCanTicheng.setText(String.valueOf(bean.getGrouped_service_commission()));
                    mShangPingYeji.setText(String.valueOf(bean.getGoods_total()));
                    mShangPingTicheng.setText(String.valueOf(bean.getGoods_commission()));
                }else {
                    mXiangMuYeji.setText("0.0");
                    mXIangmuTicheng.setText("0.0");
                    mKaXiangYeji.setText("0.0");
                    mKaXiangTicheng.setText("0.0");
                    mTaoCanYeji.setText("0.0");
                    mTaoCanTicheng.setText("0.0");
                    mShangPingYeji.setText("0.0");
                    mShangPingTicheng.setText("0.0");
                }
            }
        });
        // This callback closes the progress indicator that was shown before the three posts. The
        // client counts are updated only when the bean parses.
        ApiHelper.post(getContext(), getClass().getName(), ApiHelper.ITEM, params, "v1/employee/salary/clientNumber", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                MyKehuNumBean bean = JSONObject.parseObject(result.getData(), MyKehuNumBean.class);
                if (bean != null) {
                    mNvKeNum.setText(String.valueOf(bean.getGirl_number()));
                    mNanKeNum.setText(String.valueOf(bean.getBoy_number()));
                    mHuiYuanNum.setText(String.valueOf(bean.getMember_number()));
                    mSanKeNum.setText(String.valueOf(bean.getGuest_number()));
                    mZhiDingNum.setText(String.valueOf(bean.getIs_specify_project_number()));
                }
            }
        });

    }

    /**
     * Tapping the store name fetches the store list for the selection popup.
     */
    @Click
    void mStoreName() {
        getStoreList();
    }

    /**
     * Requests call_function=storeList. A success with non-empty data is parsed into a list; a
     * failure or empty data shows the error toast. A parsed but empty list leaves the popup
     * untouched.
     */
    private void getStoreList() {
        showProgress(false);
        RequestParams params = new RequestParams();
        params.put("call_function", "storeList");
        HttpUtils.getInstance().post(ctx, "s1/AppEmployee/index", params, NetResult.class, new NetCallBack<NetResult>() {
            @Override
            public void receive(NetResult result) {
                dismissProgress();
                if (result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
                    ArrayList<StoreInfoBean> stores = (ArrayList<StoreInfoBean>) JSONObject.parseArray(result.getData(), StoreInfoBean.class);
                    if (stores != null && stores.size() > 0) {
                        SPUtil SP = new SPUtil(ctx, "user_info", Context.MODE_MULTI_PROCESS);
                        String storeId = SP.getValue("store_id");
                        // Only the first store whose id equals the stored store_id is marked. If
                        // no id matches, no store is marked before the list is handed over.
                        for (StoreInfoBean bean : stores) {
                            if (bean.getStore_id().equals(storeId)) {
                                bean.setSelect(true);
                                break;
                            }
                        }
                        selectStorePopWindow.setData(stores);
                    }
                } else {
                    MyToast(result.getErrorMessage());
                }
            }
        });
    }

    @Click
    void userHeaderImg() {
        startActivity(new Intent(ctx, PersonCenterActivity.class));
    }

    @Click
    void mMessageLay() {
        startActivity(new Intent(ctx, MessageListActivity.class));
    }

    @Click
    void mYesToday() {
        clearChose();
        // Same yesterday formula as the field defaults, so from and to both name one day.
        from = MyTools.getTimeFormatLong("yyyy-MM-dd", System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        to = MyTools.getTimeFormatLong("yyyy-MM-dd", System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        mYesToday.setTextColor(Color.parseColor("#C00A50"));
        mYesToday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mYesToday.setTextSize(15);
        getData();
    }

    @Click
    void mToday() {
        clearChose();
        // Both ends are today's date, so the range is a single day.
        from = MyTools.getTimeFormatLong("yyyy-MM-dd", System.currentTimeMillis());
        to = MyTools.getTimeFormatLong("yyyy-MM-dd", System.currentTimeMillis());
        mToday.setTextColor(Color.parseColor("#C00A50"));
        mToday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mToday.setTextSize(15);
        getData();
    }

    @Click
    void mThisMonth() {
        clearChose();
        // The range runs from the first of the current month to today. For example, on the 17th,
        // from is the month's "-01" date and to is the 17th.
        from = MyTools.getTimeFormatLong("yyyy-MM", System.currentTimeMillis()) + "-01";
        to = MyTools.getTimeFormatLong("yyyy-MM-dd", System.currentTimeMillis());
        mThisMonth.setTextColor(Color.parseColor("#C00A50"));
        mThisMonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mThisMonth.setTextSize(15);
        getData();
    }

    @Click
    void mLastMonth() {
        clearChose();
        // Calendar.add moves back one month and rolls the year back when needed. In January the
        // calendar lands on December of the previous year, so from and to use that year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -1);
        // Calendar.MONTH is zero-based, hence the +1 before asking MyTools for the number of days,
        // which becomes the last day of the range.
        int day = MyTools.getMonthDaysCount(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        String month = "";
        // Pads single-digit months: in March the calendar shows February, MONTH gives 1, 1+1=2 and
        // month becomes "02". In January, 11+1=12 is used as is.
        if (calendar.get(Calendar.MONTH) + 1 > 9) {
            month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        } else {
            month = "0" + (calendar.get(Calendar.MONTH) + 1);
        }
        from = calendar.get(Calendar.YEAR) + "-" + month + "-01";
        to = calendar.get(Calendar.YEAR) + "-" + month + "-" + day;
        mLastMonth.setTextColor(Color.parseColor("#C00A50"));
        mLastMonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mLastMonth.setTextSize(15);
        getData();
    }

    /**
     * This only opens the picker. Restyling the tab and reloading happen in onDate once a range is
     * chosen, and a cancel leaves the current range and tabs unchanged.
     */
    @Click
    void mChoseSelf() {
        if (rangePickerDialog == null) {
            rangePickerDialog = new DateRangePickerDialog(getContext());
            rangePickerDialog.setOnDateSetListener(this);
        }
        rangePickerDialog.show();
    }

    /**
     * Resets all five range tabs to normal weight, #1A1A1A and size 13. Each caller then
     * highlights its own tab in bold, #C00A50 and size 15, so exactly one tab looks selected after
     * any range change.
     */
    private void clearChose() {
        mYesToday.setTextColor(Color.parseColor("#1A1A1A"));
        mYesToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mYesToday.setTextSize(13);
        mToday.setTextColor(Color.parseColor("#1A1A1A"));
        mToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mToday.setTextSize(13);
        mThisMonth.setTextColor(Color.parseColor("#1A1A1A"));
        mThisMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mThisMonth.setTextSize(13);
        mLastMonth.setTextColor(Color.parseColor("#1A1A1A"));
        mLastMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLastMonth.setTextSize(13);
        mChoseSelf.setTextColor(Color.parseColor("#1A1A1A"));
        mChoseSelf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mChoseSelf.setTextSize(13);
    }

    /**
     * Each of these detail screens receives the dashboard's current range as the "from" and "to"
     * extras, so it opens on the same dates the dashboard shows.
     */
    @Click
    void mYejiDeatil(){

        Intent intent=new Intent(ctx,MonthAchievementActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("to",to);
        startActivity(intent);
    }
    @Click
    void mPaiMing(){
        Intent intent=new Intent(ctx,PersonRankActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("to",to);
        startActivity(intent);
    }
    @Click
    void mZhanBi(){
        Intent intent=new Intent(ctx,YejiZhanbiActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("to",to);
        startActivity(intent);
    }
    @Click
    void mTongJi(){
        Intent intent=new Intent(ctx,ProjectTongJiActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("to",to);
        startActivity(intent);
    }

    @Click
    void mFenleiLay(){

    }
    /**
     * Created on first tap and reused afterwards. It is shown only when it is not already showing.
     */
    YeJiInfoDialog infoDialog;
    @Click
    void mYejiInfo(){
        if (infoDialog==null){
            infoDialog=new YeJiInfoDialog(ctx);
        }
        if (!infoDialog.isShowing()){
            infoDialog.show();
        }
    }

    /**
     * A store change reruns getUserInfo, which reads the new store_id from preferences and then
     * reloads the badge and statistics for the unchanged from and to.
     */
    @Subscriber(tag = "CHANGE_STORE")
    void changStore(Object object) {
        getUserInfo();
    }

    /**
     * Redisplays the avatar from app state without a network request, after some other screen has
     * changed it.
     */
    @Subscriber(tag = "CHANGE_HEADER")
    void changHeader(Object object) {
        ImageLoader.getInstance().displayImage(app.getUserHeader(), userHeaderImg);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in initData, so no event handler runs
        // after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the picked range from DateRangePickerDialog. The parameters shadow the fields,
     * hence the this. assignments before getData reloads with the new range.
     */
    @Override
    public void onDate(String from, String to) {
        clearChose();
        mChoseSelf.setTextColor(Color.parseColor("#C00A50"));
        mChoseSelf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mChoseSelf.setTextSize(15);
        this.from = from;
        this.to = to;
        getData();
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void refreshData(int i) {

    }
}
