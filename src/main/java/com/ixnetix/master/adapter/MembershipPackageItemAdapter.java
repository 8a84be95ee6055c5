/*
 * Backs the nested item list inside a membership package row, showing each item's name and, when
 * enabled, its colored count. The owner supplies the items and the show-count flag together
 * through setItemBeans, which refreshes the list; until then the list is empty. Rows are recycled
 * through a holder stored in the view tag.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.bean.MembershipPackageItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员包的项目列表
 */

public class MembershipPackageItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 before setItemBeans is called; setItemBeans then
     * replaces it with the caller's list reference.
     */
    private List<MembershipPackageItemBean> itemBeans = new ArrayList<>();              //会员包的项目列表
    /**
     * Set to false by the owner when the package's metering type hides per-item counts.
     */
    private boolean isShowNum = true;                                                   //是否显示次数

    public MembershipPackageItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Items and flag are set in one call, so rows are never bound with another package's flag.
     */
    public void setItemBeans(List<MembershipPackageItemBean> itemBeans, boolean isShowNum) {
        this.itemBeans = itemBeans;
        this.isShowNum = isShowNum;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemBeans.size();
    }

    @Override
    public MembershipPackageItemBean getItem(int i) {
        return itemBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.membership_package_item_item, null);

            holder = new ItemHolder();
            holder.mItemName = convertView.findViewById(R.id.mItemName);
            holder.mItemCount = convertView.findViewById(R.id.mItemCount);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Reads through getItem, so it always uses the list most recently passed to setItemBeans.
        MembershipPackageItemBean bean = getItem(i);

        holder.mItemName.setText(bean.getName());

        // Visibility is set on both branches of every bind, because a recycled row may come from a
        // row where counts were hidden.
        if (isShowNum) {
            holder.mItemCount.setVisibility(View.VISIBLE);
            String x = bean.getTotal_qty();
            // A null total_qty shows as blank.
            SpannableString spannableString = new SpannableString(x == null ? "" : x);

            if (x != null) {
                // The count is split at its first slash: "0/5" is all c504549, while "2/5" colors
                // "2" with cc60c53 and "/5" with c504549.
                if (x.substring(0, x.indexOf("/")).equals("0")) {
                    //全灰
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c504549)), 0, x.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    //前面红后面灰
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cc60c53)), 0, x.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c504549)), x.indexOf("/"), x.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            holder.mItemCount.setText(spannableString);
        } else {
            // GONE takes the hidden count out of the layout, so it leaves no empty space.
            holder.mItemCount.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ItemHolder {
        TextView mItemName, mItemCount;       //项目名称,项目次数
    }
}
