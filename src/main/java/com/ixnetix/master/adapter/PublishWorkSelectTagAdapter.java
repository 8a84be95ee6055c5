/*
 * Lists WorkTagBean tags from publish_work_select_tag_item. Each tag is colored by its selection
 * flag, and its name is wrapped in hash marks.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseListAdapter;
import com.ixnetix.master.base.BaseViewHolder;
import com.ixnetix.master.bean.WorkTagBean;

public class PublishWorkSelectTagAdapter extends BaseListAdapter<WorkTagBean> {

    public PublishWorkSelectTagAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(int position, WorkTagBean item, BaseViewHolder baseViewHolder) {
        final ViewHolder holder = (ViewHolder) baseViewHolder;
        WorkTagBean workTagBean = getList().get(position);
        // Selected tags are drawn in color_gray and the rest in color_black. Setting a color in
        // both cases keeps a reused row from carrying over the previous tag's color.
        if (workTagBean.isSelect()) {
            holder.tagName.setTextColor(ctx.getResources().getColor(R.color.color_gray));
        } else {
            holder.tagName.setTextColor(ctx.getResources().getColor(R.color.color_black));
        }
        // For a tag named "sale", the row reads "#sale#". A null name would show "#null#" through
        // string concatenation.
        holder.tagName.setText("#" + workTagBean.getName() + "#");
    }

    @Override
    public int getContentView() {
        return R.layout.publish_work_select_tag_item;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tagName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
