/*
 * Shows customer tag beans as check items in an AdapterView, with at most 12 shown until the
 * adapter is expanded. Each row draws its tag name, a checked or normal background, a text colour
 * and a check icon from the bean's check flag. The adapter only reads that flag, so the caller
 * must change it and then redraw, either through notifyDataSetChanged or setExpend.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.bean.ResponsCustomerTagBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 责任客户标签的适配器
 */
public class ResponsCheckTagAdapter extends BaseAdapter {
    /**
     * The constructor replaces this list with the caller's list by reference, so later changes to
     * the caller's list show on the next redraw.
     */
    private List<ResponsCustomerTagBean> tagBeans = new ArrayList<>();
    Context context;
    private boolean isExpend = false;

    public boolean isExpend() {
        return isExpend;
    }

    /**
     * The flag changes what getCount returns, so the view is told to rebuild its rows.
     */
    public void setExpend(boolean expend) {
        isExpend = expend;
        notifyDataSetChanged();
    }

    public ResponsCheckTagAdapter(Context context, List<ResponsCustomerTagBean> tagBeans) {
        this.context = context;
        this.tagBeans = tagBeans;

    }

    @Override
    public int getCount() {
        // Example: with 20 tags, the collapsed view shows the first 12 and the expanded view shows
        // all 20. With 12 or fewer tags, the flag has no effect.
        if (tagBeans.size() > 12) {
            //当展开时候
            if (isExpend) {
                return tagBeans.size();
            } else {
                return 12;
            }
        } else {
            return tagBeans.size();
        }

    }

    @Override
    public ResponsCustomerTagBean getItem(int i) {
        return tagBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TagHolder mHolder;
        if (view == null) {

            mHolder = new TagHolder();
            // The row is inflated with no parent, so the layout params on the root of the XML
            // layout are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.respons_check_tag_item, null);
            mHolder.mTag = view.findViewById(R.id.mTag);
            mHolder.mTagCheck = view.findViewById(R.id.mTagCheck);
            mHolder.mTagCheckIcon = view.findViewById(R.id.mTagCheckIcon);

            view.setTag(mHolder);
        } else {
            mHolder = (TagHolder) view.getTag();
        }
        ResponsCustomerTagBean bean = this.getItem(position);

        mHolder.mTag.setText(bean.getTags_name());
        // All three check visuals are set on every bind, so a recycled row never keeps another
        // tag's checked state.
        mHolder.mTagCheck.setBackgroundResource(bean.isCheck() ? R.drawable.filter_check_checked : R.drawable.filter_check_mormal);
        mHolder.mTag.setTextColor(context.getResources().getColor(bean.isCheck() ? R.color.cc60c53 : R.color.c333333));
        mHolder.mTagCheckIcon.setVisibility(bean.isCheck() ? View.VISIBLE : View.GONE);
        return view;
    }


    public class TagHolder {
        TextView mTag;
        RelativeLayout mTagCheck;
        ImageView mTagCheckIcon;
    }
}
