/*
 * Fills the eight view fields of MyArrangeWorkActivity from a view source and clears them again.
 * inject looks up each id and stores the result in the field of the same name, and reset sets
 * those same fields back to null. Because the activity's listener setup and data loading read
 * these fields directly, inject has to run before any of that code.
 */
package com.ixnetix.master.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class MyArrangeWorkActivity$$ViewInjector<T extends MyArrangeWorkActivity> implements ButterKnife.Injector<T> {


    /**
     * For each id, findRequiredView fails with the given field description if the source has no
     * such view. castView then converts the view to the field's declared type. No field is
     * skipped, so a layout lacking any of these ids cannot be bound.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
        target.mCalendarView = finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
        view = finder.findRequiredView(source, R.id.backToMonth, "field 'backToMonth'");
        target.backToMonth = finder.castView(view, R.id.backToMonth, "field 'backToMonth'");
        view = finder.findRequiredView(source, R.id.nextToMonth, "field 'nextToMonth'");
        target.nextToMonth = finder.castView(view, R.id.nextToMonth, "field 'nextToMonth'");
        view = finder.findRequiredView(source, R.id.currentMonth, "field 'currentMonth'");
        target.currentMonth = finder.castView(view, R.id.currentMonth, "field 'currentMonth'");
        view = finder.findRequiredView(source, R.id.dateDay, "field 'dateDay'");
        target.dateDay = finder.castView(view, R.id.dateDay, "field 'dateDay'");
        view = finder.findRequiredView(source, R.id.dateWeek, "field 'dateWeek'");
        target.dateWeek = finder.castView(view, R.id.dateWeek, "field 'dateWeek'");
        view = finder.findRequiredView(source, R.id.workArrangeType, "field 'workArrangeType'");
        target.workArrangeType = finder.castView(view, R.id.workArrangeType, "field 'workArrangeType'");
        view = finder.findRequiredView(source, R.id.workArrangeTime, "field 'workArrangeTime'");
        target.workArrangeTime = finder.castView(view, R.id.workArrangeTime, "field 'workArrangeTime'");
    }

    /**
     * Nulls exactly the fields that inject set, so the target no longer holds references to its
     * views.
     */
    @Override
    public void reset(T target) {
        target.mCalendarView = null;
        target.backToMonth = null;
        target.nextToMonth = null;
        target.currentMonth = null;
        target.dateDay = null;
        target.dateWeek = null;
        target.workArrangeType = null;
        target.workArrangeTime = null;
    }
}
