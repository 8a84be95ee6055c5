/*
 * Activity base that holds shared helpers for its subclasses. onCreate fills ctx, app, imm and
 * inflater, which the rest of the class and its subclasses use. Two progress dialogs are kept in
 * fields: showProgress and dismissProgress manage a LoadingDialog, while showGifProgress and
 * dismissGifProgress manage a GifLoadingDialog. Show and dismiss calls are skipped while
 * finishing, and both dialogs are closed in onDestroy. On a down event, touch dispatch hides the
 * soft keyboard when KeyBoardUtils says so, and onResume and onPause log the page class name.
 */
package com.ixnetix.master.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ixnetix.master.bean.ShareBean;
import com.ixnetix.master.util.KeyBoardUtils;
import com.ixnetix.master.util.MLog;
import com.ixnetix.master.util.ToastUtil;
import com.ixnetix.master.util.UMShareUtil;
import com.ixnetix.master.view.LoadingDialog;
import com.ixnetix.master.view.dialog.GifLoadingDialog;

/**
 * 基础 Activity
 *
 */
public class BaseFragmentFunctionActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Global Application
     */
    protected MyApplication app;
    /**
     * Global Context
     */
    protected Context ctx;
    /**
     * Global InputMethodManager
     */
    protected InputMethodManager imm;
    /**
     * Global LayoutInflater
     */
    protected LayoutInflater inflater;


    protected UMShareUtil umShareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // The cast needs the application class to be MyApplication, otherwise onCreate throws
        // ClassCastException.
        app = (MyApplication) getApplication();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inflater = LayoutInflater.from(ctx);
    }



    /**
     * set Status Bar translucent
     */
    private void setImmersionStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * open Share Menu
     */

    public void OpenShareMenu(ShareBean shareBean) {

        // The helper is built for each call, so it shares this call's shareBean.
        umShareUtil = new UMShareUtil(this,shareBean);

        umShareUtil.openShareMenu();
    }

    /**
     * 进度条正在展示
     */
    private LoadingDialog loadDialog;

    /**
     * show圆形Progress
     */
    public void showProgress(boolean cancelable) {
        // Exceptions are swallowed, for example when a dialog is shown on a window that is already
        // gone, so an exception from the show never reaches the caller.
        try {
            // Nothing is shown while the activity is finishing.
            if (isFinishing()) {
                //   要求 不能被中止了
                // 还没有进行 showing
            } else {
                // 放在 这里 只在界面存在而且，并且没有关闭的情况下
                if (loadDialog == null || !loadDialog.isShowing()) {
                    loadDialog = new LoadingDialog(ctx);
                    // cancelable takes effect only when the dialog is created. The dialog is
                    // rebuilt whenever it is not showing, so the next show can use a new value.
                    if (!cancelable) {
                        loadDialog.setCanceledOnTouchOutside(false);
                        loadDialog.setCancelable(false);
                    }
                }
                if (!loadDialog.isShowing()) {
                    // 如果没有显示
                    loadDialog.show();
                }
            }
        } catch (Exception e) {

        }
    }

    private GifLoadingDialog gifLoadingDialog;

    /**
     * Unlike showProgress, the dialog is kept while the field is non-null, so cancelable applies
     * only when it is first built; after dismissGifProgress clears it, the next call builds a new
     * one with the new value.
     */
    public void showGifProgress(boolean cancelable) {
        try {
            if (isFinishing()) {
                //   要求 不能被中止了
                // 还没有进行 showing
            } else {
                // 放在 这里 只在界面存在而且，并且没有关闭的情况下
                if (gifLoadingDialog == null) {
                    gifLoadingDialog = new GifLoadingDialog(ctx);
                    if (!cancelable) {
                        gifLoadingDialog.setCanceledOnTouchOutside(false);
                        gifLoadingDialog.setCancelable(false);
                    }
                }

                if (!gifLoadingDialog.isShowing()) {
                    // 如果没有显示
                    gifLoadingDialog.showDialogDelay();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * dismiss Progress
     */
    public void dismissProgress() {
        try {
            // While finishing nothing is dismissed here; onDestroy closes the dialog instead.
            if (isFinishing()) return;
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
                // Cleared so the next showProgress builds a fresh dialog.
                loadDialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * dismiss gif Progress
     */
    public void dismissGifProgress() {
        try {
            if (isFinishing()) return;
            // There is no isShowing check, so a gif dialog that was built but is not showing is
            // also dismissed and cleared.
            if (gifLoadingDialog != null) {
                gifLoadingDialog.dismiss();
                gifLoadingDialog = null;
            }
        } catch (Exception e) {

        }
    }



    @Override
    public void onClick(View v) {



    }

    /**
     * 资源ID SHOW 文字
     *
     * @param message
     */
    public void MyToast(Object message) {
        // An Integer is treated as a resource id; any other value is cast to String, so passing
        // some other type throws ClassCastException.
        if (message instanceof Integer) {
            ToastUtil.toast(ctx, (int) message);
        } else {
            ToastUtil.toast(ctx, (String) message);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs the subclass's simple name as page start; onPause logs the matching end.
        MLog.e("统计页面开始", this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MLog.e("统计页面结束", this.getClass().getSimpleName());
    }



    public void finish() {
        super.finish();
    }


    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }


    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }


    /**
     * Destroy Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dismiss methods skip the dialogs while finishing, so they are closed here.
        if (loadDialog != null) loadDialog.dismiss();
        if (gifLoadingDialog != null) gifLoadingDialog.dismiss();
    }


    /**
     * hide KeyBoard
     */
    public void HideKeyboard() {
        try {
            // With no focused view, getCurrentFocus returns null and the resulting exception is
            // swallowed, so nothing is hidden.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {

            // Only a down event may hide the keyboard; the event then goes through the normal
            // dispatch.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View view = getCurrentFocus();
                if (KeyBoardUtils.isShouldHideInput(view, ev)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                }
                return super.dispatchTouchEvent(ev);
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {

        }
        // Reached when the window did not consume the event or when any step above threw, so the
        // activity's own onTouchEvent gets it.
        return onTouchEvent(ev);
    }
}
