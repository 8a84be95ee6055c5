/*
 * Confirm-style dialog with an OK button, a cancel button, a text body and an optional title.
 * Callers set the texts, the gravity and a DialogSelectListener through setters. The setters only
 * store values in fields, and initViews copies them onto the views when onCreate runs, which
 * Dialog does on the first show, so they must be set before showing. Either button passes the
 * tapped view to the listener and then cancels the dialog. With back and outside taps turned off,
 * that is the only way it closes.
 */
package com.ixnetix.master.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixnetix.master.R;

public class DefaultDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Button btnOk, btnCancle;
    // 要显示的内容
    private TextView description;
    // 对话框的标题
    private TextView dailogTitle;
    // 取消，与，确定的文本

    private String descriptionStr;
    private String btnOkStr;
    private String btnCancleStr;
    private String dialogTitleStr;
    private Window window = null;
    /**
     * -1 means no gravity was set. Any other value is applied to the body in initViews, together
     * with side padding.
     */
    private int grvatity = -1;


    private DialogSelectListener mListener;

    public DefaultDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default);
        window = getWindow();
        // Both dimensions are WRAP_CONTENT, so the window takes the size of dialog_default's
        // content.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 设置对话框的高度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置对话框的宽度
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 重新添加布局属性
        window.setAttributes(p);
        // With both flags off, neither a tap outside nor the back key closes the dialog; only the
        // cancel() in onClick does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
    }

    /**
     * Called from onCreate after setContentView, so the views exist. The buttons always close the
     * dialog; onClick passes them to whatever listener is set at the time of the tap.
     */
    private void initViews() {

        btnOk = findViewById(R.id.btn_ok);
        btnCancle = findViewById(R.id.btn_cancle);
        description = findViewById(R.id.content);
        dailogTitle = findViewById(R.id.dailogTitle);
        // 设置按钮的监听
        btnOk.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        // 如果了布局属性，则重新设置属性
        if (grvatity != -1) {
            description.setGravity(grvatity);
            // The padding is 30 pixels on each side and is added only when a gravity was set.
            description.setPadding(30, 0, 30, 0);
        }
        // 如果参数不为空则说明需要替换成新的文本
        if (descriptionStr != null) {
            description.setText(descriptionStr);
            // Scrolling movement lets a body longer than the view scroll inside the TextView.
            description.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (btnOkStr != null) {
            btnOk.setText(btnOkStr);
        }
        if (btnCancleStr != null) {
            btnCancle.setText(btnCancleStr);
        }
        // The title view is made visible only here, so without a title string it keeps the
        // visibility the layout gives it.
        if (dialogTitleStr != null) {
            dailogTitle.setVisibility(View.VISIBLE);
            dailogTitle.setText(dialogTitleStr);
        }

    }

    /**
     * 自定义popuwindow的监听器
     *
     * @param listener
     */
    public void setDialogListener(DialogSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The listener gets the tapped view and can tell OK from cancel by its id, R.id.btn_ok
            // or R.id.btn_cancle.
            mListener.onChlidViewClick(v);
        }
        // Runs after the listener for both buttons, so the dialog closes even when no listener is
        // set.
        cancel();

    }

    /**
     * 设置内容
     *
     * @param description
     */
    public void setDescription(String description) {
        // Like the other setters, this only stores the text; it reaches the view in initViews, so
        // a call after the first show has no visible effect.
        this.descriptionStr = description;
    }

    /**
     * 设置确定按钮的文本
     *
     * @param btnOk
     */
    public void setBtnOk(String btnOk) {
        this.btnOkStr = btnOk;
    }

    /**
     * 设置取消按钮的文本
     *
     * @param btnCancle
     */
    public void setBtnCancle(String btnCancle) {
        this.btnCancleStr = btnCancle;
    }

    /**
     * 对话框的标题
     *
     * @param dialogTitle
     */
    public void setDialogTitle(String dialogTitle) {
        this.dialogTitleStr = dialogTitle;
    }

    /**
     * 重新设置内容的布局
     *
     * @param grvatity
     */
    public void setContentGravity(int grvatity) {
        this.grvatity = grvatity;
    }

}
