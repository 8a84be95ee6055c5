/*
 * Holds one RecyclerView row of a store list, looking up its store-name TextView once in the
 * constructor so an adapter can bind it directly.
 */
package com.ixnetix.master.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnetix.master.R;

public class LoginSelectStoreHolder extends RecyclerView.ViewHolder {

    public TextView mStoreName;
    public LoginSelectStoreHolder(View view) {
        super(view);
        mStoreName = view.findViewById(R.id.mStoreName);
    }
}
