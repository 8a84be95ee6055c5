/*
 * Loading dialog that plays the frame animation set as the ImageView's background while it is
 * shown. showDialogDelay posts a message that shows the dialog one second later. A dismiss()
 * before that moment sets isClose, so the pending message skips the show. isShowing makes dismiss
 * call super.dismiss() only after a show().
 */
package com.ixnetix.master.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ixnetix.master.R;

/**
 * gif图片加载
 */
public class GifLoadingDialog extends Dialog {

    /**
     * 识别中路径动画
     */
    private ImageView iv_route;


    public GifLoadingDialog(Context context) {
        super(context, R.style.Dialog_bocop);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.activity_gif_loding_dialog_layout, null);
        setContentView(view);
        iv_route = view.findViewById(R.id.imageLoading);
        getWindow().setWindowAnimations(R.style.alpha_in_style);
    }

    private boolean isShowing = false;

    public void showDialogDelay() {
        isClose = false;
        // Removing any pending message first keeps repeated calls from stacking shows, and the
        // one-second delay restarts at each call.
        mhandler.removeMessages(1);
        mhandler.sendEmptyMessageDelayed(1, 1000);
    }

    private boolean isClose = false;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * delayed show runs on that thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isClose is set by a dismiss() after the last showDialogDelay(), and skips its show.
            if (isClose) {
                isClose = false;
            } else {
                show();
            }
        }
    };


    @Override
    public void show() {
        isShowing = true;
        // The layout must give imageLoading an AnimationDrawable background, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_route.getBackground();
        animationDrawable.start();
        super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing) {
            isShowing = false;
            super.dismiss();
        }
        // Set even when nothing was showing, so an earlier delayed show is skipped; the handler
        // clears the flag when that message arrives.
        isClose = true;
    }
}
