/*
 * Base adapter for ListView and GridView that inflates each row layout once and reuses it. getView
 * inflates getContentView(), lets the subclass build a BaseViewHolder, and stores it as the row's
 * tag. On a recycled row it takes the holder back from the tag. setView then binds the item at
 * that position.
 */
package com.ixnetix.master.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类。子类给出布局、ViewHolder 和每行的绑定。
 * The list passed in is kept by reference, so callers may refill it in place and call notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context ctx;
    protected MyApplication app;
    protected LayoutInflater mInflater;
    protected List<T> mList;

    public BaseListAdapter(Context ctx) {
        // Starts with an empty list, so getCount is 0 and callers can fill getList() in place.
        this(ctx, new ArrayList<T>());
    }

    public BaseListAdapter(Context ctx, List<T> list) {
        this.ctx = ctx;
        this.app = MyApplication.getInstance();
        this.mInflater = LayoutInflater.from(ctx);
        this.mList = list;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 替换数据并刷新
     */
    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which setList(null) can leave, counts as no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself. parent still supplies
            // the layout params.
            convertView = mInflater.inflate(getContentView(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Relies on the tag that was set when this row was inflated.
            holder = (BaseViewHolder) convertView.getTag();
        }
        setView(position, getItem(position), holder);
        return convertView;
    }

    /**
     * 行布局 id
     */
    public abstract int getContentView();

    /**
     * Called once per inflated row. The holder is then reused for every item later bound to that
     * row.
     */
    public abstract BaseViewHolder getViewHolder(View view);

    public abstract void setView(int position, T item, BaseViewHolder holder);
}
