/*
 * Binds the fifteen MySalaryActivity view fields to views found in the layout by resource id, and
 * later clears them. inject asks the Finder for each view in source and casts it to the field's
 * type before storing it. reset sets the same fifteen fields back to null, so the activity no
 * longer holds those views. The activity's click handling and setData read these fields, so inject
 * must run before them.
 */
package com.ixnetix.master.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

/**
 * Generic over T so that subclasses of MySalaryActivity can reuse the same bindings, since every
 * field is reached through the target.
 */
public class MySalaryActivity$$ViewInjector<T extends com.ixnetix.master.activity.MySalaryActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids makes ButterKnife throw an
   * IllegalStateException instead of leaving a field null. The quoted field name is only used in
   * that error message.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field straight
    // after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.yearMothSelect, "field 'yearMothSelect'");
    target.yearMothSelect = finder.castView(view, R.id.yearMothSelect, "field 'yearMothSelect'");
    view = finder.findRequiredView(source, R.id.runLeftBtn, "field 'runLeftBtn'");
    target.runLeftBtn = finder.castView(view, R.id.runLeftBtn, "field 'runLeftBtn'");
    view = finder.findRequiredView(source, R.id.runRightBtn, "field 'runRightBtn'");
    target.runRightBtn = finder.castView(view, R.id.runRightBtn, "field 'runRightBtn'");
    view = finder.findRequiredView(source, R.id.mTimeDetail, "field 'mTimeDetail'");
    target.mTimeDetail = finder.castView(view, R.id.mTimeDetail, "field 'mTimeDetail'");
    view = finder.findRequiredView(source, R.id.mProjectCommission, "field 'mProjectCommission'");
    target.mProjectCommission = finder.castView(view, R.id.mProjectCommission, "field 'mProjectCommission'");
    view = finder.findRequiredView(source, R.id.mPackageCommission, "field 'mPackageCommission'");
    target.mPackageCommission = finder.castView(view, R.id.mPackageCommission, "field 'mPackageCommission'");
    view = finder.findRequiredView(source, R.id.mCardCommission, "field 'mCardCommission'");
    target.mCardCommission = finder.castView(view, R.id.mCardCommission, "field 'mCardCommission'");
    view = finder.findRequiredView(source, R.id.mGoodsCommission, "field 'mGoodsCommission'");
    target.mGoodsCommission = finder.castView(view, R.id.mGoodsCommission, "field 'mGoodsCommission'");
    view = finder.findRequiredView(source, R.id.mPerformanceCommission, "field 'mPerformanceCommission'");
    target.mPerformanceCommission = finder.castView(view, R.id.mPerformanceCommission, "field 'mPerformanceCommission'");
    view = finder.findRequiredView(source, R.id.mOtherBonus, "field 'mOtherBonus'");
    target.mOtherBonus = finder.castView(view, R.id.mOtherBonus, "field 'mOtherBonus'");
    view = finder.findRequiredView(source, R.id.mBasicWage, "field 'mBasicWage'");
    target.mBasicWage = finder.castView(view, R.id.mBasicWage, "field 'mBasicWage'");
    view = finder.findRequiredView(source, R.id.mAttendanceDeduction, "field 'mAttendanceDeduction'");
    target.mAttendanceDeduction = finder.castView(view, R.id.mAttendanceDeduction, "field 'mAttendanceDeduction'");
    view = finder.findRequiredView(source, R.id.mOtherDeductions, "field 'mOtherDeductions'");
    target.mOtherDeductions = finder.castView(view, R.id.mOtherDeductions, "field 'mOtherDeductions'");
    view = finder.findRequiredView(source, R.id.mRealWage, "field 'mRealWage'");
    target.mRealWage = finder.castView(view, R.id.mRealWage, "field 'mRealWage'");
    view = finder.findRequiredView(source, R.id.mComment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.mComment, "field 'mComment'");
  }

  /**
   * Mirrors inject field for field. A field added to inject must also be cleared here, or it keeps
   * its view after the reset.
   */
  @Override public void reset(T target) {
    target.yearMothSelect = null;
    target.runLeftBtn = null;
    target.runRightBtn = null;
    target.mTimeDetail = null;
    target.mProjectCommission = null;
    target.mPackageCommission = null;
    target.mCardCommission = null;
    target.mGoodsCommission = null;
    target.mPerformanceCommission = null;
    target.mOtherBonus = null;
    target.mBasicWage = null;
    target.mAttendanceDeduction = null;
    target.mOtherDeductions = null;
    target.mRealWage = null;
    target.mComment = null;
  }
}
