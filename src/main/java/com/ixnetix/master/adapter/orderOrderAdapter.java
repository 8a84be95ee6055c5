/*
 * Shows online appointment orders in a RecyclerView, one row per orderOrderBean.
 * onCreateViewHolder inflates order_order_item, and the ViewHolder caches its nine views.
 * onBindViewHolder then fills them with the customer's name, formatted phone, status label,
 * appointment start time, member card, joined product names, paid total, a gender icon and the
 * employee avatar loaded through ImageLoader.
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
import com.ixnetix.master.bean.orderOrderBean;
import com.ixnetix.master.util.DisplayUtil;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的预约 -  线上订单
 */

public class orderOrderAdapter extends BaseRecycleAdapter<orderOrderBean> {
    public orderOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.order_order_item, parent, false), 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        orderOrderBean bean = getList().get(position);
        viewHolder.userName.setText(bean.getCustomer_name());
        viewHolder.userPhoneNumber.setText(MyTools.getFormatMobile(bean.getMobile()));
        viewHolder.orderType.setText(bean.getGlobal_status_label());
        viewHolder.orderTime.setText("预约时间：" + bean.getPre_order().getAppointment_start_at());
        // A null or empty card name shows 散客 in place of a card name.
        viewHolder.membershipCardType.setText("会员卡：" + (bean.getStore_member_card_name() != null && !bean.getStore_member_card_name().equals("") ? bean.getStore_member_card_name() : "散客"));
        String s = "";
        // Joins product names with commas and no trailing comma: items A, B, C give A,B,C. One
        // item gives just its name, and no items leave the text after the label empty.
        for (int i = 0; i < bean.getItems().size(); i++) {
            if (i == bean.getItems().size() - 1) {
                s += bean.getItems().get(i).getProduct_name();
            } else {
                s += bean.getItems().get(i).getProduct_name() + ",";
            }
        }
        viewHolder.orderProject.setText("预约项目：" + s);
        // The total is appended as returned, after the ￥ sign, with no decimal formatting here.
        viewHolder.orderPayPrice.setText("支付费用：￥" + bean.getGrand_total());

        // Gender 1 shows the men icon and 2 the women icon; any other value clears the drawable
        // and hides the view, so nothing from an earlier bind stays visible.
        if (bean.getGender() == 2 || bean.getGender() == 1) {
            viewHolder.userGender.setImageResource(bean.getGender() == 1 ? R.mipmap.home_men_icon : R.mipmap.home_women_icon);
            viewHolder.userGender.setVisibility(View.VISIBLE);
        } else {
            viewHolder.userGender.setImageDrawable(null);
            viewHolder.userGender.setVisibility(View.GONE);
        }

        // The avatar URL goes to the shared ImageLoader with display options built from the app
        // logo resource.
        ImageLoader.getInstance().displayImage(bean.getStore_employee_avatar_url(), viewHolder.headImage, DisplayUtil.getDisplayImageOptions(R.mipmap.app_logo));
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps each holder tied to a single position.
        return position;
    }

    /**
     * Holds the row's views, looked up once by id when the holder is created, so binding does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView headImage;
        private TextView userName;
        private ImageView userGender;
        private TextView userPhoneNumber;
        private TextView orderType;
        private TextView orderTime;
        private TextView membershipCardType;
        private TextView orderProject;
        private TextView orderPayPrice;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            headImage = itemView.findViewById(R.id.headImage);
            userName = itemView.findViewById(R.id.userName);
            userGender = itemView.findViewById(R.id.userGender);
            userPhoneNumber = itemView.findViewById(R.id.userPhoneNumber);
            orderType = itemView.findViewById(R.id.orderType);
            orderTime = itemView.findViewById(R.id.orderTime);
            membershipCardType = itemView.findViewById(R.id.membershipCardType);
            orderProject = itemView.findViewById(R.id.orderProject);
            orderPayPrice = itemView.findViewById(R.id.orderPayPrice);
        }
    }

}
