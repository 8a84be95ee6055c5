/*
 * Abstract base for activities that adds a swipe-back gesture helper, locks portrait orientation,
 * and offers a shared loading dialog and toast helper. onCreate builds the SwipeBackActivityHelper
 * first, calls the subclass's initData, and only then turns the swipe gesture off.
 * getSwipeBackLayout and the methods that use it need onCreate to have run, while findViewById
 * checks for a missing helper. onDestroy cancels HTTP requests registered under this activity and
 * closes any dialog still held in loadDialog.
 */
package com.ixnetix.master.newbase;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.ixnetix.master.R;
import com.ixnetix.master.SwipeBackLayout.SwipeBackLayout;
import com.ixnetix.master.SwipeBackLayout.Utils;
import com.ixnetix.master.SwipeBackLayout.app.SwipeBackActivityBase;
import com.ixnetix.master.SwipeBackLayout.app.SwipeBackActivityHelper;
import com.ixnetix.master.base.MyApplication;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.util.ToastUtil;
import com.ixnetix.master.view.LoadingDialog;

import morexcess.chengnuovax.easyanontion.FrameActivity;

public abstract  class NewBaseActivity extends FrameActivity implements SwipeBackActivityBase {
    protected MyApplication app;
    public LoadingDialog loadDialog;
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created before initData so that findViewById calls made from a subclass
        // can already fall back to it.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        app = MyApplication.getInstance();
        try {
            // Any exception from the orientation request is swallowed, so initData still runs.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        initData();
        // Swipe-back is switched off after initData, so enabling it inside initData has no lasting
        // effect; a subclass must call setSwipeBackEnable(true) later.
        setSwipeBackEnable(false);
    }

    protected abstract void initData();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        // The activity's own views are searched first, and the helper is asked only when nothing
        // is found; mHelper is null only before onCreate.
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }



    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is converted to translucent first, then the layout is animated off screen to
        // finish.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }



    /**
     * outside is applied only when a new dialog is built. The instance is reused only while it
     * is showing, so a later call with a different flag keeps the old behaviour until then.
     */
    public void showProgress(boolean outside) {
        try {
            // Nothing is shown on a finishing activity; any exception from building or showing the
            // dialog is swallowed.
            if (isFinishing()) {
                return;
            }
            if (loadDialog == null || !loadDialog.isShowing()) {
                loadDialog = new LoadingDialog(NewBaseActivity.this);
                if (!outside) {
                    loadDialog.setCanceledOnTouchOutside(false);
                    loadDialog.setCancelable(false);

                }
            }
            if (!loadDialog.isShowing()) {
                loadDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void dismissProgress() {
        try {
            if (isFinishing()) {
                return;
            }
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
                // Clearing the field makes the next showProgress build a fresh dialog that applies
                // its own outside flag.
                loadDialog = null;
            }
        } catch (Exception e) {

        }
    }

    protected abstract void refreshData(int what);

    /**
     * An Integer goes to the int overload of ToastUtil.toast; any other non-null type fails the
     * String cast with ClassCastException, and null is passed on as a null String.
     */
    public void MyToast(Object obj) {
        if (obj instanceof Integer) {
            ToastUtil.toast(this, (Integer) obj);
        } else {
            ToastUtil.toast(this, (String) obj);
        }
    }


    @Override
    public void finish() {
        super.finish();
        // The animation pair is set right after finish so it replaces the default closing
        // transition.
        overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The true flag lets requests that are already running be interrupted, not only queued
        // ones.
        HttpUtils.getInstance().getClient().cancelRequests(this, true);
        // dismissProgress skips the dialog while finishing, so it is closed here.
        if (loadDialog != null) loadDialog.dismiss();
    }
}
