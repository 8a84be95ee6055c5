/*
 * Finds the five share rows of ShareToOthersBottomDialog in an inflated view and writes them into
 * its package-private fields. reset sets those fields back to null. ButterKnife.inject in the
 * dialog drives inject, so the fields are non-null only after that call.
 */
package com.ixnetix.master.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

// Generated code from Butter Knife. Do not modify!
public class ShareToOthersBottomDialog$$ViewInjector<T extends com.ixnetix.master.view.dialog.ShareToOthersBottomDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source view, naming the field in its
    // message, so the field is never left null.
    view = finder.findRequiredView(source, R.id.weixinFriendLayout, "field 'weixinFriendLayout'");
    target.weixinFriendLayout = finder.castView(view, R.id.weixinFriendLayout, "field 'weixinFriendLayout'");
    view = finder.findRequiredView(source, R.id.copyLinkLayout, "field 'copyLinkLayout'");
    target.copyLinkLayout = finder.castView(view, R.id.copyLinkLayout, "field 'copyLinkLayout'");
    view = finder.findRequiredView(source, R.id.weixinCircleLayout, "field 'weixinCircleLayout'");
    target.weixinCircleLayout = finder.castView(view, R.id.weixinCircleLayout, "field 'weixinCircleLayout'");
    view = finder.findRequiredView(source, R.id.qqLayout, "field 'qqLayout'");
    target.qqLayout = finder.castView(view, R.id.qqLayout, "field 'qqLayout'");
    view = finder.findRequiredView(source, R.id.weiboLayout, "field 'weiboLayout'");
    target.weiboLayout = finder.castView(view, R.id.weiboLayout, "field 'weiboLayout'");
  }

  /**
   * Drops the dialog's references to the five row views.
   */
  @Override public void reset(T target) {
    target.weixinFriendLayout = null;
    target.copyLinkLayout = null;
    target.weixinCircleLayout = null;
    target.qqLayout = null;
    target.weiboLayout = null;
  }
}
