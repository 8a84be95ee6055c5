/*
 * Shows membership packages in a RecyclerView, with the package name, a metering label, the expiry
 * time, a colored total-count text and a nested list of the package's items. The metering type
 * decides both the label and whether the nested list shows per-item counts. Each bind creates a
 * fresh MembershipPackageItemAdapter and hands it the item list together with that flag.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.bean.MembershipPackageBean;
import com.ixnetix.master.view.NonScrollListView;

import java.util.List;

/**
 * 会员包列表
 */

public class MembershipPackageAdapter extends BaseRecycleAdapter<MembershipPackageBean> {

    public MembershipPackageAdapter(Context context, List<MembershipPackageBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MembershipPackageHolder(mInflater.inflate(R.layout.memebership_package_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MembershipPackageHolder packageHolder = (MembershipPackageHolder) holder;
        MembershipPackageBean bean = mList.get(position);
        // This stays true for metering type 1 or an unknown type, while types 2 and 3 turn
        // per-item counts off.
        boolean showNum = true;

        packageHolder.mPackageName.setText(bean.getName());

        switch (bean.getMetering_type()) {
            case 1:
                packageHolder.mPackageMeter.setText("单项计次");
                break;

            case 2:
                packageHolder.mPackageMeter.setText("整体计次");
                showNum = false;
                break;

            case 3:
                packageHolder.mPackageMeter.setText("无限计次");
                showNum = false;
                break;

            // An unknown metering type sets no label and keeps per-item counts shown.
            default:
                break;
        }

        packageHolder.mExpireTime.setText(bean.getExpired_at());

        // The text before the first slash decides the coloring, and text without a slash is
        // colored as a whole.
        String x = bean.getTotal_qty();
        SpannableString spannableString = new SpannableString(x);

        // For example, "3/10" colors "3" with cc60c53 and "/10" with c504549, "0/10" is all
        // c504549, and "5" with no slash is all cc60c53.
        if (x.contains("/")) {
            String y = x.substring(0, x.indexOf("/"));

            if (y.equals("0")) {
                //全灰
                spannableString.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.c504549)), 0, x.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //前面红后面灰
                spannableString.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.cc60c53)), 0, x.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.c504549)), x.indexOf("/"), x.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            //没有"/"时全部染红
            spannableString.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.cc60c53)), 0, x.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        packageHolder.mTotalCount.setText(spannableString);
        // A new item adapter is made on each bind, so the nested list never keeps items from a
        // package bound earlier to this holder.
        MembershipPackageItemAdapter itemAdapter = new MembershipPackageItemAdapter(ctx);
        packageHolder.mItemList.setAdapter(itemAdapter);
        // The adapter is attached before its data is set, and setItemBeans calls
        // notifyDataSetChanged so the nested list redraws with this package's items.
        itemAdapter.setItemBeans(bean.getItems(), showNum);
    }

    public class MembershipPackageHolder extends RecyclerView.ViewHolder {
        TextView mPackageName, mPackageMeter;                  //会员包名称和计算方式
        TextView mTotalCount, mExpireTime;                     //会员包次数和过期时间
        NonScrollListView mItemList;                           //会员包项目列表

        public MembershipPackageHolder(View itemView) {
            super(itemView);
            mPackageName = itemView.findViewById(R.id.mPackageName);
            mPackageMeter = itemView.findViewById(R.id.mPackageMeter);
            mTotalCount = itemView.findViewById(R.id.mTotalCount);
            mExpireTime = itemView.findViewById(R.id.mExpireTime);
            mItemList = itemView.findViewById(R.id.mItemList);
        }
    }
}
