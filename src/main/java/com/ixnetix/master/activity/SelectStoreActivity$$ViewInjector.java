/*
 * Binds SelectStoreActivity's two view fields. inject looks up mReLogin and mStoreList by id in
 * source, failing if either id is absent, and casts each view into the target's field. reset sets
 * both fields back to null.
 */
package com.ixnetix.master.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class SelectStoreActivity$$ViewInjector<T extends com.ixnetix.master.activity.SelectStoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mReLogin, "field 'mReLogin'");
    target.mReLogin = finder.castView(view, R.id.mReLogin, "field 'mReLogin'");
    view = finder.findRequiredView(source, R.id.mStoreList, "field 'mStoreList'");
    target.mStoreList = finder.castView(view, R.id.mStoreList, "field 'mStoreList'");
  }

  @Override public void reset(T target) {
    target.mReLogin = null;
    target.mStoreList = null;
  }
}
