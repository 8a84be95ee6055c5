/*
 * Startup screen that waits for the user to accept the start tips, resolves the server domain,
 * fetches a session and then routes to the main screen or to login. onCreate either shows the
 * consent dialog or calls getBaseAddress directly. getBaseAddress rewrites the static
 * Constants.ServerAddress and uploadImagePath from the returned domain, or falls back to the
 * domain held by MyApplication. It then calls callFuction, which stores sid and token and starts
 * the next activity. The static Constants fields and the application object are the state these
 * steps share, so callFuction must only run after an address is set.
 */
package com.ixnetix.master.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.base.MyApplication;
import com.ixnetix.master.beanRes.LoginInfoRes;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.netWork.NetResult;
import com.ixnetix.master.newmain.NewMainActivity;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.util.ToastUtil;
import com.ixnetix.master.view.LoadingDialog;
import com.ixnetix.master.view.dialog.StartTipsDialog;

public class WelcomeActivity extends AppCompatActivity {
    protected MyApplication app;
    private LoadingDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, or the window rejects it.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Any exception from the orientation request is swallowed, so startup continues in
        // whatever orientation the device allows.
        try {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(R.layout.welcome_bg_layout);
        // Created before either request, because both network methods show and dismiss this same
        // dialog.
        loadDialog = new LoadingDialog(this);
        app = (MyApplication) getApplication();
        // No network call starts until agreement is recorded, either on an earlier run or through
        // the dialog's agree button.
        if (!MyApplication.getInstance().getAgree()) {
            final StartTipsDialog dialog = new StartTipsDialog(this);
            dialog.show();
            dialog.findViewById(R.id.mAgree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreement is recorded first, then the dialog closes and the address lookup
                    // begins.
                    MyApplication.getInstance().setAgree(true);
                    dialog.dismiss();
                    getBaseAddress();
                }
            });
        } else {
            getBaseAddress();
        }
    }

    /**
     * Posts the init call to the resolved server, and the response decides where the app goes
     * next. Both branches finish this activity, so Back does not return to the splash screen.
     */
    private void callFuction() {
        loadDialog.show();
        RequestParams params = new RequestParams();
        params.put("call_function", "init");
        HttpUtils.getInstance().post(this, "s1/AppEmployee/index", params, LoginInfoRes.class, new NetCallBack<LoginInfoRes>() {
            @Override
            public void receive(LoginInfoRes loginInfoRes) {
                loadDialog.dismiss();
                if (loginInfoRes.isSuccess()) {
                    // sid and token go into the "user_info" preferences opened in multi-process
                    // mode, the same file that store_id is read from below.
                    SPUtil spUtil = new SPUtil(WelcomeActivity.this, "user_info", Context.MODE_MULTI_PROCESS);
                    spUtil.putValue("sid", loginInfoRes.getSid());
                    spUtil.putValue("token", loginInfoRes.getToken());
                    // Both a logged-in state and a stored store_id are required for the main
                    // screen; missing either sends the user to login.
                    if (app.isLoginState() && !TextUtils.isEmpty(spUtil.getValue("store_id"))) {
                        startActivity(new Intent(WelcomeActivity.this, NewMainActivity.class));
                    } else {
                        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    }
                    finish();
                } else {
                    // A failed init always leads to login, even for a logged-in user.
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();
                }

            }
        });
    }

    /**
     * Asks the base address service for the current API domain, and always ends by continuing to
     * callFuction or by finishing.
     */
    private void getBaseAddress() {
        loadDialog.show();
        RequestParams params = new RequestParams();
        // Sends a fixed version string with the lookup.
        params.put("versions", "2.2.6");
        HttpUtils.getInstance().postBase(this, Constants.BaseAddress, params, NetResult.class, new NetCallBack<NetResult>() {
            @Override
            public void receive(NetResult netResult) {
                loadDialog.dismiss();
                if (netResult.isSuccess()) {
                    if (!TextUtils.isEmpty(netResult.getData())) {
                        JSONObject jsonObject = JSON.parseObject(netResult.getData());
                        // The domain is used only if the key exists and its value is non-empty;
                        // otherwise the existing addresses stay as they are.
                        if (jsonObject.containsKey("domain") && !TextUtils.isEmpty(jsonObject.getString("domain"))) {
                            // For a domain D, ServerAddress becomes D/api/ and, two lines down,
                            // the upload path becomes D/api/v1/employee/public/upload.
                            Constants.ServerAddress = jsonObject.getString("domain") + "/api/";
                            app.setDomain(jsonObject.getString("domain"));
                            Constants.uploadImagePath = Constants.ServerAddress + "v1/employee/public/upload";
                        }
                    }
                }
                // This runs whether or not the lookup succeeded, so a failed request still
                // proceeds when an address is already known.
                if (TextUtils.isEmpty(Constants.ServerAddress)) {
                    if (TextUtils.isEmpty(app.getDomain())) {
                        ToastUtil.toast(WelcomeActivity.this, "服务器异常，请稍后重试");
                        // With no known domain the activity finishes without starting anything
                        // else, so startup ends after the toast.
                        finish();
                    } else {
                        // fall back to the domain saved on a previous start
                        Constants.ServerAddress = app.getDomain() + "/api/";
                        Constants.uploadImagePath = Constants.ServerAddress + "v1/employee/public/upload";
                        callFuction();
                    }
                } else {
                    callFuction();
                }
            }
        });
    }
}
