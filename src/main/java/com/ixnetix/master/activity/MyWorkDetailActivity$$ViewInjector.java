/*
 * Binds the activity's picLIst field to the R.id.picLIst view on inject and clears that reference
 * on reset.
 */
package com.ixnetix.master.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class MyWorkDetailActivity$$ViewInjector<T extends com.ixnetix.master.activity.MyWorkDetailActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no R.id.picLIst, and the string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.picLIst, "field 'picLIst'");
    target.picLIst = finder.castView(view, R.id.picLIst, "field 'picLIst'");
  }

  @Override
  public void reset(T target) {
    target.picLIst = null;
  }
}
