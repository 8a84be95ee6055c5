/*
 * Binds the single mColumnText field of a ProjectColumnAdapter.ViewHolder to its view by id and
 * nulls it on reset. If the id is absent, injection fails with a message naming the field.
 */
package com.ixnetix.master.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class ProjectColumnAdapter$ViewHolder$$ViewInjector<T extends ProjectColumnAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
    
      view = finder.findRequiredView(source, R.id.mColumnText, "field 'mColumnText'");
          target.mColumnText = finder.castView(view, R.id.mColumnText, "field 'mColumnText'");
      }
 
      @Override 
        public void reset(T target) {
        target.mColumnText = null;
  }
}
