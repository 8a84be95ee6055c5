/*
 * Binds six views of MonthAchievementActivity's layout to its package-visible fields by resource
 * id, and clears them again on reset.
 */
package com.ixnetix.master.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class MonthAchievementActivity$$ViewInjector<T extends MonthAchievementActivity> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up with findRequiredView, which makes ButterKnife raise an error if the
     * id is missing from the layout. castView then casts it to the field's type, TextView or
     * RelativeLayout.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.monthAchievement, "field 'monthAchievement'");
        target.monthAchievement = finder.castView(view, R.id.monthAchievement, "field 'monthAchievement'");
        view = finder.findRequiredView(source, R.id.monthOrderCount, "field 'monthOrderCount'");
        target.monthOrderCount = finder.castView(view, R.id.monthOrderCount, "field 'monthOrderCount'");
        view = finder.findRequiredView(source, R.id.monthAccount, "field 'monthAccount'");
        target.monthAccount = finder.castView(view, R.id.monthAccount, "field 'monthAccount'");
        view = finder.findRequiredView(source, R.id.mDateRange, "field 'mDateRange'");
        target.mDateRange = finder.castView(view, R.id.mDateRange, "field 'mDateRange'");
        view = finder.findRequiredView(source, R.id.mChange, "field 'mChange'");
        target.mChange = finder.castView(view, R.id.mChange, "field 'mChange'");
        view = finder.findRequiredView(source, R.id.mSearch, "field 'mSearch'");
        target.mSearch = finder.castView(view, R.id.mSearch, "field 'mSearch'");
    }

    /**
     * Sets every bound field back to null, so the target no longer holds references to its views.
     */
    @Override public void reset(T target) {
        target.monthAchievement = null;
        target.monthOrderCount = null;
        target.monthAccount = null;
        target.mDateRange = null;
        target.mChange = null;
        target.mSearch = null;
    }
}
