/*
 * Signs an employee in through a chain of posts to one endpoint, and each post names its step in
 * call_function. loginToService sends the credentials. On success, getStore saves sid and token to
 * the user_info preferences and fetches the store list. A single store leads straight to
 * getUserInfo, while several open the store chooser. getUserInfo saves the store and fetches the
 * profile, which saveUserInfo caches before opening the main screen. A failing step shows the
 * server's error message and stops the chain, and text watchers show each clear button only while
 * its field has non-blank text.
 */
package com.ixnetix.master.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.bean.StoreInfoBean;
import com.ixnetix.master.beanRes.LoginInfoRes;
import com.ixnetix.master.beanRes.UserInfoRes;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.netWork.NetResult;
import com.ixnetix.master.newmain.NewMainActivity;
import com.ixnetix.master.util.SPUtil;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity {

    ImageView loginLogoImage;
    EditText phoneNumber;
    EditText passContent;
    Button loginBtn;
    ImageView clearPhoneBtn;
    ImageView clearPassWordBtn;
    CheckBox mCheckBt;
    TextView text1;
    TextView text2;

    @Override
    protected int getContentView() {
        return R.layout.login_layout;
    }


    @Override
    protected void initView() {
        HideTitleBar();
    }

    @Override
    protected void initListener() {
        // The activity itself is the click listener, so all five views are dispatched by id in
        // onClick.
        loginBtn.setOnClickListener(this);
        clearPhoneBtn.setOnClickListener(this);
        clearPassWordBtn.setOnClickListener(this);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The blank check uses trimmed text. INVISIBLE, unlike GONE, keeps the button's
                // space, so the field's layout does not shift.
                if (!phoneNumber.getEditableText().toString().trim().equals("")) {
                    clearPhoneBtn.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneBtn.setVisibility(View.INVISIBLE);
                }
            }
        });

        passContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!passContent.getEditableText().toString().trim().equals("")) {
                    clearPassWordBtn.setVisibility(View.VISIBLE);
                } else {
                    clearPassWordBtn.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.loginBtn:
                // The agreement checkbox is checked first, so with it unticked no field is checked
                // and nothing is sent.
                if (!mCheckBt.isChecked()) {
                    Toast.makeText(this, "请同意并勾选以下用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These emptiness checks use the untrimmed text, while the values sent are
                // trimmed. A field of only spaces passes here and is sent as an empty string.
                if (phoneNumber.getEditableText().toString().equals("")) {
                    MyToast("请输入正确的登录账号");
                    return;
                } else if (passContent.getEditableText().toString().equals("")) {
                    MyToast("请输入密码");
                    return;
                } else {
                    /*
                    * 登录
                    * */
                    loginToService(phoneNumber.getEditableText().toString().trim(), passContent.getEditableText()
                            .toString().trim());
                }
                break;
            case R.id.clearPhoneBtn:
                phoneNumber.setText("");
                break;
            case R.id.clearPassWordBtn:
                passContent.setText("");
                break;
            case R.id.text1:
                // Both links open WebActivity, which receives 1 for text1 and 2 for text2 in the
                // type extra.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.text2:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void initData() {
        // Prefills the account field and puts the cursor after its last character. For example, an
        // 11-character account gives selection 11.
        if (!TextUtils.isEmpty(app.getLastUserEmail())) {
            phoneNumber.setText(app.getLastUserEmail());
            phoneNumber.setSelection(app.getLastUserEmail().length());
        }
    }

    public void loginToService(String user_name, final String user_pass) {
        showProgress(true);
        RequestParams params = new RequestParams();
        params.put("call_function", "login");
        params.put("username", user_name);
        params.put("password", user_pass);
        // The account is recorded before the request is sent, so it is kept even when login fails.
        app.setLastUserAccount(user_name);
        HttpUtils.getInstance().post(LoginActivity.this, "s1/AppEmployee/index", params, LoginInfoRes.class, new
                NetCallBack<LoginInfoRes>() {
            @Override
            public void receive(LoginInfoRes result) {
                dismissProgress();
                // getStore is called only on success and receives the whole login result, from
                // which it takes sid and token.
                if (result.isSuccess()) {
                    getStore(result);

                } else {
                    MyToast(result.getErrorMessage());
                }
            }
        });
    }

    /**
     * 获取用户店铺
     */
    private void getStore(LoginInfoRes resInfo) {
        showProgress(false);
        // sid and token are saved to the user_info preferences before the store-list request is
        // posted.
        SPUtil spUtil = new SPUtil(LoginActivity.this, "user_info", Context.MODE_MULTI_PROCESS);
        spUtil.putValue("sid", resInfo.getSid());
        spUtil.putValue("token", resInfo.getToken());

        RequestParams params = new RequestParams();
        params.put("call_function", "storeList");
        HttpUtils.getInstance().post(LoginActivity.this, "s1/AppEmployee/index", params, NetResult.class, new
                NetCallBack<NetResult>() {
            @Override
            public void receive(NetResult result) {

                dismissProgress();
                // A failed call or empty data ends the chain with the error message. A parsed list
                // that is null or empty shows a no-store notice instead.
                if (!result.isSuccess() || TextUtils.isEmpty(result.getData())) {
                    MyToast(result.getErrorMessage());
                } else {
                    ArrayList<StoreInfoBean> datas = (ArrayList<StoreInfoBean>) JSONObject.parseArray(result.getData
                            (), StoreInfoBean.class);
                    if (datas != null && datas.size() > 0) {
                        // Exactly one store skips the chooser. With, say, three stores, the whole
                        // list goes to SelectStoreActivity under the datas extra, and this
                        // activity stays open.
                        if (datas.size() == 1) {
                            getUserInfo(datas.get(0));
                        } else {
                            Intent intent = new Intent(LoginActivity.this, SelectStoreActivity.class);
                            intent.putParcelableArrayListExtra("datas", datas);
                            startActivity(intent);
                        }
                    } else {
                        MyToast("无可用门店");
                    }


                }
            }
        });
    }

    /*
    * 获取用户基础信息
    * */
    private void getUserInfo(StoreInfoBean storeInfoBean) {
        showProgress(false);
        SPUtil spUtil = new SPUtil(LoginActivity.this, "user_info", Context.MODE_MULTI_PROCESS);
        // The chosen store's id is saved and sent with the info request, and its name is cached on
        // the application object.
        spUtil.putValue("store_id", storeInfoBean.getStore_id());
        app.setUserStoreName(storeInfoBean.getName());

        RequestParams params = new RequestParams();
        params.put("call_function", "info");
        params.put("store_id", storeInfoBean.getStore_id());
        HttpUtils.getInstance().post(LoginActivity.this, "s1/AppEmployee/index", params, UserInfoRes.class, new
                NetCallBack<UserInfoRes>() {
            @Override
            public void receive(UserInfoRes result) {
                dismissProgress();
                if (!result.isSuccess()) {
                    MyToast(result.getErrorMessage());
                } else {
                    saveUserInfo(result);
                }
            }
        });
    }

    /*
    * 保存用户信息
    * */
    private void saveUserInfo(UserInfoRes userInfoRes) {
        SPUtil spUtil = new SPUtil(LoginActivity.this, "user_info", Context.MODE_MULTI_PROCESS);
        // Login state is set both on the application object and in the user_info preferences,
        // along with the employee id as a string and the nickname.
        app.setLoginState(true);
        spUtil.putValue("loginState", true);
        spUtil.putValue("id", String.valueOf(userInfoRes.getId()));
        spUtil.putValue("nick_name", userInfoRes.getName());
        app.setLastUserAccount(userInfoRes.getEmployee_user());
        app.setUserHeader(userInfoRes.getAvatar());
        app.setUserWorkComment(userInfoRes.getGood_at());
        app.setUserWorkSeniority(userInfoRes.getWork_seniority());
        app.setUserDescription(userInfoRes.getDescription());
        app.setUserBirthDay(userInfoRes.getBirthday());
        app.setEmployeeNumber(userInfoRes.getEmployee_number());

        // The main screen is started with fromLogin set to true, and the login screen is finished
        // after it is started.
        Intent intent = new Intent(ctx, NewMainActivity.class);
        intent.putExtra("fromLogin", true);
        startActivity(intent);
        finish(false);

    }
}
