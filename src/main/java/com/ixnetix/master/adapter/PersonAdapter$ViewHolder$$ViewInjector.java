/*
 * Looks up the six row views of a PersonAdapter.ViewHolder by id and casts each to its field's
 * type: mItemMain, mRankImage, mRanNum, mNumber, mRanName and mRankCash. Reset sets all six back
 * to null.
 */
package com.ixnetix.master.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class PersonAdapter$ViewHolder$$ViewInjector<T extends PersonAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
    
      // Lookups run in the order written. If any id is missing from the row layout, the call fails
      // there with a message naming that field, and the fields after it stay null.
      view = finder.findRequiredView(source, R.id.mItemMain, "field 'mItemMain'");
          target.mItemMain = finder.castView(view, R.id.mItemMain, "field 'mItemMain'");
        
        
      view = finder.findRequiredView(source, R.id.mRankImage, "field 'mRankImage'");
          target.mRankImage = finder.castView(view, R.id.mRankImage, "field 'mRankImage'");
        
        
      view = finder.findRequiredView(source, R.id.mRanNum, "field 'mRanNum'");
          target.mRanNum = finder.castView(view, R.id.mRanNum, "field 'mRanNum'");
        
        
      view = finder.findRequiredView(source, R.id.mNumber, "field 'mNumber'");
          target.mNumber = finder.castView(view, R.id.mNumber, "field 'mNumber'");
        
        
      view = finder.findRequiredView(source, R.id.mRanName, "field 'mRanName'");
          target.mRanName = finder.castView(view, R.id.mRanName, "field 'mRanName'");
        
        
      view = finder.findRequiredView(source, R.id.mRankCash, "field 'mRankCash'");
          target.mRankCash = finder.castView(view, R.id.mRankCash, "field 'mRankCash'");
      }
 
      @Override 
        public void reset(T target) {
        target.mItemMain = null;
        target.mRankImage = null;
        target.mRanNum = null;
        target.mNumber = null;
        target.mRanName = null;
        target.mRankCash = null;
  }
}
