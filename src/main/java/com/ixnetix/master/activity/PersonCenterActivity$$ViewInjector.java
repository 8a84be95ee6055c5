/*
 * Binds PersonCenterActivity's eleven view fields, which cover the header and info layouts, the
 * profile text views, the avatar, the mode row and the logout button. inject looks up each
 * required view by resource id in source, casts it to the field's type and assigns it on the
 * target. reset later sets those same fields back to null.
 */
package com.ixnetix.master.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetix.master.R;
import com.ixnetix.master.view.CircleImageView;

public class PersonCenterActivity$$ViewInjector<T extends PersonCenterActivity> implements ButterKnife.Injector<T>
{
  /**
   * ButterKnife's findRequiredView throws when an id is absent, so each of these ids must exist in
   * person_center_layout. The quoted names appear only in error messages.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    target.updateHeaderLayout = finder.castView(finder.findRequiredView(source, R.id.updateHeaderLayout, "field 'updateHeaderLayout'"), R.id.updateHeaderLayout, "field 'updateHeaderLayout'");
    target.updateBaseInfoLayout = finder.castView(finder.findRequiredView(source, R.id.updateBaseInfoLayout, "field 'updateBaseInfoLayout'"), R.id.updateBaseInfoLayout, "field 'updateBaseInfoLayout'");
    target.userOld = finder.castView(finder.findRequiredView(source, R.id.userOld, "field 'userOld'"), R.id.userOld, "field 'userOld'");
    target.hairStyleEmployTime = finder.castView(finder.findRequiredView(source, R.id.hairStyleEmployTime, "field 'hairStyleEmployTime'"), R.id.hairStyleEmployTime, "field 'hairStyleEmployTime'");
    target.hairStyleSkill = finder.castView(finder.findRequiredView(source, R.id.hairStyleSkill, "field 'hairStyleSkill'"), R.id.hairStyleSkill, "field 'hairStyleSkill'");
    target.updatePersonDescLayout = finder.castView(finder.findRequiredView(source, R.id.updatePersonDescLayout, "field 'updatePersonDescLayout'"), R.id.updatePersonDescLayout, "field 'updatePersonDescLayout'");
    target.hairStyleDesc = finder.castView(finder.findRequiredView(source, R.id.hairStyleDesc, "field 'hairStyleDesc'"), R.id.hairStyleDesc, "field 'hairStyleDesc'");
    target.headerImage = finder.castView(finder.findRequiredView(source, R.id.headerImage, "field 'headerImage'"), R.id.headerImage, "field 'headerImage'");
    target.modelName = finder.castView(finder.findRequiredView(source, R.id.modelName, "field 'modelName'"), R.id.modelName, "field 'modelName'");
    target.modeLayout = finder.castView(finder.findRequiredView(source, R.id.modeLayout, "field 'modeLayout'"), R.id.modeLayout, "field 'modeLayout'");
    target.logOutBtn = finder.castView(finder.findRequiredView(source, R.id.logOutBtn, "field 'logOutBtn'"), R.id.logOutBtn, "field 'logOutBtn'");
  }

  /**
   * Nulls every field assigned in inject, releasing the activity's references to its views.
   */
  @Override public void reset(T target)
  {
    target.updateHeaderLayout = null;
    target.updateBaseInfoLayout = null;
    target.userOld = null;
    target.hairStyleEmployTime = null;
    target.hairStyleSkill = null;
    target.updatePersonDescLayout = null;
    target.hairStyleDesc = null;
    target.headerImage = null;
    target.modelName = null;
    target.modeLayout = null;
    target.logOutBtn = null;
  }
}
