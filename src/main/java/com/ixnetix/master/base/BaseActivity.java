/*
 * Base activity that wraps each screen's layout in a RootView with a title bar, and manages inline
 * loading and error views, a loading dialog and a network-reconnect broadcast. onCreate locks
 * portrait, registers the connectivity receiver on the application context, builds the RootView
 * around getContentView, then runs ButterKnife injection and initView, initListener and initData
 * in that order. The content view and the inline progress and error views share one RootView;
 * viewAnimation cross-fades between them and clears the progressView or Errorview field once its
 * view is removed. Most title-bar methods simply forward to ScreentView.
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
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnetix.master.R;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.LoadingType;
import com.ixnetix.master.data.ResultCode;
import com.ixnetix.master.util.PageFragmentManager;
import com.ixnetix.master.view.ActionView;
import com.ixnetix.master.view.LoadingDialog;
import com.ixnetix.master.view.RootView;

import org.simple.eventbus.EventBus;

/**
 * activity基类
 */
public abstract class BaseActivity extends BaseFunctionActivity {
    protected ActionView progressView;
    protected ActionView Errorview;
    protected View contentView;

    protected boolean needShowProgress = false;
    /**
     * Read in onCreate before super.onCreate, so a subclass must set it in a field initializer or
     * constructor for full screen to take effect.
     */
    protected boolean isNeedFullScreen = false;
    /**
     * The loading style that dismissProgress restores after every dismissal; a subclass can assign
     * a different default.
     */
    protected LoadingType defaultLoadingType = LoadingType.TypeInside;
    /**
     * Chooses how dismissProgress hides the loading state. A caller may switch it for a single
     * load, because dismissProgress resets it to defaultLoadingType.
     */
    public LoadingType loadingType = defaultLoadingType;
    public RootView ScreentView;
    private LoadingDialog loadDialog;
    protected RefreshBroadcast broadCast;

    /**
     * Set by the receiver when it skips its first connectivity broadcast; the flag belongs to each
     * activity instance.
     */
    private boolean isFirtTime = false;
    //核心Fragment容器管理者
    public PageFragmentManager mTabManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field initializer above ran before the subclass's, so it takes its default here.
        loadingType = defaultLoadingType;
        // The portrait lock and the full-screen flags are applied before super.onCreate and before
        // any content is set. A failure to lock the orientation is ignored, and onCreate carries
        // on.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        if (isNeedFullScreen) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);

        broadCast = new RefreshBroadcast();
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the application context, so onDestroy must unregister it
        // on that same context.
        ctx.getApplicationContext().registerReceiver(broadCast, dynamic_filter);

        // setView also assigns contentView, and the null check below relies on that side effect.
        ScreentView = setView();
        if (ScreentView == null || contentView == null)
            throw new IllegalStateException("content view and contentView must not be empty");
        setContentView(ScreentView);
        // Injection runs after setContentView so ButterKnife can find the views, and before the
        // init hooks so they can use the injected fields.
        ButterKnife.inject(this);
        initView();
        initListener();
        initData();
    }

    /**
     * 取消监听广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same application context that onCreate registered with.
        ctx.getApplicationContext().unregisterReceiver(broadCast);
        // dismissProgress skips the dialog while finishing, so it is closed here.
        if (loadDialog != null) loadDialog.dismiss();
    }

    /**
     * Layout resource that setView inflates into the RootView's content area.
     */
    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 隐藏标题栏
     */
    public void HideTitleBar() {
        ScreentView.HideTitleBar();
    }

    /**
     * 设置标题栏左边资源
     *
     * @param rid
     */
    public void setLeftIcon(int rid) {
        ScreentView.setLeftIcon(rid);
    }

    /**
     * 设置显示美农提示
     *
     * @param ctx
     * @param showTopTxt
     */
    public void setShowResultTopTxt(Context ctx, String showTopTxt) {
        ScreentView.setShowResultTopTxt(ctx, showTopTxt);
    }

    /**
     * 设置顶部自定义的view
     *
     * @param titellayout
     */
    public void setCustomTitleLayout(View titellayout) {
        ScreentView.setHeadCustomLayout(titellayout);
    }

    /**
     * Builds the RootView, inflates the subclass layout into it and keeps the result in
     * contentView. The default left-bar action is back navigation, which setLeftBarListener can
     * replace.
     */
    private RootView setView() {
        RootView root = new RootView(ctx);
        contentView = root.setContentView(getContentView());
        root.setLeftBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return root;
    }

    public void setLeftBarListener(View.OnClickListener leftListener) {
        ScreentView.setLeftBarListener(leftListener);
    }

    public void setOnRightBarListener(View.OnClickListener rightListener) {
        ScreentView.setRightBarListener(rightListener);
    }

    public void setCenterListener(View.OnClickListener onCentreListener) {
        ScreentView.setCenterListener(onCentreListener);
    }

    public void setRighText(Object rightTxt) {
        ScreentView.setRighText(rightTxt);
    }

    public void setRightTextRightDrawable(Drawable right) {
        ScreentView.setRighTextRightDrawable(right);
    }

    @Override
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

    public void setRihtText(Object text) {
        ScreentView.setRighText(text);
    }

    public void setRightIcon(int rid) {
        ScreentView.setRightIcon(rid);
    }

    public ImageView getRightMsgIcon() {
        return ScreentView.getRightMsgIcon();
    }

    public ImageView getRightShare() {
        return ScreentView.getRightShare();
    }

    public ImageView getRightIcon() {
        return ScreentView.getRightIcon();
    }

    /**
     * 获取工具条
     *
     * @return
     */
    public View getToolBar() {
        return ScreentView.getToolbar();
    }

    public FrameLayout getRightLayout() {
        return ScreentView.getRightLayout();
    }

    /**
     * Both branches show the same error_trouble layout with btnTry as the retry view, so the
     * result code does not change what appears.
     */
    protected void ErrorHappen(ResultCode code, DataErrorCallBack callBack) {
        if (code == ResultCode.NETWORK_TROBLE) {
            ErrorHappen(callBack, R.layout.error_trouble, R.id.btnTry);
        } else {
            ErrorHappen(callBack, R.layout.error_trouble, R.id.btnTry);
        }
    }

    /**
     * Replaces any earlier error view with a new ActionView built from resData and hides the
     * content. If no inline progress view is up, the error view is added directly; otherwise it
     * cross-fades in over the progress view.
     */
    protected void ErrorHappen(DataErrorCallBack callBack, int resData, int... reloadIds) {
        ScreentView.removeView(Errorview);
        Errorview = null;
        contentView.setVisibility(View.INVISIBLE);
        Errorview = new ActionView(ctx);
        Errorview.addActionView(callBack, resData, reloadIds);
        if (progressView == null) {
            ScreentView.setContentView(Errorview);
        } else {
            viewAnimation(this.Errorview, progressView);
        }
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void showProgress(boolean showBackGround) {
        // Inline error and progress views are removed so only the dialog shows, over the content
        // again. Nothing is shown while the activity is finishing, and any exception from showing
        // is swallowed.
        ScreentView.removeView(Errorview);
        ScreentView.removeView(progressView);
        contentView.setVisibility(View.VISIBLE);
        try {
            if (!isFinishing()) {
                if (loadDialog == null) {
                    loadDialog = new LoadingDialog(ctx);
                }
                if (!loadDialog.isShowing())
                    loadDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void dismissProgress() {
        // TypeDialog and TypeGif both go through the base class's gif dismissal. TypeInside fades
        // the content back in over any inline error or progress view.
        if (loadingType == LoadingType.TypeDialog){
            super.dismissGifProgress();
        }else if(loadingType == LoadingType.TypeInside){
            dissShowProgressInside();
        }else if(loadingType == LoadingType.TypeGif){
            super.dismissGifProgress();
        }
        // Because of this reset, a change to loadingType lasts only until the next dismissal.
        if (loadingType != defaultLoadingType){
            loadingType = defaultLoadingType;
        }
        // The dialog is dropped after it is dismissed, so showProgress builds a new one next time.
        // While the activity is finishing, the dialog is left for onDestroy to close.
        try {
            if(!isFinishing()){
                if(loadDialog!=null)
                    if(loadDialog.isShowing()){
                        loadDialog.dismiss();
                        loadDialog = null;
                    }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示加载项
     */
    private void ShowProgressInside(int resId) {
        ScreentView.removeView(Errorview);
        ScreentView.removeView(progressView);
        progressView = null;
        Errorview = null;
        contentView.setVisibility(View.INVISIBLE);
        progressView = new ActionView(ctx);
        View myView = LayoutInflater.from(ctx)
                .inflate(resId, null);
        ImageView gifLoadingIm = myView.findViewById(R.id.imageLoading);
        //获取动画
        AnimationDrawable mDrawable = (AnimationDrawable)gifLoadingIm.getBackground();
        //开始动画
        mDrawable.start();
        progressView.addProgressView(resId);
        progressView.addLodignInside();
        ScreentView.setContentView(progressView);
    }

    /**
     * Fades the content back in over the error view and then over the progress view. viewAnimation
     * returns at once for whichever of the two is null.
     */
    private void dissShowProgressInside() {
        viewAnimation(contentView, Errorview);
        viewAnimation(contentView, progressView);
    }

    /**
     * 过度动画
     *
     * @param showView
     * @param hideView
     */
    private void viewAnimation(final View showView, final View hideView) {

        // With no view to hide there is nothing to fade, so showView is left as it is.
        if (hideView == null) return;
        // The content view stays attached to the RootView and is only hidden, so here it is made
        // visible instead of being added again. Any other showView is set into the RootView.
        if (showView == contentView)
            if (showView.getVisibility() != View.VISIBLE)
                showView.setVisibility(View.VISIBLE);
        if (null != contentView && showView != contentView) {
            ScreentView.setContentView(showView);
        }
        ScreentView.removeView(hideView);
        ScreentView.setContentView(hideView);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // For 300 ms the shown view fades from alpha 0 to 1 while the hidden view fades from 1 to
        // 0, both on one accelerate-decelerate curve.
        set.playTogether(
                ObjectAnimator.ofFloat(showView, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(hideView, "alpha", 1.0f, 0.0f)
        );
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After the fade, the hidden view is detached. Its field is cleared only if it is
                // still the current error or progress view, so a newer view created during the
                // fade is kept.
                ScreentView.removeView(hideView);
                if (hideView == Errorview) Errorview = null;
                if (hideView == progressView) progressView = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.setDuration(300).start();
    }

    /**
     * 杀死进程
     */
    public void killProcess() {
        // killBackgroundProcesses acts only on this package's background processes and needs the
        // KILL_BACKGROUND_PROCESSES permission. It does not end a process that is in the
        // foreground.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(getPackageName());
    }

    public RootView getRootView() {
        return ScreentView;
    }

    public class RefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action, or any other exception in this handler, is swallowed by the catch
                // below.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // 注册时收到的第一条广播忽略
                    if (!isFirtTime) {
                        isFirtTime = true;
                        return;
                    }
                    ConnectivityManager conectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = conectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = conectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Posts an event tagged NET_RE_CONENECT to the default EventBus when mobile or
                    // Wi-Fi is connected. A broadcast that reports no connection posts nothing.
                    if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
                        EventBus.getDefault().post(new Object(), "NET_RE_CONENECT");
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Layout resource id for a custom loading dialog; subclasses can override it to supply their
     * own.
     */
    public int getProgressView() {
        return R.layout.activity_custom_loding_dialog_layout;
    }
}
