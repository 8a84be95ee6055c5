/*
 * Resolves the seven row views of a ProjectTongJiAdapter.ViewHolder by id. They are the row
 * container mItemMain and the text fields mName, mNumber, mYeji, mCash, mCard and mTaoCan, each
 * cast to its field's declared type.
 */
package com.ixnetix.master.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class ProjectTongJiAdapter$ViewHolder$$ViewInjector<T extends ProjectTongJiAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
    
      // Every lookup is required. The first id missing from the layout aborts injection with an
      // error naming that field and leaves the later fields unassigned.
      view = finder.findRequiredView(source, R.id.mItemMain, "field 'mItemMain'");
          target.mItemMain = finder.castView(view, R.id.mItemMain, "field 'mItemMain'");
        
        
      view = finder.findRequiredView(source, R.id.mName, "field 'mName'");
          target.mName = finder.castView(view, R.id.mName, "field 'mName'");
        
        
      view = finder.findRequiredView(source, R.id.mNumber, "field 'mNumber'");
          target.mNumber = finder.castView(view, R.id.mNumber, "field 'mNumber'");
        
        
      view = finder.findRequiredView(source, R.id.mYeji, "field 'mYeji'");
          target.mYeji = finder.castView(view, R.id.mYeji, "field 'mYeji'");
        
        
      view = finder.findRequiredView(source, R.id.mCash, "field 'mCash'");
          target.mCash = finder.castView(view, R.id.mCash, "field 'mCash'");
        
        
      view = finder.findRequiredView(source, R.id.mCard, "field 'mCard'");
          target.mCard = finder.castView(view, R.id.mCard, "field 'mCard'");
        
        
      view = finder.findRequiredView(source, R.id.mTaoCan, "field 'mTaoCan'");
          target.mTaoCan = finder.castView(view, R.id.mTaoCan, "field 'mTaoCan'");
      }
 
      @Override 
        public void reset(T target) {
        // All seven references are cleared, so after reset the holder no longer points at the
        // row's views.
        target.mItemMain = null;
        target.mName = null;
        target.mNumber = null;
        target.mYeji = null;
        target.mCash = null;
        target.mCard = null;
        target.mTaoCan = null;
  }
}
