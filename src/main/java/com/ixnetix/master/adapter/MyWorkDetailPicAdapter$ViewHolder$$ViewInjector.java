/*
 * Binds the picImage field of a MyWorkDetailPicAdapter.ViewHolder to the view with id picImage
 * inside the row, and sets it back to null on reset.
 */
package com.ixnetix.master.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class MyWorkDetailPicAdapter$ViewHolder$$ViewInjector<T extends MyWorkDetailPicAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
    
      // The lookup is required, so if the row layout lacks this id, injection fails with a message
      // naming the field.
      view = finder.findRequiredView(source, R.id.picImage, "field 'picImage'");
          target.picImage = finder.castView(view, R.id.picImage, "field 'picImage'");
      }
 
      @Override 
        public void reset(T target) {
        target.picImage = null;
  }
}
