/*
 * Adds item click and long-click callbacks to a RecyclerView without touching its adapter. One
 * instance is stored as a tag on the RecyclerView. A child-attach listener puts shared handlers on
 * each row as it is attached, and setting a listener also covers rows already on screen. The
 * handlers turn the touched row into its adapter position before calling the listener.
 */
package com.ixnetix.master.superrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnetix.master.R;

/**
 * RecyclerView 的条目点击/长按。position 是 adapter 中的位置。
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private final View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            // NO_POSITION means the row's adapter position is unknown, for example while updates
            // are pending, and such clicks are ignored.
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(mRecyclerView, v, position, mRecyclerView.getAdapter().getItemId(position));
            }
        }
    };

    private final View.OnLongClickListener mLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                return mOnItemLongClickListener.onItemLongClick(mRecyclerView, v, position,
                        mRecyclerView.getAdapter().getItemId(position));
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Only the listeners that are set get attached. A row that already has mClick
                    // keeps it even if the listener is later set to null; mClick then does
                    // nothing.
                    if (mOnItemClickListener != null) {
                        view.setOnClickListener(mClick);
                    }
                    if (mOnItemLongClickListener != null) {
                        view.setOnLongClickListener(mLongClick);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The tag is what lets addTo find and return this same instance later.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    /**
     * 给 RecyclerView 装上点击支持（已装过则返回原来的）
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        rebindAttached();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        rebindAttached();
    }

    /**
     * Rows already on screen get the listeners too.
     */
    private void rebindAttached() {
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            // Calls the attach handler directly, so visible rows get handlers without waiting to
            // be attached again.
            mAttachListener.onChildViewAttachedToWindow(mRecyclerView.getChildAt(i));
        }
    }
}
