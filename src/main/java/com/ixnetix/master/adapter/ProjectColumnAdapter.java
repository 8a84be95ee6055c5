/*
 * Shows a list of plain strings as cells from project_column_item_view. Each cell is sized to a
 * fifth of the screen width and striped by position.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseListAdapter;
import com.ixnetix.master.base.BaseViewHolder;
import com.ixnetix.master.util.MyTools;

import java.util.List;

public class ProjectColumnAdapter extends BaseListAdapter<String> {


    public ProjectColumnAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(int position, String item, BaseViewHolder baseViewHolder) {
        final ViewHolder holder = (ViewHolder) baseViewHolder;
        // This is integer division: on a screen 1080 pixels wide, each cell is 1080 / 5 = 216
        // pixels. The width is changed on the existing layout params before the text is set.
        holder.mColumnText.getLayoutParams().width = MyTools.getScreenWidth(ctx) / 5;
        // Both branches set a color, so a reused cell always gets the stripe for its own position.
        // Odd positions get #F4F4F4 and even ones get #FFFFFF.
        if (position % 2 == 1) {
            holder.mColumnText.setBackgroundColor(Color.parseColor("#F4F4F4"));
        } else {
            holder.mColumnText.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.mColumnText.setText(item);
    }

    @Override
    public int getContentView() {
        return R.layout.project_column_item_view;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView mColumnText;
        public ViewHolder(View view) {
            super(view);
        }
    }

}
