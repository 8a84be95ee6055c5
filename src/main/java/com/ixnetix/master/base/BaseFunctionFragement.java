/*
 * Gives fragments the Context, the Application and the host activity on attach, plus two loading
 * dialogs that are created lazily and shown only while the fragment is attached to a live
 * Activity. Each show call creates its dialog once and reuses it until the matching dismiss call
 * clears the field. Every dialog call swallows exceptions.
 */
package com.ixnetix.master.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ixnetix.master.view.LoadingDialog;
import com.ixnetix.master.view.dialog.GifLoadingDialog;

/**
 * 基础 Fragment：BaseFragmentFunctionActivity 的 Fragment 版本（ctx、app、所属 Activity 和进度框）。
 */
public class BaseFunctionFragement extends Fragment {

    /**
     * Global Context, set in onAttach
     */
    protected Context ctx;
    /**
     * Global Application
     */
    protected MyApplication app;
    /**
     * 所属 Activity，提供 getProgressView()
     */
    protected BaseFragmentActivtiy activity;

    private LoadingDialog loadDialog;
    private GifLoadingDialog gifLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = context;
        app = MyApplication.getInstance();
        // Left null when the host is not a BaseFragmentActivtiy.
        if (context instanceof BaseFragmentActivtiy) {
            activity = (BaseFragmentActivtiy) context;
        }
    }

    /**
     * 界面不在时不显示
     */
    private boolean isGone() {
        // True when the fragment is detached, the Activity is finishing, or the fragment is not
        // added. Both show methods check it before touching a dialog.
        return getActivity() == null || getActivity().isFinishing() || !isAdded();
    }

    /**
     * show圆形Progress
     */
    public void showProgress(boolean cancelable) {
        try {
            if (isGone()) return;
            // cancelable takes effect only when the dialog is first created. Later calls reuse
            // that dialog with its first setting until dismissProgress clears it.
            if (loadDialog == null) {
                loadDialog = new LoadingDialog(ctx);
                if (!cancelable) {
                    loadDialog.setCanceledOnTouchOutside(false);
                    loadDialog.setCancelable(false);
                }
            }
            // Prevents showing the same dialog twice when calls overlap.
            if (!loadDialog.isShowing()) {
                loadDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void showGifProgress(boolean cancelable) {
        try {
            if (isGone()) return;
            if (gifLoadingDialog == null) {
                gifLoadingDialog = new GifLoadingDialog(ctx);
                if (!cancelable) {
                    gifLoadingDialog.setCanceledOnTouchOutside(false);
                    gifLoadingDialog.setCancelable(false);
                }
            }
            if (!gifLoadingDialog.isShowing()) {
                gifLoadingDialog.showDialogDelay();
            }
        } catch (Exception e) {

        }
    }

    /**
     * dismiss Progress
     */
    public void dismissProgress() {
        try {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            // Cleared even when it was not showing, so the next showProgress builds a new dialog
            // using that call's cancelable flag.
            loadDialog = null;
        } catch (Exception e) {

        }
    }

    /**
     * dismiss gif Progress
     */
    public void dismissGifProgress() {
        try {
            if (gifLoadingDialog != null) {
                // Dismissed without an isShowing check, unlike the circle dialog.
                gifLoadingDialog.dismiss();
            }
            gifLoadingDialog = null;
        } catch (Exception e) {

        }
    }
}
