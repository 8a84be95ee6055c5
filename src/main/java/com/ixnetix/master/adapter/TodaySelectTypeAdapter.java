/*
 * Lists selectable type options, one row per TodaySelectTypeBean, from the
 * today_achievement_select_item layout. getViewHolder wraps each row view, and setView shows the
 * option name, marking selected options with a visible check image and brown text.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseListAdapter;
import com.ixnetix.master.base.BaseViewHolder;
import com.ixnetix.master.bean.TodaySelectTypeBean;

public class TodaySelectTypeAdapter extends BaseListAdapter<TodaySelectTypeBean> {
    public TodaySelectTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(int position, TodaySelectTypeBean data, BaseViewHolder holder) {
        final ViewHolder viewHolder = (ViewHolder) holder;
          // The bean is read from the list at position; the data argument is not used.
          final TodaySelectTypeBean mBean = getList().get(position);
        // Both the image visibility and the text color are set for either state, so a reused row
        // never carries over a selection mark.
        viewHolder.selectImg.setVisibility(mBean.isSelect()?View.VISIBLE: View.GONE);
        viewHolder.typeName.setText(mBean.getName());
        viewHolder.typeName.setTextColor(mBean.isSelect()?ctx.getResources().getColor(R.color.color_brown):ctx.getResources().getColor(R.color.color_black));
    }

    @Override
    public int getContentView() {
        return R.layout.today_achievement_select_item;
    }

    // Fields are filled by TodaySelectTypeAdapter$ViewHolder$$ViewInjector
    public class ViewHolder extends BaseViewHolder {

        TextView typeName;
        ImageView selectImg;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
