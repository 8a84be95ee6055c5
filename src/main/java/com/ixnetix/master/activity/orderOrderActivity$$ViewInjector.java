/*
 * Binds the tabLayout field of an orderOrderActivity to the view with id tabLayout when inject
 * runs, and sets the field back to null on reset.
 */
package com.ixnetix.master.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class orderOrderActivity$$ViewInjector<T extends orderOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
  }

  @Override public void reset(T target) {
    target.tabLayout = null;
  }
}
