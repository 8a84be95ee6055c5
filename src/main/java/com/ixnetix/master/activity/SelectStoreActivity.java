/*
 * Lets the user pick one store from the list carried in the datas extra, shown in a vertical
 * RecyclerView. Tapping a row calls getUserInfo, which stores the chosen store id and posts for
 * the employee's info in that store. On success saveUserInfo saves the profile and starts
 * NewMainActivity as a fresh task. The re-login text only finishes this screen.
 */
package com.ixnetix.master.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.LoginSelectStoreAdapter;
import com.ixnetix.master.adapter.holderlistener.SelectArchiverListener;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.bean.StoreInfoBean;
import com.ixnetix.master.beanRes.UserInfoRes;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.newmain.NewMainActivity;
import com.ixnetix.master.util.SPUtil;

import java.util.ArrayList;

public class SelectStoreActivity extends BaseActivity implements SelectArchiverListener {
    /**
     * Both views are assigned by SelectStoreActivity$$ViewInjector and must be set before initView
     * and initListener dereference them.
     */
    TextView mReLogin;
    RecyclerView mStoreList;
    LoginSelectStoreAdapter selectStoreAdapter;
    ArrayList<StoreInfoBean> storeInfoBeans =new ArrayList<>();

    @Override
    protected void initView() {
        HideTitleBar();
        storeInfoBeans.addAll(getIntent().getParcelableArrayListExtra("datas"));
        // finish does not end this method, so the adapter is still set up for the empty list while
        // the activity closes.
        if (storeInfoBeans.size()==0){
            MyToast("数据异常，请重新登录！");
            finish();
        }
        selectStoreAdapter  =new LoginSelectStoreAdapter(this,storeInfoBeans);
        mStoreList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mStoreList.setAdapter(selectStoreAdapter);
    }

    @Override
    protected void initListener() {
        // Relies on initView having already created selectStoreAdapter.
        selectStoreAdapter.setListener(this);
        mReLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_store;
    }

    @Override
    public void OnItemChcek(int position) {
        // position indexes storeInfoBeans, the same list the adapter shows.
        getUserInfo(storeInfoBeans.get(position));
    }
    private void getUserInfo(StoreInfoBean bean){
        showProgress(false);
        SPUtil spUtil = new SPUtil(this,"user_info", Context.MODE_MULTI_PROCESS);
        // The store id is written before the request, so it is kept even if the info request
        // fails; the ranking and statistics screens read it as store_id from user_info.
        spUtil.putValue("store_id",bean.getStore_id());
        app.setUserStoreName(bean.getName());
        RequestParams params = new RequestParams();
        params.put("call_function", "info");
        params.put("store_id", bean.getStore_id());
        HttpUtils.getInstance().post(this, "s1/AppEmployee/index", params, UserInfoRes.class, new NetCallBack<UserInfoRes>() {
            @Override
            public void receive(UserInfoRes userInfoRet) {
                if (userInfoRet.isSuccess()){
                    saveUserInfo(userInfoRet);
                }else {
                    MyToast(userInfoRet.getErrorMessage());
                }
            }
        });
    }
    private void saveUserInfo(UserInfoRes userInfoRet){
        SPUtil spUtil = new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS);
        app.setLoginState(true);
        spUtil.putValue("loginState", true);
        spUtil.putValue("id", String.valueOf(userInfoRet.getId()));
        spUtil.putValue("nick_name", userInfoRet.getName());
        app.setUserHeader(userInfoRet.getAvatar());
        app.setUserWorkComment(userInfoRet.getGood_at());
        app.setUserWorkSeniority(userInfoRet.getWork_seniority());
        app.setUserDescription(userInfoRet.getDescription());
        app.setUserBirthDay(userInfoRet.getBirthday());
        Intent intent = new Intent(ctx, NewMainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the activities of the existing task, so going
        // back from NewMainActivity does not return to login or store selection.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromLogin",true);
        startActivity(intent);
        finish(false);
    }
}
