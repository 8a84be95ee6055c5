/*
 * Consent dialog that shows a fixed notice in which two character ranges are bold links. Each link
 * opens WebActivity with a type extra of 1 or 2. Agree records consent through
 * MyApplication.setAgree(true) and dismisses the dialog. Disagree ends the process with
 * System.exit(0). Back and outside taps are ignored, so one of the two buttons must be pressed.
 */
package com.ixnetix.master.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.activity.WebActivity;
import com.ixnetix.master.base.MyApplication;

public class StartTipsDialog extends Dialog {

    private TextView mContent;
    private Button mDisagree, mAgree;
    private Context context;

    public StartTipsDialog(final Context context) {
        // Uses the default dialog theme, while the other dialogs here pass a style.
        super(context);
        this.context = context;

        View contentView = View.inflate(context, R.layout.dialog_start_tips, null);
        mContent = contentView.findViewById(R.id.tv_content);
        mDisagree = contentView.findViewById(R.id.mDisagree);
        mAgree = contentView.findViewById(R.id.mAgree);

        SpannableString ss = new SpannableString("请你务必审慎阅读、充分理解“服务协议\"和\"隐私政策'各条款,包括但不限于: " +
                "为了向你提供即时通讯、内容分享等服务,我们需要收集你的设备信息、操作日志等个人信息。" +
                "你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，" +
                "请点击\"同意\"开始接受我们的服务。");

        // The offsets are UTF-16 indices into the literal, with the end exclusive. Any edit to the
        // text before or inside 113–119 and 120–126 shifts what the spans cover, so they must be
        // recounted.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // context is the constructor parameter captured by the anonymous class, which is
                // why it is declared final.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        }, 113, 119, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("type", 2);
                context.startActivity(intent);
            }
        }, 120, 126, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The bold spans repeat the link ranges exactly, so both pairs must change together.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 113, 119, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 120, 126, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mContent.setText(ss);
        // LinkMovementMethod makes the ClickableSpans respond to taps; without it they would
        // render but not react.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());


        mDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process at once instead of only closing the dialog.
                System.exit(0);
            }
        });

        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored on the application object before the dialog closes.
                MyApplication.getInstance().setAgree(true);
                StartTipsDialog.this.dismiss();
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // WRAP_CONTENT in both directions sizes the window to the inflated layout.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setContentView(contentView);


    }
}
