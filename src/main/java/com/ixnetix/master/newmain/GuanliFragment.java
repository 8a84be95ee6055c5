/*
 * Fragment that shows the signed-in employee's nickname, number and avatar, read from the
 * application object, plus a badge with the count of new messages fetched from the server. Clicks
 * on annotated views open the related activities, or log out through a server call that, on
 * success, clears local login state and starts the login screen in a new task. The fragment
 * registers with EventBus in initData and unregisters in onDestroy. A CHANGE_STORE event reloads
 * the whole header and the badge after a delay, while CHANGE_HEADER reloads only the avatar.
 */
package com.ixnetix.master.newmain;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.CustomerCommentActivity;
import com.ixnetix.master.activity.LoginActivity;
import com.ixnetix.master.activity.MessageListActivity;
import com.ixnetix.master.activity.MyArrangeWorkActivity;
import com.ixnetix.master.activity.MySalaryActivity;
import com.ixnetix.master.activity.PersonCenterActivity;
import com.ixnetix.master.activity.WebActivity;
import com.ixnetix.master.activity.responsecustomer.ResponsibleCustomerActivity;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.netWork.NetResult;
import com.ixnetix.master.newbase.NewBaseFragment;
import com.ixnetix.master.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragment;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_guanli)
public class GuanliFragment extends NewBaseFragment {
    @ViewById
    CircleImageView meHeaderImg;
    @ViewById
    TextView meName;
    @ViewById
    TextView meNum;
    @ViewById
    TextView MemessageNum;


    @Override
    protected void refreshData(int what) {

    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so the tagged subscriber methods below
        // fire only between these two points.
        EventBus.getDefault().register(this);
        meName.setText(app.getUseNickName());
        meNum.setText("NO:" + app.getEmployeeNumber());
        ImageLoader.getInstance().displayImage(app.getUserHeader(), meHeaderImg);
        getMessageData();
    }

    private void getMessageData() {
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/msg/list", false, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // A failed request hides the badge instead of leaving an old count visible.
                if (!result.isSuccess()) {
                    MemessageNum.setVisibility(View.GONE);
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result.getData());
                // A missing or zero new_count hides the badge. Any count above 99 is capped: for
                // example, 5 shows "5" and 150 shows "99+".
                if (jsonObject.containsKey("new_count") && jsonObject.getIntValue("new_count") != 0) {
                    int newCount = jsonObject.getIntValue("new_count");
                    if (newCount > 99) {
                        MemessageNum.setText("99+");
                    } else {
                        MemessageNum.setText("" + newCount);
                    }
                    MemessageNum.setVisibility(View.VISIBLE);
                } else {
                    MemessageNum.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * This handler and mZiliao both open PersonCenterActivity.
     */
    @Click
    void meHeaderImg() {
        startActivity(new Intent(ctx, PersonCenterActivity.class));
    }

    @Click
    void mMeMessageLay() {
        startActivity(new Intent(ctx, MessageListActivity.class));
    }

    @Click
    void mZiliao() {
        startActivity(new Intent(ctx, PersonCenterActivity.class));
    }

    @Click
    void mPaiban() {
        startActivity(new Intent(ctx, MyArrangeWorkActivity.class));
    }

    @Click
    void mGongzi() {
        startActivity(new Intent(ctx, MySalaryActivity.class));
    }

    @Click
    void mGuKe() {
        startActivity(new Intent(ctx, ResponsibleCustomerActivity.class));
    }

    @Click
    void mXiofei() {
        startActivity(new Intent(ctx, CustomerCommentActivity.class));
    }

    @Click
    void mLogOut() {
        logOut();
    }


    private void logOut() {
        // Progress is shown while the log-out call runs and is dismissed in the callback whatever
        // the result.
        showProgress(false);
        RequestParams params = new RequestParams();
        params.put("call_function", "loginOut");
        HttpUtils.getInstance().post(ctx, "s1/AppEmployee/index", params, NetResult.class, new NetCallBack() {
            @Override
            public void receive(NetResult result) {
                dismissProgress();
                if (result.isSuccess()) {
                    // Local login state is cleared only after the server reports success; on
                    // failure the user stays signed in and sees a toast.
                    app.logOutApp(ctx);
                    Intent intent = new Intent(ctx, LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK ends every activity in the current task,
                    // so Back cannot return to signed-in screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    MyToast("退出登录失败");
                }
            }
        });
    }


    @Subscriber(tag = "CHANGE_STORE")
    void changStore(Object o) {
        // The refresh waits 800 ms before reading the application object again; posting it on
        // meName runs it on the UI thread.
        meName.postDelayed(new Runnable() {
            @Override
            public void run() {
                meName.setText(app.getUseNickName());
                meNum.setText("NO:" + app.getEmployeeNumber());
                ImageLoader.getInstance().displayImage(app.getUserHeader(), meHeaderImg);
                getMessageData();
            }
        }, 800);

    }

    @Subscriber(tag = "CHANGE_HEADER")
    void changHeader(Object o) {
        // Name, number and badge are left unchanged.
        ImageLoader.getInstance().displayImage(app.getUserHeader(), meHeaderImg);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no tagged event is delivered during or after
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Click
    void text1() {
        Intent intent = new Intent(ctx, WebActivity.class);
        // text1 and text2 differ only in the type extra passed to WebActivity, 1 or 2.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Click
    void text2() {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }
}
