/*
 * Binds the TodaySelectTypeAdapter.ViewHolder fields: inject finds typeName and selectImg by id
 * inside source and casts them into the holder, and reset sets both back to null.
 */
package com.ixnetix.master.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class TodaySelectTypeAdapter$ViewHolder$$ViewInjector<T extends TodaySelectTypeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the quoted field name, if the id is absent from the row
    // layout.
    view = finder.findRequiredView(source, R.id.typeName, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.typeName, "field 'typeName'");
    view = finder.findRequiredView(source, R.id.selectImg, "field 'selectImg'");
    target.selectImg = finder.castView(view, R.id.selectImg, "field 'selectImg'");
  }

  @Override public void reset(T target) {
    target.typeName = null;
    target.selectImg = null;
  }
}
