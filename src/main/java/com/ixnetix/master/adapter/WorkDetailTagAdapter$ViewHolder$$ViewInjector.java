/*
 * Binds WorkDetailTagAdapter.ViewHolder: inject finds the tagName view by id in source and casts
 * it into the holder, and reset clears it back to null.
 */
package com.ixnetix.master.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class WorkDetailTagAdapter$ViewHolder$$ViewInjector<T extends WorkDetailTagAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tagName, "field 'tagName'");
    target.tagName = finder.castView(view, R.id.tagName, "field 'tagName'");
  }

  @Override public void reset(T target) {
    target.tagName = null;
  }
}
