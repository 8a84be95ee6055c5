/*
 * Binds a list of order beans into a RecyclerView that starts with one fixed header view supplied
 * at construction. Position 0 maps to the header view type, and every later position p maps to
 * list element p - 1, so getItemCount adds one to the list size. Each order row shows the customer
 * name, formatted phone, status label, appointment start, joined product names, a two-decimal
 * total and a gender icon, and it loads the employee avatar. Tapping a row opens the order detail
 * screen with the order id unless the tap is filtered as a repeat click.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.activity.OrderOrderDetailActivity;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.bean.orderOrderBean;
import com.ixnetix.master.util.DisplayUtil;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.NoDoubleClickUtils;
import com.ixnetix.master.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页订单适配器
 */
public class HomeOrderAdapter extends BaseRecycleAdapter<orderOrderBean> {
    /**
     * 头部
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;

    /**
     * 内容
     */
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    /**
     * 头部
     */
    private View header;

    /**
     * 初始化
     *
     * @param context
     * @param header
     */
    public HomeOrderAdapter(Context context, View header) {
        super(context);
        // The header is required because position 0 is always bound as the header, and this view
        // is handed straight to the header holder.
        if (header == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.header = header;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every other position uses the order row layout.
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows with the header included, so nothing shows until a list is
        // set; with a list of 3 orders the count is 4.
        if (header == null) {
            return mList == null ? 0 : mList.size();
        } else {
            return mList == null ? 0 : mList.size() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            // The caller's header View instance is wrapped as-is rather than inflated.
            return new ViewHolder(header, ITEM_VIEW_TYPE_HEADER);
        } else {
            return new ViewHolder(mInflater.inflate(R.layout.home_order_item, parent, false), ITEM_VIEW_TYPE_ITEM);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's content belongs to the caller, so nothing is bound for it here.
        if (isHeader(position)) {
            return;
        }

        ViewHolder h = (ViewHolder) holder;
        // Shifts by one to skip the header, so position 1 reads list element 0.
        final orderOrderBean bean = getList().get(position - 1);

        h.userName.setText(bean.getCustomer_name());
        h.userPhone.setText(MyTools.getFormatMobile(bean.getMobile()));
        h.userLevel.setText(bean.getGlobal_status_label());

        h.orderTimeText.setText("预约时间：" + bean.getPre_order().getAppointment_start_at());

        String projectName = "";

        // Joins product names with a full-width comma and no trailing separator: items A, B, C
        // give "A，B，C", and an empty item list gives an empty name.
        for (int a = 0; a < bean.getItems().size(); a++) {
            if(a == bean.getItems().size() - 1) {
                projectName = projectName + bean.getItems().get(a).getProduct_name();
            }else {
                projectName = projectName + bean.getItems().get(a).getProduct_name() + "，";
            }
        }

        h.orderProjectText.setText("预约项目：" + projectName);
        h.orderPayPrice.setText("支付费用：￥" + MyTools.getPriceTwoDecimal(String.valueOf(bean.getGrand_total())));

        // Gender 1 shows the men icon and 2 the women icon; any other value clears the image and
        // collapses the view, so a recycled row never keeps a previous icon.
        if (bean.getGender() == 2 || bean.getGender() == 1) {
            h.userSex.setVisibility(View.VISIBLE);
            h.userSex.setImageResource(bean.getGender() == 1 ? R.mipmap.home_men_icon : R.mipmap.home_women_icon);
        } else {
            h.userSex.setImageDrawable(null);
            h.userSex.setVisibility(View.GONE);
        }

        // The display options are built with the app logo resource for the avatar.
        ImageLoader.getInstance().displayImage(bean.getStore_employee_avatar_url(), h.headImage, DisplayUtil.getDisplayImageOptions(R.mipmap.app_logo));

        // The listener is replaced on every bind and captures this row's bean, so a recycled row
        // opens the order it currently shows.
        h.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防重复点击
                if (NoDoubleClickUtils.isDoubleClick()){
                }else{
                    // Passes the order id to the detail screen as the "orderId" extra.
                    ctx.startActivity(new Intent(ctx, OrderOrderDetailActivity.class).putExtra("orderId", bean.getId()));
                }
            }
        });
    }

    /**
     * 判断该位置是否为头部
     *
     * @param position
     * @return
     */
    public boolean isHeader(int position) {
        // ViewHolder also calls this with a view type instead of a position, and that works
        // because the header type is 0.
        return position == 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headImage;
        private LinearLayout allLayout;
        private TextView userName;
        private ImageView userSex;
        private TextView userPhone;
        private TextView userLevel;
        private TextView orderTimeText;
        private TextView orderProjectText;
        private TextView orderPayPrice;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            // Header holders skip the view lookups and keep null fields, because their layout is
            // the caller's header view.
            if (isHeader(viewType)) {
                return;
            }

            headImage = itemView.findViewById(R.id.headImage);
            allLayout = itemView.findViewById(R.id.allLayout);
            userName = itemView.findViewById(R.id.userName);
            userSex = itemView.findViewById(R.id.userSex);
            userPhone = itemView.findViewById(R.id.userPhone);
            userLevel = itemView.findViewById(R.id.userLevel);
            orderTimeText = itemView.findViewById(R.id.orderTimeText);
            orderProjectText = itemView.findViewById(R.id.orderProjectText);
            orderPayPrice = itemView.findViewById(R.id.orderPayPrice);
        }
    }
}
