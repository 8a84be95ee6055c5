package com.ixnetix.master.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class ProjectTongJiAdapter$ViewHolder$$ViewInjector<T extends ProjectTongJiAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Binds the row container and six text views in order. A missing id or wrong view type throws,
   * leaving the rest unbound.
   */
  @Override 
  public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
    
      view = (View) finder.findRequiredView(source, R.id.mItemMain, "field 'mItemMain'");
          target.mItemMain = (LinearLayout) finder.castView(view, R.id.mItemMain, "field 'mItemMain'");
        
        
      view = (View) finder.findRequiredView(source, R.id.mName, "field 'mName'");
          target.mName = (TextView) finder.castView(view, R.id.mName, "field 'mName'");
        
        
      view = (View) finder.findRequiredView(source, R.id.mNumber, "field 'mNumber'");
          target.mNumber = (TextView) finder.castView(view, R.id.mNumber, "field 'mNumber'");
        
        
      view = (View) finder.findRequiredView(source, R.id.mYeji, "field 'mYeji'");
          target.mYeji = (TextView) finder.castView(view, R.id.mYeji, "field 'mYeji'");
        
        
      view = (View) finder.findRequiredView(source, R.id.mCash, "field 'mCash'");
          target.mCash = (TextView) finder.castView(view, R.id.mCash, "field 'mCash'");
        
        
      view = (View) finder.findRequiredView(source, R.id.mCard, "field 'mCard'");
          target.mCard = (TextView) finder.castView(view, R.id.mCard, "field 'mCard'");
        
        
      view = (View) finder.findRequiredView(source, R.id.mTaoCan, "field 'mTaoCan'");
          target.mTaoCan = (TextView) finder.castView(view, R.id.mTaoCan, "field 'mTaoCan'");
      }
 
      /**
       * Nulls all seven fields so the holder keeps no view references.
       */
      @Override 
        public void reset(T target) {
        target.mItemMain = null;
        target.mName = null;
        target.mNumber = null;
        target.mYeji = null;
        target.mCash = null;
        target.mCard = null;
        target.mTaoCan = null;
  }
}
