/*
 * Lists orderDetailItemBean entries using the order_detail_item layout. Each row shows the
 * product's name and its price text, and the third column is left empty.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseListAdapter;
import com.ixnetix.master.base.BaseViewHolder;
import com.ixnetix.master.bean.orderDetailItemBean;
import com.ixnetix.master.util.MyTools;

public class OrderDetailItemAdapter extends BaseListAdapter<orderDetailItemBean> {

    public OrderDetailItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(int position, orderDetailItemBean item, BaseViewHolder baseViewHolder) {
        final ViewHolder holder = (ViewHolder) baseViewHolder;
        orderDetailItemBean cartInfoBean = getList().get(position);
        holder.itemName.setText(cartInfoBean.getProduct_name());
        // The numeric price is turned into a string and passed through MyTools.getPriceTwoDecimal,
        // and the returned text is shown with the escaped character in front of it.
        holder.itemAmount.setText("\uFFE5" + MyTools.getPriceTwoDecimal(String.valueOf(cartInfoBean.getPrice())));
        // The third column is cleared on every bind, so a reused row never keeps text from an
        // earlier item.
        holder.itemAchievement.setText("");
    }

    @Override
    public int getContentView() {
        return R.layout.order_detail_item;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView itemName;
        TextView itemAmount;
        TextView itemAchievement;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
