/*
 * Shows a work's tags as a list, one row per MyWorkTagBean, using the publish_work_select_tag_item
 * layout; getViewHolder wraps each row view and setView fills its single text.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseListAdapter;
import com.ixnetix.master.base.BaseViewHolder;
import com.ixnetix.master.bean.MyWorkTagBean;

/**
 * 描述:       作品详情标签列表
 */

public class WorkDetailTagAdapter extends BaseListAdapter<MyWorkTagBean> {
    public WorkDetailTagAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(int position, MyWorkTagBean data, BaseViewHolder holder) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final MyWorkTagBean mBean = getList().get(position);
        // Wraps the label in hash marks, so a label of hair shows as #hair#; a null label would
        // show as #null# through string concatenation.
        viewHolder.tagName.setText("#"+mBean.getLabel()+"#");
    }

    @Override
    public int getContentView() {
        return R.layout.publish_work_select_tag_item;
    }

    // Fields are filled by WorkDetailTagAdapter$ViewHolder$$ViewInjector
    public class ViewHolder extends BaseViewHolder {

        TextView tagName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
