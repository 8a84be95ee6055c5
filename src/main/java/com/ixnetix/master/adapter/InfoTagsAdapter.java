/*
 * Feeds tag names into a list view from one Object list whose items may be either of two tag bean
 * types. A row is inflated only when no recycled view is offered, and its holder is stored in the
 * view's tag for reuse. Each bind reads the tag name from whichever bean type the item is.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.bean.EmployeeTagsBean;
import com.ixnetix.master.bean.SystemTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工详情-标签列表
 */

public class InfoTagsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's list, which then serves directly as the
     * backing data.
     */
    private List<Object> list = new ArrayList<Object>();

    public InfoTagsAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        InfoTagHolder holder;
        Object object;

        // Reuses the recycled row when one is given, so inflation and the view lookup happen only
        // for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.info_tag_item, null);

            holder = new InfoTagHolder();
            holder.mTagName = convertView.findViewById(R.id.mTagName);

            convertView.setTag(holder);
        } else {
            holder = (InfoTagHolder) convertView.getTag();
        }

        object = list.get(i);

        // Any item that is not a SystemTagBean is cast to EmployeeTagsBean, so the list may hold
        // only these two types or the cast throws.
        if (object instanceof SystemTagBean) {
            SystemTagBean bean = (SystemTagBean) object;
            holder.mTagName.setText(bean.getTags_name());
        } else {
            EmployeeTagsBean bean = (EmployeeTagsBean) object;
            holder.mTagName.setText(bean.getTags_name());
        }

        return convertView;
    }

    public class InfoTagHolder {
        TextView mTagName;
    }
}
