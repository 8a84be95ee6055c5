/*
 * Shows WorkTagBean items as a single-choice list of radio buttons. Each row is checked from its
 * bean's select flag and labelled with its name. A click clears the flag on every bean, sets it on
 * the clicked bean and redraws the list. The selection lives only in the beans, so the list held
 * by the base adapter carries the chosen tag.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseListAdapter;
import com.ixnetix.master.base.BaseViewHolder;
import com.ixnetix.master.bean.WorkTagBean;

public class PublishWorkSelectTypeAdapter extends BaseListAdapter<WorkTagBean> {

    public PublishWorkSelectTypeAdapter(Context context) {
        super(context);
    }

    public class ViewHolder extends BaseViewHolder {

        RadioButton tagRadio;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(int position, WorkTagBean p, BaseViewHolder holder) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        WorkTagBean bean = getList().get(position);
        viewHolder.tagRadio.setChecked(bean.isSelect());
        viewHolder.tagRadio.setText(bean.getName());
        viewHolder.tagRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every flag is cleared first so that at most one bean ends up selected, even when
                // the user taps the row that is already checked.
                for (int i = 0; i < getList().size(); i++) {
                    getList().get(i).setSelect(false);
                }
                getList().get(position).setSelect(true);
                // Every row is rebound, so the button checked before now shows unchecked because
                // its flag was cleared.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.publish_work_tag_item;
    }
}
