/*
 * Shows a list of MyWorkImageBean entries, one image per row. Each row is inflated from
 * my_work_detail_pic_item and wrapped in a ViewHolder, and the bean's URL is loaded into its
 * picImage through the shared ImageLoader instance.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseListAdapter;
import com.ixnetix.master.base.BaseViewHolder;
import com.ixnetix.master.bean.MyWorkImageBean;
import com.ixnetix.master.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyWorkDetailPicAdapter extends BaseListAdapter<MyWorkImageBean> {

    public MyWorkDetailPicAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(int position, MyWorkImageBean item, BaseViewHolder baseViewHolder) {
        final ViewHolder holder = (ViewHolder) baseViewHolder;
        // The bean is read from the adapter's own list at this position rather than from the item
        // argument.
        MyWorkImageBean myWorkImageBean = getList().get(position);
        // Loading runs asynchronously. DisplayUtil builds the display options from the
        // default_2_1_loading_background drawable.
        ImageLoader.getInstance().displayImage(myWorkImageBean.getUrl(), holder.picImage, DisplayUtil.getDisplayImageOptions(R.drawable.default_2_1_loading_background));
    }

    @Override
    public int getContentView() {
        return R.layout.my_work_detail_pic_item;
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView picImage;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
