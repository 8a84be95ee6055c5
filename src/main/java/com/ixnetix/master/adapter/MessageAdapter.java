/*
 * Shows message rows in a RecyclerView, each with a category icon, a title and a detail line. The
 * message type picks the icon, the read status picks the title color, and then both text fields
 * are filled from the bean.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.bean.MessageBean;
import com.ixnetix.master.view.CircleImageView;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseRecycleAdapter<MessageBean> {
    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder ignores its view type argument, so every row inflates the same message
        // layout.
        return new ViewHolder(mInflater.inflate(R.layout.message_item, parent, false), 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        MessageBean bean = getList().get(position);

        // Only types 1, 2 and 3 set an icon; any other type leaves the image as it was.
        switch (bean.getType()) {
            //业绩
            case 1:
                h.tagImage.setImageResource(R.mipmap.msg_achievement_icon);
                break;

            //评论
            case 2:
                h.tagImage.setImageResource(R.mipmap.msg_comment_icon);
                break;

            //订单
            case 3:
                h.tagImage.setImageResource(R.mipmap.msg_order_icon);
                break;

            default:
                break;
        }

        // Status 0 draws the title black and status 1 draws it gray; any other value leaves the
        // color unchanged.
        switch (bean.getStatus()) {
            //未读
            case 0:
                h.tagName.setTextColor(ctx.getResources().getColor(R.color.color_black));
                break;

            //已读
            case 1:
                h.tagName.setTextColor(ctx.getResources().getColor(R.color.color_gray));
                break;
            default:
                break;
        }


        h.tagDesc.setText(bean.getDetail());
        h.tagName.setText(bean.getMsg());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView tagImage;
        private TextView tagName;
        private TextView tagDesc;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            tagImage = itemView.findViewById(R.id.tagImage);
            tagName = itemView.findViewById(R.id.tagName);
            tagDesc = itemView.findViewById(R.id.tagDesc);
        }
    }
}
