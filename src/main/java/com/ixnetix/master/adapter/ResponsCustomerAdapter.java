/*
 * Binds customer beans to RecyclerView rows. Each row shows the name, the mobile number and the
 * date part of the last order time. It also shows a star for starred members, a gender icon, and
 * an avatar loaded by Glide with the app logo as placeholder. The list and the inflater come from
 * BaseRecycleAdapter, and this adapter only reads the beans.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.bean.ResponsCustomerBen;
import com.ixnetix.master.view.CircleImageView;

import java.util.List;

/*
 * 责任客户列表的适配器
 */
public class ResponsCustomerAdapter extends BaseRecycleAdapter<ResponsCustomerBen> {
    public ResponsCustomerAdapter(Context mContext, List list) {
        super(mContext, list);
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows instead of throwing.
        return (null == mList ? 0 : mList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against the parent without being attached, so it keeps the layout
        // params from its XML.
        return new CustomerHolder(mInflater.inflate(R.layout.respons_customer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CustomerHolder mCustomer = (CustomerHolder) holder;
        //赋值
        ResponsCustomerBen bean = mList.get(position);
        mCustomer.mName.setText(bean.getName());
        mCustomer.mMobile.setText(bean.getMobile());
        String time = bean.getLast_order_at();
        // Only the text before the first space is shown, or the whole value when it has no space
        // (a date alone). Empty or null clears the field so a recycled row does not keep the old
        // value.
        if (!TextUtils.isEmpty(time)) {
            mCustomer.mLastTime.setText(time.split(" ", 2)[0]);
        } else {
            mCustomer.mLastTime.setText("");
        }

        //是否重点会员
        mCustomer.mStar.setVisibility(bean.getIs_asterisk() == 1 ? View.VISIBLE : View.GONE);
        //性别
        switch (bean.getGender()) {
            // Gender 0 hides the icon, and 1 and 2 each pick an image and show it. Any other value
            // changes nothing, so the row keeps the icon and visibility its view already had.
            case 0:
                mCustomer.mGender.setVisibility(View.GONE);
                break;
            case 1:
                mCustomer.mGender.setImageResource(R.mipmap.man);
                mCustomer.mGender.setVisibility(View.VISIBLE);
                break;
            case 2:
                mCustomer.mGender.setVisibility(View.VISIBLE);
                mCustomer.mGender.setImageResource(R.mipmap.women);
                break;
        }
        // Glide.with(view) ties the load to that view's lifecycle. Calling into() on a view that
        // already has a request replaces that request, so a late image meant for an earlier bind
        // does not land here.
        Glide.with(mCustomer.mAvatar)
                .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.mipmap.app_logo))
                .load(bean.getAvatar())
                .into(mCustomer.mAvatar);

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        // onCreateViewHolder ignores the type and always builds the same row.
        return position;
    }

    public class CustomerHolder extends RecyclerView.ViewHolder {
        CircleImageView mAvatar;
        TextView mName;
        TextView mMobile;
        TextView mLastTime;
        ImageView mStar;
        ImageView mGender;


        /**
         * The views are looked up once when the holder is created, and each bind reuses them.
         */
        public CustomerHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.mName);
            mMobile = itemView.findViewById(R.id.mMobile);
            mLastTime = itemView.findViewById(R.id.mLastTime);
            mStar = itemView.findViewById(R.id.mStar);
            mGender = itemView.findViewById(R.id.mGender);
            mAvatar = itemView.findViewById(R.id.mAvatar);
        }
    }
}
