package com.ixnetix.master.base;

import android.view.View;

import butterknife.ButterKnife;

/**
 * BaseListAdapter 的 ViewHolder 基类，构造时用 ButterKnife 注入子类的控件。
 */
public class BaseViewHolder {

    public BaseViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
