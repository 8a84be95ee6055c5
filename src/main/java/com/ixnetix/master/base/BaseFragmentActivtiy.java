/*
 * Base activity that puts the subclass layout inside a RootView title frame and manages loading
 * and error overlays on it. onCreate locks orientation and optionally sets fullscreen before
 * calling the parent onCreate, then registers a connectivity receiver on the application context.
 * It then builds the RootView, binds views and runs initView, initListener and initData in order,
 * and onDestroy unregisters the receiver. showProgress and dismissProgress choose between the
 * parent's gif dialog and an in-page progress ActionView based on loadingType, and ErrorHappen
 * swaps in an error ActionView. viewAnimation cross-fades overlays against contentView and nulls
 * the overlay field once its view is removed.
 */
package com.ixnetix.master.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import butterknife.ButterKnife;

import com.ixnetix.master.R;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.LoadingType;
import com.ixnetix.master.data.ResultCode;
import com.ixnetix.master.util.PageFragmentManager;
import com.ixnetix.master.view.ActionView;
import com.ixnetix.master.view.RootView;

import org.simple.eventbus.EventBus;

/**
 * base Activity
 *
 * Base for activities whose layout sits inside a RootView. It also posts a reconnect event
 * when the network comes back.
 */
public abstract class BaseFragmentActivtiy extends BaseFragmentFunctionActivity {





    /**
     * Inner class so it can read the outer activity's ctx and isFirtTime. Each live activity
     * registers its own instance, so one reconnect can post the event once per live activity.
     */
    public class RefreshBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {




                    // 注册时收到的第一次广播忽略
                    if(!isFirtTime){
                        // CONNECTIVITY_ACTION is a sticky broadcast, so registerReceiver delivers
                        // the current state at once; that delivery sets this flag and is skipped.
                        isFirtTime = true;
                        return;
                    }
                    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);





                    // Posts only when mobile or Wi-Fi reports connected, so broadcasts for a lost
                    // network post nothing; subscribers receive it through the simple EventBus tag
                    // NET_RE_CONENECT.
                    if ((mobNetInfo != null && mobNetInfo.isConnected()) ||
                            (wifiNetInfo != null && wifiNetInfo.isConnected())) {
                        EventBus.getDefault().post(new Object(), "NET_RE_CONENECT");
                    }
                }
            } catch (Exception e) {
                /* ignore */
            }
        }
    }

    /**
     * Every title and overlay method below delegates to this view, so they need onCreate to have
     * run.
     */
    public RootView ScreentView;
    protected boolean needShowProgress = false;
    /**
     * Read in onCreate before the window is set up; a subclass has to set it in a field
     * initializer or constructor, since those run before onCreate.
     */
    protected  boolean isNeedFullScreen=false;

    protected ActionView Errorview, progressView;

    /**
     * 默认loading 是否为 本包loading
     */
    public LoadingType loadingType = LoadingType.TypeInside;

    /**
     * loadingType falls back to this after each dismissProgress.
     */
    protected LoadingType defaultLoadingType = LoadingType.TypeInside;

    protected View contentView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Orientation is locked to portrait; any exception from the request is swallowed so
            // onCreate continues.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }

        if(isNeedFullScreen){
            // The window flags are set before super.onCreate and before setContentView, while the
            // window is still being set up.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The parent onCreate sets ctx, so it has to run before the receiver is registered and the
        // RootView is built from ctx.
        super.onCreate(savedInstanceState);

        broadCast =new RefreshBroadcast();
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, which outlives this activity; onDestroy
        // unregisters it on the same context so it does not stay registered after the activity is
        // gone.
        ctx.getApplicationContext().registerReceiver(broadCast, intentFilter);

        // setView assigns contentView as a side effect, which the check below relies on.
        ScreentView = setView();
        if (ScreentView == null || contentView == null) {
            throw new IllegalStateException("content view and contentView must not be empty");
        }
        setContentView(ScreentView);
        // Binding by activity searches the window's views, so it has to follow setContentView.
        ButterKnife.inject(this);
        initView();
        initListener();
        initData();
    }


    protected RefreshBroadcast broadCast;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ctx.getApplicationContext().unregisterReceiver(broadCast);
    }

    /**
     * 隐藏标题
     */
    public void HideTitleBar() {
        ScreentView.HideTitleBar();
    }

    /**
     * 设置头部提示语言 默认 文字中蓝色边框
     *
     * @param mActivity
     */
    public void setShowResultTopTxt(Context mActivity, String top) {
        ScreentView.setShowResultTopTxt(mActivity, top);
    }

    /**
     * 设置头部自定义布局
     *
     * @param view
     */
    public void setCustomTitleLayout(View view) {
        ScreentView.setHeadCustomLayout(view);
    }


    private RootView setView() {
        // Built with the one-argument constructor; the back arrow defaults to onBackPressed, and
        // subclasses can replace that through setLeftBarListener.
        RootView rootView = new RootView(ctx);
        contentView = rootView.setContentView(getContentView());
        rootView.setLeftBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return rootView;
    }

    /**
     * 左拉监听
     *
     * @param leftListener
     */
    public void setLeftBarListener(View.OnClickListener leftListener) {
        ScreentView.setLeftBarListener(leftListener);
    }

    /**
     * 右拉监听
     *
     * @param rightListener
     */
    public void setOnRightBarListener(View.OnClickListener rightListener) {
        ScreentView.setRightBarListener(rightListener);
    }

    /**
     * 中间监听
     *
     * @param centerListener
     */
    public void setCenterListener(View.OnClickListener centerListener) {
        ScreentView.setCenterListener(centerListener);
    }


    /**
     * 设置右拉框内容，在此只按照文本显示
     *
     * @param text
     */
    public void setRighText(Object text) {
        ScreentView.setRighText(text);
    }

    /**
     * 设置右边文字的右边图标
     */
    public void setRightTextRightDrawable(Drawable drawable) {
        ScreentView.setRighTextRightDrawable(drawable);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        ScreentView.setTitle(title);
    }

    @Override
    public void setTitle(int title) {
        ScreentView.setTitle(title);
    }

    public void setTitleCenter(Object title) {
        ScreentView.setTitleCenter(title);
    }

    public void setRightIcon(int rightId) {
        ScreentView.setRightIcon(rightId);
    }






    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 错误界面
     *
     * @param code
     */
    protected void ErrorHappen(ResultCode code, DataErrorCallBack callBack) {

        // Both branches show error_trouble with btnTry as the action view, whatever the code.
        if (code == ResultCode.NETWORK_TROBLE) {
            ErrorHappen(callBack, R.layout.error_trouble, R.id.btnTry);
        } else {
            ErrorHappen(callBack, R.layout.error_trouble, R.id.btnTry);
        }

    }


    /**
     * 错误页面设置
     *
     * @param callBack
     * @param layoutId layoutID
     * @param viewId   其中的遍历 监听 Button 默认 点击隐藏错误页面
     */
    protected void ErrorHappen(DataErrorCallBack callBack, int layoutId, int... viewId) {
        // The old error view is removed first so only one is attached. Without a progress overlay
        // the error view goes straight to ScreentView.setContentView; with one, it fades in while
        // the progress view fades out.
        ScreentView.removeView(Errorview);
        Errorview = null;
        contentView.setVisibility(View.INVISIBLE);
        Errorview = new ActionView(ctx);
        Errorview.addActionView(callBack, layoutId, viewId);
        if (progressView == null) {
            ScreentView.setContentView(Errorview);
        } else {
            viewAnimation(Errorview, progressView);
        }
    }


    @Override
    public void showProgress(boolean cancelable) {

        // TypeDialog and TypeGif both open the parent's gif dialog; TypeInside builds the in-page
        // overlay from getProgressView, which subclasses can override.
        if (loadingType == LoadingType.TypeDialog) {
            super.showGifProgress(cancelable);
        } else if (loadingType == LoadingType.TypeInside) {
            ShowProgressInside(getProgressView());
        } else if (loadingType == LoadingType.TypeGif) {
            super.showGifProgress(cancelable);
        }
    }


    /**
     * False until RefreshBroadcast sees its first connectivity broadcast, which is then skipped.
     */
    private boolean isFirtTime = false;
    @Override
    public void dismissProgress() {
        if (loadingType == LoadingType.TypeDialog) {
            super.dismissGifProgress();
        } else if (loadingType == LoadingType.TypeInside) {
            dissShowProgressInside();
        } else if (loadingType == LoadingType.TypeGif) {
            super.dismissGifProgress();
        }

        // One-shot override. Example: with loadingType set to TypeDialog, showProgress opens the
        // gif dialog, and this call closes it and returns loadingType to TypeInside.
        if(loadingType!=defaultLoadingType){
            loadingType = defaultLoadingType;
        }
    }




    private void ShowProgressInside(int layoutId) {
        // Clears both overlays so repeated calls leave a single progress view; a showing error
        // view is discarded rather than faded.
        ScreentView.removeView(Errorview);
        ScreentView.removeView(progressView);
        progressView =null;
        Errorview = null;
        contentView.setVisibility(View.INVISIBLE);
        progressView = new ActionView(ctx);
        progressView.addProgressView(layoutId);
        progressView.addLodignInside();
        ScreentView.setContentView(progressView);
    }
    private void dissShowProgressInside() {
        viewAnimation(contentView, Errorview);
        viewAnimation(contentView, progressView);
    }


    /**
     * Cross-fades show to alpha 1 and dissMissView to alpha 0 over 300 ms; returns at once when
     * there is nothing to hide.
     */
    private void viewAnimation(final View show, final View dissMissView) {
        if (dissMissView == null) {
            return;
        }
        if (show == contentView && show.getVisibility() != View.VISIBLE) {
            show.setVisibility(View.VISIBLE);
        }
        // Only a view other than contentView, such as the error view, is passed to setContentView
        // here; contentView is just made visible above.
        if (contentView != null && show != contentView) {
            ScreentView.setContentView(show);
        }
        ScreentView.removeView(dissMissView);
        ScreentView.setContentView(dissMissView);
        AnimatorSet anim = new AnimatorSet();
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator animshow = ObjectAnimator.ofFloat(show, "alpha", 0f, 1f);
        ObjectAnimator animhide = ObjectAnimator.ofFloat(dissMissView, "alpha",
                1f, 0f);
        anim.playTogether(animshow, animhide);
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ScreentView.removeView(dissMissView);

                // Clears the field only if it still refers to the faded view, so an overlay
                // created during the 300 ms fade keeps its reference.
                if(dissMissView==Errorview){
                    Errorview =null;
                }

                if(dissMissView==progressView){
                    progressView =null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        anim.setDuration(300).start();
    }


    public void killProcess() {
        // killBackgroundProcesses ends only processes of this package that are in the background
        // and needs the KILL_BACKGROUND_PROCESSES permission; it does not end a foreground
        // process.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());
    }

    /**
     * Layout id inflated by ShowProgressInside; override it to change the in-page loading view.
     */
    public int getProgressView(){
        return R.layout.default_progress_view;
    }

    protected abstract int getContentView();


    public void setRihtText(Object text) {
        ScreentView.setRighText(text);
    }

    /**
     * get RootView
     *
     * @return
     */
    public RootView getRootView() {
        return ScreentView;
    }



    /**
     * 页面分发
     */
    public PageFragmentManager mTabManager;



}
