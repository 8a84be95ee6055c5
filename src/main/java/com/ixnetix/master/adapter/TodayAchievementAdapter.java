/*
 * Shows today's performance records in a RecyclerView, one row per TodayAchievementBean. Rows come
 * from the base adapter's list. onCreateViewHolder inflates today_achievement_item, and the
 * ViewHolder looks up its five views once. After that, onBindViewHolder fills them for a position
 * with the order label, creation time, performance and commission amounts, and an icon chosen by
 * order type.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.bean.TodayAchievementBean;
import com.ixnetix.master.util.MyTools;

/**
 * 描述:         今日业绩列表
 */

public class TodayAchievementAdapter extends BaseRecycleAdapter<TodayAchievementBean> {


    public TodayAchievementAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.today_achievement_item, parent, false), 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TodayAchievementBean bean = getList().get(position);
        viewHolder.serviceName.setText(bean.getOrder_type_label());
        viewHolder.serviceTime.setText(bean.getCreated_at());
        // Appending an empty string turns the total into a string before
        // MyTools.getPriceTwoDecimal formats it; the commission line below does the same.
        viewHolder.serviceAchievement.setText("业绩：" + MyTools.getPriceTwoDecimal(bean.getGrand_total() + ""));
        viewHolder.serviceSalary.setText("提成：" + MyTools.getPriceTwoDecimal(bean.getCommission_amount() + ""));
        // Only types 0, 2 and 3 get their own icons; 1, 5 and any other value all show the same
        // sell icon. Every branch sets an image, so a reused row never keeps the previous icon.
        switch (bean.getOrder_type()) {
            case 0:
                viewHolder.serviceTypeImg.setImageResource(R.mipmap.mysalary_project_collect_icon);
                break;
            case 1:
                viewHolder.serviceTypeImg.setImageResource(R.mipmap.mysalary_sell_icon);
                break;
            case 2:
                viewHolder.serviceTypeImg.setImageResource(R.mipmap.mysalary_refuse_icon);
                break;
            case 3:
                viewHolder.serviceTypeImg.setImageResource(R.mipmap.mysalary_card_icon);
                break;
            case 5:
                viewHolder.serviceTypeImg.setImageResource(R.mipmap.mysalary_sell_icon);
                break;
            default:
                viewHolder.serviceTypeImg.setImageResource(R.mipmap.mysalary_sell_icon);
                break;
        }
    }



    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is only handed back for the
        // position it was created for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView serviceTypeImg;
        private TextView  serviceName;
        private TextView  serviceTime;
        private TextView  serviceAchievement;
        private TextView  serviceSalary;


        public ViewHolder(View itemView, int type) {
            super(itemView);

            serviceTypeImg = itemView.findViewById(R.id.serviceTypeImg);
            serviceName = itemView.findViewById(R.id.serviceName);
            serviceTime = itemView.findViewById(R.id.serviceTime);
            serviceAchievement = itemView.findViewById(R.id.serviceAchievement);
            serviceSalary = itemView.findViewById(R.id.serviceSalary);

        }
    }

}
