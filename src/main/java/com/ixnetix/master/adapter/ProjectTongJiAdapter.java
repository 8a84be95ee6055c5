/*
 * Fills a statistics table from ProjectTongjiBean entries using project_tong_ji_item_view. Each
 * row shows a project's name and five totals in six fixed-width columns, with backgrounds striped
 * by position.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseListAdapter;
import com.ixnetix.master.base.BaseViewHolder;
import com.ixnetix.master.bean.ProjectTongjiBean;

import java.util.List;

public class ProjectTongJiAdapter extends BaseListAdapter<ProjectTongjiBean> {


    public ProjectTongJiAdapter(Context context, List<ProjectTongjiBean> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(int position, ProjectTongjiBean item, BaseViewHolder baseViewHolder) {
        final ViewHolder holder = (ViewHolder) baseViewHolder;
        // Odd positions get #F4F4F4 and even ones get #FFFFFF, so rows 0 and 2 share a color. Both
        // branches set a color, so reused rows are striped again correctly.
        if (position % 2 == 1) {
            holder.mItemMain.setBackgroundColor(Color.parseColor("#F4F4F4"));
        } else {
            holder.mItemMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // LayoutParams widths are in pixels, so each of the six columns is 250 pixels and together
        // they take 1500 pixels whatever the screen size.
        holder.mName.getLayoutParams().width = 250;
        holder.mNumber.getLayoutParams().width = 250;
        holder.mYeji.getLayoutParams().width = 250;
        holder.mCash.getLayoutParams().width = 250;
        holder.mCard.getLayoutParams().width = 250;
        holder.mTaoCan.getLayoutParams().width = 250;
        holder.mName.setText(item.getProject_name());
        // If these getters return int, passing them directly would pick setText(int), which reads
        // the value as a resource id. String.valueOf keeps the value as text.
        holder.mNumber.setText(String.valueOf(item.getTotal_project_number()));
        holder.mYeji.setText(String.valueOf(item.getTotal_achievement()));
        holder.mCash.setText(String.valueOf(item.getTotal_check_type()));
        holder.mCard.setText(String.valueOf(item.getTotal_card_type()));
        holder.mTaoCan.setText(String.valueOf(item.getTotal_grouped_service_type()));
    }

    @Override
    public int getContentView() {
        return R.layout.project_tong_ji_item_view;
    }

    public class ViewHolder  extends BaseViewHolder {

        LinearLayout mItemMain;
        TextView mName;
        TextView mNumber;
        TextView mYeji;
        TextView mCash;
        TextView mCard;
        TextView mTaoCan;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
