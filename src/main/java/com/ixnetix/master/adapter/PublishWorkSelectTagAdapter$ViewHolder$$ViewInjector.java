/*
 * Finds the tagName view of a PublishWorkSelectTagAdapter.ViewHolder by id, casts it into the
 * holder's field and sets the field back to null on reset. A missing id fails with a message
 * naming the field.
 */
package com.ixnetix.master.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class PublishWorkSelectTagAdapter$ViewHolder$$ViewInjector<T extends PublishWorkSelectTagAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
    
      view = finder.findRequiredView(source, R.id.tagName, "field 'tagName'");
          target.tagName = finder.castView(view, R.id.tagName, "field 'tagName'");
      }
 
      @Override 
        public void reset(T target) {
        target.tagName = null;
  }
}
