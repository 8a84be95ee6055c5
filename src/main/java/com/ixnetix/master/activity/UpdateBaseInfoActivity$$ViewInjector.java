/*
 * Binds the five UpdateBaseInfoActivity fields, the birthday row, the birthday text, the
 * work-years field, the description field and its counter, from their layout ids. Each is looked
 * up with findRequiredView and cast to the field's type with castView; the description string
 * names the field if the view is missing or the wrong type. reset nulls all five, so the activity
 * keeps no views after unbinding.
 */
package com.ixnetix.master.activity;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class UpdateBaseInfoActivity$$ViewInjector<T extends UpdateBaseInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.selectBirthDayLayout = finder.castView(finder.findRequiredView(source, R.id.selectBirthDayLayout, "field 'selectBirthDayLayout'"), R.id.selectBirthDayLayout, "field 'selectBirthDayLayout'");
        target.birthDayTime = finder.castView(finder.findRequiredView(source, R.id.birthDayTime, "field 'birthDayTime'"), R.id.birthDayTime, "field 'birthDayTime'");
        target.employTime = finder.castView(finder.findRequiredView(source, R.id.employTime, "field 'employTime'"), R.id.employTime, "field 'employTime'");
        target.hairStyleDesc = finder.castView(finder.findRequiredView(source, R.id.hairStyleDesc, "field 'hairStyleDesc'"), R.id.hairStyleDesc, "field 'hairStyleDesc'");
        target.hairStyleDescCount = finder.castView(finder.findRequiredView(source, R.id.hairStyleDescCount, "field 'hairStyleDescCount'"), R.id.hairStyleDescCount, "field 'hairStyleDescCount'");
    }

    @Override
    public void reset(T target) {
        target.selectBirthDayLayout = null;
        target.birthDayTime = null;
        target.employTime = null;
        target.hairStyleDesc = null;
        target.hairStyleDescCount = null;
    }
}
