package com.ixnetix.master.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类。
 * addAll/removeAll change the list given to the constructor in place (callers index that same list) and notify.
 * With the (Context) constructor the list starts null and counts as 0 rows until the first addAll.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context ctx;
    protected MyApplication app;
    protected LayoutInflater mInflater;
    protected List<T> mList;

    public BaseRecycleAdapter(Context ctx) {
        this(ctx, null);
    }

    public BaseRecycleAdapter(Context ctx, List<T> list) {
        this.ctx = ctx;
        this.app = MyApplication.getInstance();
        this.mInflater = LayoutInflater.from(ctx);
        this.mList = list;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 追加数据并刷新，null 不做处理
     */
    public void addAll(List<T> list) {
        if (list == null) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void removeAll() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
