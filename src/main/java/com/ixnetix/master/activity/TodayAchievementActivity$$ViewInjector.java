/*
 * Binds the three summary text views of TodayAchievementActivity from their layout ids and clears
 * them again; inject fails on a missing or wrongly typed view, naming the field in the message.
 */
package com.ixnetix.master.activity;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class TodayAchievementActivity$$ViewInjector<T extends TodayAchievementActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.todayAchievementPrice = finder.castView(finder.findRequiredView(source, R.id.todayAchievementPrice, "field 'todayAchievementPrice'"), R.id.todayAchievementPrice, "field 'todayAchievementPrice'");
        target.todayOrderCount = finder.castView(finder.findRequiredView(source, R.id.todayOrderCount, "field 'todayOrderCount'"), R.id.todayOrderCount, "field 'todayOrderCount'");
        target.todayAccount = finder.castView(finder.findRequiredView(source, R.id.todayAccount, "field 'todayAccount'"), R.id.todayAccount, "field 'todayAccount'");
    }

    @Override
    public void reset(T target) {
        // reset nulls every bound field, so the activity keeps no view references once it is
        // unbound.
        target.todayAchievementPrice = null;
        target.todayOrderCount = null;
        target.todayAccount = null;
    }
}
