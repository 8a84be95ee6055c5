/*
 * Lists store names in a RecyclerView and reports the position of a tapped row to a listener that
 * can be set after construction. Each bind stores the row position in the name view's tag, and the
 * click handler reads it back from there when the row is tapped.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetix.master.R;
import com.ixnetix.master.adapter.holder.LoginSelectStoreHolder;
import com.ixnetix.master.adapter.holderlistener.SelectArchiverListener;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.bean.StoreInfoBean;

import java.util.List;

/**
 * 选择门店
 */

public class LoginSelectStoreAdapter extends BaseRecycleAdapter<StoreInfoBean> {
    /**
     * This may stay null, and clicks are then ignored.
     */
    private SelectArchiverListener listener;

    public LoginSelectStoreAdapter(Context context, List list) {
        super(context, list);
    }

    public void setListener(SelectArchiverListener listener) {
        this.listener = listener;
    }

    @Override
    public LoginSelectStoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoginSelectStoreHolder(mInflater.inflate(R.layout.login_select_store_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoginSelectStoreHolder tagHolder = (LoginSelectStoreHolder) holder;
        StoreInfoBean bean = getList().get(position);

        tagHolder.mStoreName.setText(bean.getName());
        // The tag is rewritten on every bind, so a recycled row reports its current position and
        // not the one it was created for.
        tagHolder.mStoreName.setTag(position);

        tagHolder.mStoreName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The tag holds a boxed Integer set at bind time, which is unboxed here for
                    // the callback.
                    listener.OnItemChcek((int) view.getTag());
                }
            }
        });
    }
}
