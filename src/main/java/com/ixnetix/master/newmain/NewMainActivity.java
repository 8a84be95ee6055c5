/*
 * Main screen that holds four tabs in mMainContent. It sets the status-bar style for each tab,
 * switches fragments through MainTabFactory, and keeps the tab check boxes and labels in step. On
 * creation it shows the first tab and asks the server for update information, showing UpdateDialog
 * when a version and file URL come back. It also shows a start tips dialog while the application
 * reports no agreement. It listens on EventBus for LOGIN_OUT to sign out and return to login, and
 * it handles Back as press-twice-to-exit.
 */
package com.ixnetix.master.newmain;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.LoginActivity;
import com.ixnetix.master.base.MyApplication;
import com.ixnetix.master.bean.UpdateInfo;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.newbase.NewBaseActivity;
import com.ixnetix.master.newbase.NewBaseFragment;
import com.ixnetix.master.util.ToastUtil;
import com.ixnetix.master.view.dialog.StartTipsDialog;
import com.ixnetix.master.view.dialog.UpdateDialog;

import morexcess.chengnuovax.easyanontion.simpleannotion.AnnotionInit;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EActivity(R.layout.new_main_activity)
public class NewMainActivity extends NewBaseActivity {
    @ViewById
    FrameLayout mMainContent;
    /**
     * View id of the selected tab's check box, always one of tabChecks.
     */
    int checkId;
    MainTabFactory tabFactory;
    /**
     * Fragment currently shown; it is passed to the factory so that it can be hidden on the next
     * switch.
     */
    NewBaseFragment currTab;
    /**
     * tabChecks and tabChecksTex are parallel: position i holds the check box and the label of tab
     * i, matching setCheckTab indexes 0 to 3.
     */
    private final int[] tabChecks = {R.id.mYejiCheck, R.id.mYuyueCheck, R.id.mZuoPingCheck, R.id.mGuanliCheck};
    private final int[] tabChecksTex = {R.id.mYejiText, R.id.mYuyueText, R.id.mZuoPingText, R.id.mGuanliText};
    private UpdateDialog updateDialog;

    /**
     * Number of Back presses counted in the current window.
     */
    private int pressTime = 0;


    @Override
    protected void initData() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        EventBus.getDefault().register(this);
        AnnotionInit.getInstance().init(this);
        checkId = R.id.mYejiCheck;
        // The factory may already have adopted and hidden existing fragments; the next call then
        // reuses the cached first tab and shows it.
        tabFactory = new MainTabFactory(this, R.id.mMainContent);
        // currTab is still null here, so the factory hides nothing.
        currTab = tabFactory.getInstanceByIndex(checkId, currTab);
        updateDialog = new UpdateDialog(this);
        getNewVersion();
        if (!MyApplication.getInstance().getAgree()) {
            new StartTipsDialog(NewMainActivity.this).show();
        }
    }


    private void getNewVersion() {
        ApiParams params = new ApiParams();
        params.put("number", 20220426);
        ApiHelper.post(this, getClass().getSimpleName(), ApiHelper.ITEM, params,
                "v1/employee/Msg/GetAppUpdateInfo", false, new ApiCallBack() {
                    @Override
                    public void receive(Result result) {
                        // An empty-array payload means no update; it is checked before parsing
                        // because "[]" is an array, not an object.
                        if (!result.isSuccess() || result.getData().equals("[]")) {
                            return;
                        }
                        JSONObject jo = JSON.parseObject(result.getData());
                        // A payload without a version key is treated as no update.
                        if (!jo.containsKey("version")) {
                            return;
                        }
                        // The object is serialised back to text and mapped onto UpdateInfo.
                        UpdateInfo updateInfo = JSON.parseObject(jo.toString(), UpdateInfo.class);
                        // The dialog is shown only when both the version and the file URL are
                        // non-empty.
                        if (TextUtils.isEmpty(updateInfo.getVersion()) || TextUtils.isEmpty(updateInfo.getFile_url())) {
                            return;
                        }
                        updateDialog.setInfo(updateInfo);
                        updateDialog.show();
                    }
                });
    }


    /**
     * The first and last tabs draw under a transparent status bar, while the middle two use a
     * white bar and fit system windows.
     */
    @Click
    void mYeJiLay() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        setCheckTab(0);
    }

    @Click
    void mYuyueLay() {
        ImmersionBar.with(this)
                .statusBarColor("#FFFFFF")
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        setCheckTab(1);
    }

    @Click
    void mZuoPingLay() {
        ImmersionBar.with(this)
                .statusBarColor("#FFFFFF")
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        setCheckTab(2);
    }

    @Click
    void mGuanliLay() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        setCheckTab(3);
    }


    /**
     * index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException. The fragment
     * switch happens before the check states are updated.
     */
    public void setCheckTab(int index) {
        checkId = tabChecks[index];
        currTab = tabFactory.getInstanceByIndex(checkId, currTab);
        // Afterwards exactly one check box and its label are checked, the pair at index.
        for (int i = 0; i < tabChecks.length; i++) {
            actionCheck(i, index == i);

        }
    }

    private void actionCheck(final int index, boolean checked) {
        // The casts assume the tabChecks ids are CheckBox views and the tabChecksTex ids are
        // CheckedTextView views in the layout.
        final CheckBox box = (CheckBox) findViewById(tabChecks[index]);
        CheckedTextView view = (CheckedTextView) findViewById(tabChecksTex[index]);
        box.setChecked(checked);
        view.setChecked(checked);
    }


    @Override
    protected void refreshData(int what) {

    }


    @Subscriber(tag = "LOGIN_OUT")
    void LogOut(Object o) {
        // Runs for any LOGIN_OUT post; local state is cleared before the login screen starts.
        app.logOutApp(this);
        MyToast("登录超时");
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP removes only the activities above an existing LoginActivity in the task;
        // finish() closes this activity either way.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, which cancels this activity's requests and closes
        // its dialog.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is counted, so each press counts once and not again on its
        // key-up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // count of back presses before this one within the time window
            int previousPresses = pressTime++;
            // The first press shows a hint, is consumed, and starts a 3000 ms window. A delayed
            // post resets the counter on the UI thread, and a second press inside the window exits
            // the process.
            if (previousPresses == 0) {
                ToastUtil.toast(this, "再按一次退出程序");
                mMainContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pressTime = 0;
                    }
                }, 3000);
                return true;
            } else if (previousPresses == 1) {
                System.exit(0);
                finish();
            }
        }
        // Other keys and Back key-ups fall through to the default dispatch.
        return super.dispatchKeyEvent(event);
    }
}
