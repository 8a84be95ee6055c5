/*
 * Base class for fragments that wraps a subclass layout in a RootView title frame and swaps
 * loading and error overlays over it. onCreateView builds the RootView, keeps the inflated layout
 * as contentView, binds fields, then runs the three init hooks. showProgress and dismissProgress
 * choose between a gif dialog and an in-page overlay based on loadingType. The in-page path hides
 * contentView and adds a progress ActionView, which ErrorHappen can replace with an error
 * ActionView. viewAnimation cross-fades between these views and clears the Errorview or
 * progressView field once a faded view is removed, so null in either field means that overlay is
 * gone.
 */
package com.ixnetix.master.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import butterknife.ButterKnife;

import com.ixnetix.master.R;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.LoadingType;
import com.ixnetix.master.data.ResultCode;
import com.ixnetix.master.view.ActionView;
import com.ixnetix.master.view.RootView;

public abstract class BaseFragment extends BaseFunctionFragement {


    /**
     * The subclass layout as returned by RootView.setContentView; hidden while an overlay covers
     * it and made visible again when it is faded back in.
     */
    protected View contentView;
    protected RootView root;
    protected boolean needShowProgress = false;
    /**
     * 默认都是 本包 loading
     */
    public LoadingType loadingType = LoadingType.TypeInside;
    /**
     * loadingType is put back to this value after every dismissProgress, so a changed loadingType
     * lasts for one show and dismiss pair.
     */
    protected LoadingType defaultLoadingType = LoadingType.TypeInside;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setView has to run before the null check because it is what assigns contentView.
        root = setView();
        if (root == null || contentView == null) {
            throw new IllegalStateException("root view and contentView must not be empty");
        }

        // The hooks run after ButterKnife has bound fields, so initView can use bound views;
        // initData runs last, after views and listeners are set up.
        initView();
        initListener();
        initData();
        return root;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }


    private RootView setView() {
        // ctx is inherited and has to be set before onCreateView, since the RootView is built from
        // it.
        RootView rootView = new RootView(ctx, true);
        contentView = rootView.setContentView(getContentView());
        // Binds annotated fields against the whole RootView tree, so injected views may sit in the
        // content layout or in the frame around it.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * 隐藏标题
     */
    public void HideTitleBar() {
        root.HideTitleBar();
    }

    /**
     * 设置头部提示语言 默认 文字中蓝色边框
     *
     * @param mActivity
     */
    public void setShowResultTopTxt(Context mActivity, String top) {
        root.setShowResultTopTxt(mActivity, top);
    }

    /**
     * 设置头部自定义布局
     *
     * @param view
     */
    public void setCustomTitleLayout(View view) {
        root.setHeadCustomLayout(view);
    }

    /**
     * 左拉监听
     *
     * @param leftListener
     */
    public void setLeftBarListener(View.OnClickListener leftListener) {
        root.setLeftBarListener(leftListener);
    }

    /**
     * 右拉监听
     *
     * @param rightListener
     */
    public void setOnRightBarListener(View.OnClickListener rightListener) {
        root.setRightBarListener(rightListener);
    }

    /**
     * 中间监听
     *
     * @param centerListener
     */
    public void setCenterListener(View.OnClickListener centerListener) {
        root.setCenterListener(centerListener);
    }

    /**
     * 设置右拉框内容，在此只按照文本显示
     *
     * @param text
     */
    public void setRighText(Object text) {
        root.setRighText(text);
    }

    /**
     * 设置右边文字的右边图标
     */
    public void setRightTextRightDrawable(Drawable drawable) {
        root.setRighTextRightDrawable(drawable);
    }

    public void setTitle(CharSequence title) {
        root.setTitle(title);
    }


    /**
     * Any previous error view is dropped first, so at most one error overlay is attached. With no
     * progress overlay the error view is simply added; otherwise it fades in while progressView
     * fades out and is removed.
     */
    protected void ErrorHappen(DataErrorCallBack callBack, int layoutId, int... viewId) {
        root.removeView(Errorview);
        Errorview = null;
        // INVISIBLE keeps contentView's place in the layout while the overlay covers it.
        contentView.setVisibility(View.INVISIBLE);
        Errorview = new ActionView(ctx);
        Errorview.addActionView(callBack, layoutId, viewId);
        if (progressView == null) {
            root.addView(Errorview);
        } else {
            viewAnimation(Errorview, progressView);
        }
    }

    /**
     * Null when that overlay is not attached; the end listener in viewAnimation sets them back to
     * null.
     */
    protected ActionView Errorview, progressView;

    /**
     * 从默认页转去之前的解析内容页
     */
    private void dissShowProgressInside() {
        // Fades content in over each overlay; viewAnimation returns at once for a null view, so
        // with only a progress overlay the first call does nothing.
        viewAnimation(contentView, Errorview);
        viewAnimation(contentView, progressView);
    }


    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(int title) {
        root.setTitle(title);
    }

    public void setTitleCenter(Object title) {
        root.setTitleCenter(title);
    }

    public void setRihtText(Object text) {
        root.setRighText(text);
    }

    @Override
    public void showProgress(boolean cancelable) {
        // TypeDialog and TypeGif both use the gif dialog of the parent class; only TypeInside
        // builds the in-page overlay, from the host activity's progress layout id.
        if (loadingType == LoadingType.TypeDialog) {
            super.showGifProgress(cancelable);
        } else if (loadingType == LoadingType.TypeInside) {
            ShowProgressInside(activity.getProgressView());
        } else if (loadingType == LoadingType.TypeGif) {
            super.showGifProgress(cancelable);
        }
    }

    @Override
    public void dismissProgress() {
        if (loadingType == LoadingType.TypeDialog) {
            super.dismissGifProgress();
        } else if (loadingType == LoadingType.TypeInside) {
            dissShowProgressInside();
        } else if (loadingType == LoadingType.TypeGif) {
            super.dismissGifProgress();
        }

        // Restores the default after each dismiss. Example: set loadingType to TypeGif, call
        // showProgress then dismissProgress, and the gif dialog closes and loadingType is
        // TypeInside again.
        if (loadingType != defaultLoadingType) {
            loadingType =defaultLoadingType;
        }

    }



    private void ShowProgressInside(int layoutId) {
        // Both overlays are dropped and replaced, so calling showProgress twice leaves one
        // progress view, and a showing error view is discarded without a fade.
        root.removeView(Errorview);
        root.removeView(progressView);
        progressView =null;
        Errorview = null;
        contentView.setVisibility(View.INVISIBLE);
        progressView = new ActionView(ctx);
        progressView.addProgressView(layoutId);
        progressView.addLodignInside();
        root.addView(progressView);
    }


    /**
     * Cross-fades show from alpha 0 to 1 and dissMissView from 1 to 0 over 300 ms. A null
     * dissMissView means there is nothing to hide, so the call returns without touching show.
     */
    private void viewAnimation(final View show, final View dissMissView) {
        if (dissMissView == null) {
            return;
        }
        if (show == contentView && show.getVisibility() != View.VISIBLE) {
            show.setVisibility(View.VISIBLE);
        }
        if (root != null && show != root) {
            root.setContentView(show);
        }
        // removeView first avoids the exception ViewGroup.addView throws for a child that already
        // has a parent; adding again keeps the fading view attached even if it had been removed.
        root.removeView(dissMissView);
        root.addView(dissMissView);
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
                root.removeView(dissMissView);
                // The field is cleared only if it still points at the faded view; if
                // ShowProgressInside or ErrorHappen made a new overlay during the 300 ms, that
                // newer one stays referenced.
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

    /**
     * Subclass hooks, called in this order by onCreateView after binding.
     */
    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 错误界面
     *
     * @param code
     */
    protected void ErrorHappen(ResultCode code, DataErrorCallBack callBack) {

        // Both branches show the error_trouble layout with btnTry as the action view, whatever the
        // code.
        if (code == ResultCode.NETWORK_TROBLE) {
            ErrorHappen(callBack, R.layout.error_trouble, R.id.btnTry);
        } else {
            ErrorHappen(callBack, R.layout.error_trouble, R.id.btnTry);
        }

    }

    public void setRightIcon(int rightId) {
        root.setRightIcon(rightId);
    }

    /**
     * get RootView
     *
     * @return
     */
    public RootView getRootView() {
        return root;
    }

    /**
     * get Frgament Content View ,Use Before initView();
     *
     * @return
     */
    protected abstract int getContentView();


}
