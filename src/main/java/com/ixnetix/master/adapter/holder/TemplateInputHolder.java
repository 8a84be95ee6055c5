/*
 * Template row holder for free-text fields. It caches the field-name label and the NOPasteEditText
 * input in the constructor so an adapter can bind both without looking them up again.
 */
package com.ixnetix.master.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.view.NOPasteEditText;

public class TemplateInputHolder extends TemplateBaseHolder {

    public TextView mTemplateName;
    public NOPasteEditText mTemplateInput;
    public TemplateInputHolder(View view) {
        super(view);
        mTemplateName = view.findViewById(R.id.mTemplateName);
        mTemplateInput = view.findViewById(R.id.mTemplateInput);
    }
}
