/*
 * An EditText that ignores the paste menu actions while every other text action still reaches the
 * base class.
 */
package com.ixnetix.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能粘贴的输入框 (输入、setText、TextWatcher 照常)
 */
public class NOPasteEditText extends EditText {

    public NOPasteEditText(Context context) {
        super(context);
    }

    public NOPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NOPasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true marks the action as handled, so the base paste code never runs; typed
        // input is not affected.
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            // 吞掉粘贴
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
