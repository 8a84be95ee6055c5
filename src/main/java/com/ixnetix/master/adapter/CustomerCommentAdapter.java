/*
 * Renders customer comments in a RecyclerView: product tags, text, an optional reply bubble, time,
 * name, avatar and a picture grid. Each row is bound from getList() by position, and anonymous
 * comments hide the name, tags and member avatar. The reply button shows only while a comment has
 * no reply; tapping it hands the row position to the owning CustomerCommentActivity through
 * setOnCommentClick.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daasuu.bl.BubbleLayout;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.CustomerCommentActivity;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.bean.CustomerCommentBean;
import com.ixnetix.master.lib.nine.NineGridTestLayout;
import com.ixnetix.master.lib.tagview.Tag;
import com.ixnetix.master.lib.tagview.TagView;
import com.ixnetix.master.util.DisplayUtil;
import com.ixnetix.master.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomerCommentAdapter extends BaseRecycleAdapter<CustomerCommentBean> {

    /**
     * Owning screen, called back when the reply button of an unanswered comment is tapped.
     */
    private CustomerCommentActivity activity;

    public CustomerCommentAdapter(Context ctx, CustomerCommentActivity activity) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.customer_comment_item, parent, false), 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final CustomerCommentBean bean = getList().get(position);
        // Cleared first so binding the same holder again does not duplicate tags.
        viewHolder.tagGroup.removeAll();
        // Tags show only when the product list is non-null and non-empty.
        viewHolder.tagGroup.setVisibility(bean.getProduct_name() != null && bean.getProduct_name().size() > 0 ? View.VISIBLE : View.GONE);
        if (bean.getProduct_name() != null && bean.getProduct_name().size() > 0) {
            for (int i = 0; i < bean.getProduct_name().size(); i++) {
                Tag tag = new Tag(bean.getProduct_name().get(i));
                // Each tag is drawn as a rounded pill with brown text and border on white, and
                // cannot be deleted.
                tag.radius = 50f;
                tag.layoutColor = ctx.getResources().getColor(R.color.color_white);
                tag.layoutBorderSize = 1f;
                tag.tagTextColor = ctx.getResources().getColor(R.color.color_brown);
                tag.layoutBorderColor = ctx.getResources().getColor(R.color.color_brown);
                tag.isDeletable = false;
                viewHolder.tagGroup.addTag(tag);
            }
        }
        viewHolder.commentDesc.setText(bean.getContent());
        if (TextUtils.isEmpty(bean.getReply())) {//如果没有回复
            viewHolder.commentBubbleLayout.setVisibility(View.GONE);
            viewHolder.replay.setVisibility(View.VISIBLE);
            // The reply row's bottom margin is changed in place: the margin dimension while the
            // reply button shows, 0 when the reply bubble sits below it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mReplayLayout.getLayoutParams();
            params.bottomMargin = (int) ctx.getResources().getDimension(R.dimen.margin_dimen);
        } else {
            viewHolder.commentBubbleLayout.setVisibility(View.VISIBLE);
            viewHolder.replay.setVisibility(View.GONE);
            viewHolder.commentContent.setText("回复：" + bean.getReply());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mReplayLayout.getLayoutParams();
            params.bottomMargin = 0;
        }
        // Shows the reply time when one exists, otherwise the comment's updated time.
        viewHolder.commentTime.setText(TextUtils.isEmpty(bean.getReply_at()) ? bean.getUpdated_at():bean.getReply_at());
        // is_anonymous is compared with "1" and must not be null; anonymous rows hide the tags
        // even though they were made visible above.
        if (bean.getIs_anonymous().equals("1")) {
            viewHolder.userName.setText("匿名评价");
            viewHolder.tagGroup.setVisibility(View.GONE);
        } else {
            viewHolder.tagGroup.setVisibility(bean.getProduct_name() != null && bean.getProduct_name().size() > 0 ? View.VISIBLE : View.GONE);
            // A nickname that is null, empty or the text "null" falls back to the anonymous label.
            viewHolder.userName.setText(bean.getStore_member_nick_name() == null || bean.getStore_member_nick_name().equals("") || bean.getStore_member_nick_name().equals("null") ? "匿名评价" : bean.getStore_member_nick_name());
        }
        // The grid's visibility depends on getImg(), which must not be null, while its URLs come
        // from getSnsPics().
        if (bean.getImg().size() > 0) {
            viewHolder.nineGridLayout.setVisibility(View.VISIBLE);
            viewHolder.nineGridLayout.setIsShowAll(false);
            viewHolder.nineGridLayout.setUrlList(bean.getSnsPics());
        } else {
            viewHolder.nineGridLayout.setVisibility(View.GONE);
        }
        if (bean.getIs_anonymous().equals("1")) {
            // Anonymous comments do not load the member avatar; the app logo is the loader's
            // fallback image.
            ImageLoader.getInstance().displayImage("", viewHolder.headImage, DisplayUtil.getDisplayImageOptions(R.mipmap.app_logo));
        } else {
            ImageLoader.getInstance().displayImage(bean.getStore_member_avatar(), viewHolder.headImage, DisplayUtil.getDisplayImageOptions(R.mipmap.app_logo));
        }
        // Set on every bind; the reply is checked again at click time, and the captured position
        // is the one passed to the activity.
        viewHolder.replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bean.getReply())) {
                    activity.setOnCommentClick(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so holders are not
        // shared between positions, though all use one layout.
        return position;
    }


    /**
     * Looks up every child view once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headImage;
        private TextView userName;
        private TextView commentDesc;
        private TextView commentTime;
        private NineGridTestLayout nineGridLayout;
        private TextView commentContent;
        private Button replay;
        private TagView tagGroup;
        private BubbleLayout commentBubbleLayout;
        private RelativeLayout mReplayLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            headImage = itemView.findViewById(R.id.headImage);
            userName = itemView.findViewById(R.id.userName);
            commentDesc = itemView.findViewById(R.id.commentDesc);
            commentTime = itemView.findViewById(R.id.commentTime);
            nineGridLayout = itemView.findViewById(R.id.nineGridLayout);
            commentContent = itemView.findViewById(R.id.commentContent);
            replay = itemView.findViewById(R.id.mReplay);
            tagGroup = itemView.findViewById(R.id.tagGroup);
            commentBubbleLayout = itemView.findViewById(R.id.commentBubbleLayout);
            mReplayLayout = itemView.findViewById(R.id.mReplayLayout);
        }
    }
}
