/*
 * Template row holder for fields whose value is chosen rather than typed. It caches the name and
 * value labels, the tappable selection area and the arrow image, each looked up once in the
 * constructor for an adapter to bind.
 */
package com.ixnetix.master.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.master.R;

public class TemplateNormalHolder extends TemplateBaseHolder {

    public TextView mNormalName;
    public TextView mNormalValue;
    public RelativeLayout mSelectValue;
    public ImageView mArrow;
    public TemplateNormalHolder(View view) {
        super(view);
        mNormalName = view.findViewById(R.id.mNormalName);
        mNormalValue = view.findViewById(R.id.mNormalValue);
        mSelectValue = view.findViewById(R.id.mSelectValue);
        mArrow = view.findViewById(R.id.mArrow);
    }
}
