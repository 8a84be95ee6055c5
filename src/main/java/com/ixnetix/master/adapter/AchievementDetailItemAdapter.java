/*
 * Lists products, each followed by the achievement and commission figures that belong to the
 * current employee. getContentView gives the row layout, getViewHolder wraps it, and setView fills
 * a row with the product name and rebuilds its inner layout from the product's employee entries.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseListAdapter;
import com.ixnetix.master.base.BaseViewHolder;
import com.ixnetix.master.bean.AchievementDetailItemBean;
import com.ixnetix.master.util.MyTools;

public class AchievementDetailItemAdapter extends BaseListAdapter<AchievementDetailItemBean> {
    public AchievementDetailItemAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public BaseViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }


    @Override
    public void setView(int i, AchievementDetailItemBean o, BaseViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The row's data is read from getList() by index i rather than from the passed item.
        AchievementDetailItemBean bean = getList().get(i);
        viewHolder.name.setText(bean.getProduct_name());
        // Emptied first so a reused row does not keep entries added for an earlier product.
        viewHolder.achievementDetailLay.removeAllViews();
        for (int j = 0; j < bean.getEmployees().size(); j++) {
            // Only employee entries whose id equals app.getEmployeeId() get a row. A product with no
            // match shows just its name. Every entry must carry a non-null employee_id.
            if (bean.getEmployees().get(j).getEmployee_id().equals(app.getEmployeeId())) {
                viewHolder.achievementDetailLay.addView(creatItem(bean.getEmployees().get(j).getAchievement(), bean.getEmployees().get(j).getAmount()));
            }
        }
    }

    /**
     * Inflates one child line with no parent and labels the two amounts as achievement and
     * commission, each formatted by MyTools.getPriceTwoDecimal.
     */
    private View creatItem(double achievement, double amount) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.achievement_detail_item_core, null);
        TextView achievementAccount = view.findViewById(R.id.achievementAccount);
        TextView getAchievementPrice = view.findViewById(R.id.getAchievementPrice);
        achievementAccount.setText("业绩：￥" + MyTools.getPriceTwoDecimal(String.valueOf(achievement)));
        getAchievementPrice.setText("提成：￥" + MyTools.getPriceTwoDecimal(String.valueOf(amount)));
        return view;
    }

    @Override
    public int getContentView() {
        return R.layout.achievement_detail_item;
    }

    /**
     * Its fields are set by the ButterKnife injector, not by this constructor.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView name;
        LinearLayout achievementDetailLay;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
