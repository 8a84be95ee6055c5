/*
 * Bottom sheet that offers five share targets. The constructor inflates share_bottom_layout and
 * has ButterKnife fill the five LinearLayout fields. It then docks the window at the bottom at
 * full width and registers this dialog as the click listener of each row. onClick turns the tapped
 * row into an integer code for ShareToOthersListener.onConfirm and then dismisses the sheet.
 */
package com.ixnetix.master.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixnetix.master.R;
import com.ixnetix.master.listener.ShareToOthersListener;

public class ShareToOthersBottomDialog extends Dialog implements View.OnClickListener {
    private Context ctx;
    private ShareToOthersListener shareListener;
    /**
     * Package-private so that ShareToOthersBottomDialog$$ViewInjector can assign them.
     */
    LinearLayout weixinFriendLayout;
    LinearLayout copyLinkLayout;
    LinearLayout weixinCircleLayout;
    LinearLayout qqLayout;
    LinearLayout weiboLayout;

    public ShareToOthersBottomDialog(Context context, ShareToOthersListener sharelis) {
        super(context, R.style.BottomViewTheme_Defalut);
        ctx = context;
        shareListener = sharelis;
        initView();
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        // Codes are weixinFriendLayout 1, weixinCircleLayout 2, qqLayout 3, weiboLayout 4 and
        // copyLinkLayout 5. The listener sees only the number, so this mapping and the listener's
        // must agree. onConfirm runs before dismiss, and taps on other views do nothing.
        switch (v.getId()) {
            case R.id.weiboLayout:
            shareListener.onConfirm(4);
                dismiss();
            break;
            case R.id.qqLayout:
            shareListener.onConfirm(3);
            dismiss();
            break;
            case R.id.weixinCircleLayout:
            shareListener.onConfirm(2);
            dismiss();
            break;
            case R.id.copyLinkLayout:
            shareListener.onConfirm(5);
            dismiss();
            break;
            case R.id.weixinFriendLayout:
            shareListener.onConfirm(1);
            dismiss();
            break;
        }
    }

    private void initView() {
        View contentView = View.inflate(ctx, R.layout.share_bottom_layout, null);
        // Must come before the setOnClickListener calls below, which read the injected fields.
        ButterKnife.inject(this, contentView);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹开动画，底部弹起
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Only the width is forced to MATCH_PARENT; the height stays as the theme and layout give
        // it.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(contentView);
        weixinFriendLayout.setOnClickListener(this);
        copyLinkLayout.setOnClickListener(this);
        weixinCircleLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
    }
}
