/*
 * Shows membership cards in a RecyclerView, one row per bean from the list given to the
 * constructor. The holder looks up its five text views once on creation. Each bind then copies the
 * card's name, number, expiry time, amount and given amount into those views as-is, without
 * formatting.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.bean.MembershipCardBean;

import java.util.List;

/**
 * 会员卡列表
 */

public class MembershipCardAdapter extends BaseRecycleAdapter<MembershipCardBean> {

    public MembershipCardAdapter(Context context, List<MembershipCardBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MembershipCardHolder(mInflater.inflate(R.layout.membership_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MembershipCardHolder cardHolder = (MembershipCardHolder) holder;
        // Reads mList directly, with the index equal to the position because there is no header
        // offset.
        MembershipCardBean bean = mList.get(position);

        cardHolder.mCardName.setText(bean.getName());
        cardHolder.mCardNum.setText(bean.getNumber());
        cardHolder.mExpiredTime.setText(bean.getExpired_at());
        cardHolder.mCardAmount.setText(bean.getAmount());
        // The given amount fills its own field, separate from the main amount.
        cardHolder.mCardGiven.setText(bean.getGiven_amount());
    }

    /**
     * The holder caches the five text views so that binds avoid repeated findViewById calls.
     */
    public class MembershipCardHolder extends RecyclerView.ViewHolder {
        TextView mCardName, mCardNum, mExpiredTime, mCardAmount, mCardGiven;

        public MembershipCardHolder(View itemView) {
            super(itemView);

            mCardName = itemView.findViewById(R.id.mCardName);
            mCardNum = itemView.findViewById(R.id.mCardNum);
            mExpiredTime = itemView.findViewById(R.id.mExpiredTime);
            mCardAmount = itemView.findViewById(R.id.mCardAmount);
            mCardGiven = itemView.findViewById(R.id.mCardGiven);
        }
    }
}
