/*
 * Shows the user's posted works in a RecyclerView, with a nine-image grid built from each work's
 * image URLs, the store name, the description and a view count. The name and avatar come from the
 * app-wide user fields rather than from the work bean, so every row shows the same author. Each
 * position returns itself as its view type.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.bean.MyWorkBean;
import com.ixnetix.master.lib.nine.Image;
import com.ixnetix.master.lib.nine.NineGridTestLayout;
import com.ixnetix.master.util.DisplayUtil;
import com.ixnetix.master.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品适配器
 */
public class MyWorkAdapter extends BaseRecycleAdapter<MyWorkBean> {

    public MyWorkAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.my_work_item, parent, false), 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        MyWorkBean bean = getList().get(position);

        // When the image list is null the grid is not touched on this bind.
        if (bean.getImages() != null) {
            // Show-all mode is turned off before the URL list is passed to the grid.
            h.nineGridLayout.setIsShowAll(false);
            List<Image> images = new ArrayList<>();
            for (int a = 0; a < bean.getImages().size(); a++) {
                Image image = new Image();
                // The same URL fills both the big and the normal URL field of each Image.
                image.setBigUrl(bean.getImages().get(a).getUrl());
                image.setUrl(bean.getImages().get(a).getUrl());

                images.add(image);
            }

            h.nineGridLayout.setUrlList(images);
        }

        h.userName.setText(app.getUseNickName());
        h.hairStyleShop.setText(bean.getStore_name());
        h.workDesc.setText(bean.getDescription());
        // The hit count is placed before the suffix, so 12 hits shows "12次浏览".
        h.scanCount.setText(bean.getHits() + "次浏览");
        // The avatar comes from the app-wide user header, with display options built on the app
        // logo resource.
        ImageLoader.getInstance().displayImage(app.getUserHeader(), h.headImage, DisplayUtil.getDisplayImageOptions(R.mipmap.app_logo));
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means a holder is reused only for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headImage;
        private TextView userName;
        private TextView hairStyleShop;
        private TextView workDesc;
        private NineGridTestLayout nineGridLayout;
        private TextView scanCount;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            headImage = itemView.findViewById(R.id.headImage);
            userName = itemView.findViewById(R.id.userName);
            hairStyleShop = itemView.findViewById(R.id.hairStyleShop);
            workDesc = itemView.findViewById(R.id.workDesc);
            nineGridLayout = itemView.findViewById(R.id.nineGridLayout);
            scanCount = itemView.findViewById(R.id.scanCount);
        }
    }
}
