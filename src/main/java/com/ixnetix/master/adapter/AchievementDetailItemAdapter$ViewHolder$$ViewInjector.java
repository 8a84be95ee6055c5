/*
 * Binds the two views of an AchievementDetailItemAdapter row holder by id through ButterKnife's
 * finder and clears them again on reset.
 */
package com.ixnetix.master.adapter;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class AchievementDetailItemAdapter$ViewHolder$$ViewInjector<T extends AchievementDetailItemAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T holder, Object source)
  {
    // findRequiredView fails if the id is absent from the source view; castView then casts it to
    // the field's type.
    holder.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    holder.achievementDetailLay = finder.castView(finder.findRequiredView(source, R.id.achievementDetailLay, "field 'achievementDetailLay'"), R.id.achievementDetailLay, "field 'achievementDetailLay'");
  }

  @Override
  public void reset(T holder)
  {
    holder.name = null;
    holder.achievementDetailLay = null;
  }
}
