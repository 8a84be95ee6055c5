/*
 * Renders a ranking list of PersonRankBean entries. Each row shows a one-based rank, a medal image
 * for the first three positions, the name and number, and one of two totals chosen by a flag. Rows
 * alternate between two background colors by position.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseListAdapter;
import com.ixnetix.master.base.BaseViewHolder;
import com.ixnetix.master.bean.PersonRankBean;

import java.util.List;

public class PersonAdapter extends BaseListAdapter<PersonRankBean> {

    /**
     * Chooses what fills mRankCash: true shows getTotal_number, and false, the default, shows
     * getTotal_achievement. The flag is read at bind time, so only rows bound after a change
     * reflect it.
     */
    private boolean isKeshu;

    public void setKeshu(boolean keshu) {
        isKeshu = keshu;
    }


    public PersonAdapter(Context context, List<PersonRankBean> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(int position, PersonRankBean item, BaseViewHolder baseViewHolder) {
        final ViewHolder holder = (ViewHolder) baseViewHolder;
        if (isKeshu) {
            holder.mRankCash.setText(String.valueOf(item.getTotal_number()));
        } else {
            holder.mRankCash.setText(String.valueOf(item.getTotal_achievement()));
        }
        holder.mRanName.setText(item.getName());
        holder.mNumber.setText(item.getEmployee_number());
        // The rank comes from the list position, not from the bean, so the list must already be in
        // rank order. For example, position 4 shows "5".
        holder.mRanNum.setText(String.valueOf(position + 1));
        // Each case sets the visibility, so a reused row never keeps a previous medal. Positions
        // from 3 onward use INVISIBLE, which keeps the image's layout space.
        switch (position) {
            case 0:
                holder.mRankImage.setVisibility(View.VISIBLE);
                holder.mRankImage.setImageResource(R.mipmap.rank_1);
                break;
            case 1:
                holder.mRankImage.setVisibility(View.VISIBLE);
                holder.mRankImage.setImageResource(R.mipmap.rank_2);
                break;
            case 2:
                holder.mRankImage.setVisibility(View.VISIBLE);
                holder.mRankImage.setImageResource(R.mipmap.rank_3);
                break;
            default:
                holder.mRankImage.setVisibility(View.INVISIBLE);
                break;
        }
        // Odd positions get #F4F4F4 and even ones get the color_white resource. For example,
        // position 3, which is rank 4, uses #F4F4F4.
        if (position % 2 == 1) {
            holder.mItemMain.setBackgroundColor(Color.parseColor("#F4F4F4"));
        } else {
            holder.mItemMain.setBackgroundColor(ctx.getResources().getColor(R.color.color_white));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.person_rank_item_view;
    }

    public class ViewHolder extends BaseViewHolder {

        LinearLayout mItemMain;
        ImageView mRankImage;
        TextView mRanNum;
        TextView mNumber;
        TextView mRanName;
        TextView mRankCash;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
