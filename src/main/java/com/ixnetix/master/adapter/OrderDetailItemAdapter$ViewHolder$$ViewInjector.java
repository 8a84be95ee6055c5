/*
 * Fills the itemName, itemAmount and itemAchievement fields of an
 * OrderDetailItemAdapter.ViewHolder from the row view by id, and sets all three back to null on
 * reset.
 */
package com.ixnetix.master.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class OrderDetailItemAdapter$ViewHolder$$ViewInjector<T extends OrderDetailItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
    
      // Each of the three lookups is required. A missing id stops injection at that point with a
      // message naming the field, so the fields after it stay unset.
      view = finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
          target.itemName = finder.castView(view, R.id.itemName, "field 'itemName'");
        
        
      view = finder.findRequiredView(source, R.id.itemAmount, "field 'itemAmount'");
          target.itemAmount = finder.castView(view, R.id.itemAmount, "field 'itemAmount'");
        
        
      view = finder.findRequiredView(source, R.id.itemAchievement, "field 'itemAchievement'");
          target.itemAchievement = finder.castView(view, R.id.itemAchievement, "field 'itemAchievement'");
      }
 
      @Override 
        public void reset(T target) {
        target.itemName = null;
        target.itemAmount = null;
        target.itemAchievement = null;
  }
}
