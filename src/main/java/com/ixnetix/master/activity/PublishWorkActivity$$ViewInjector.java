/*
 * Binds the publish-work screen's views onto the fields of a PublishWorkActivity, or of any
 * subclass, and later clears them. inject finds each view by its resource id in the given source
 * and casts it to the field's declared type. reset nulls the same eighteen fields, so the activity
 * no longer holds references to its views. The quoted field names are only message text, used in
 * the error raised when a required view is missing or has the wrong type.
 */
package com.ixnetix.master.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

/**
 * Every target field is reached through T, and T is bounded by PublishWorkActivity, so one
 * injector serves that activity and its subclasses.
 */
public class PublishWorkActivity$$ViewInjector<T extends com.ixnetix.master.activity.PublishWorkActivity> implements ButterKnife.Injector<T> {
  /**
   * The finder decides how views are searched for in source, for example an activity or a root
   * view. Every lookup is required, so a layout that lacks any of these ids stops injection with
   * an error naming the field. Views are looked up and assigned one after another, so a failure
   * leaves the later fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mScrooll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.mScrooll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'");
    target.mPhotosSnpl = finder.castView(view, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'");
    view = finder.findRequiredView(source, R.id.mText1, "field 'mText1'");
    target.mText1 = finder.castView(view, R.id.mText1, "field 'mText1'");
    view = finder.findRequiredView(source, R.id.tagGridView, "field 'tagGridView'");
    target.tagGridView = finder.castView(view, R.id.tagGridView, "field 'tagGridView'");
    view = finder.findRequiredView(source, R.id.tagGroup, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tagGroup, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.hairRadioGroup, "field 'hairRadioGroup'");
    // castView checks the found view against the field's declared type. hairRadioGroup and
    // faceRadioGroup must therefore be NonScrollGridView widgets in the layout, and a mismatch
    // fails here instead of later at first use.
    target.hairRadioGroup = finder.castView(view, R.id.hairRadioGroup, "field 'hairRadioGroup'");
    view = finder.findRequiredView(source, R.id.faceRadioGroup, "field 'faceRadioGroup'");
    target.faceRadioGroup = finder.castView(view, R.id.faceRadioGroup, "field 'faceRadioGroup'");
    view = finder.findRequiredView(source, R.id.workContent, "field 'workContent'");
    target.workContent = finder.castView(view, R.id.workContent, "field 'workContent'");
    view = finder.findRequiredView(source, R.id.workContentCount, "field 'workContentCount'");
    target.workContentCount = finder.castView(view, R.id.workContentCount, "field 'workContentCount'");
    view = finder.findRequiredView(source, R.id.genderRadioGroup, "field 'genderRadioGroup'");
    target.genderRadioGroup = finder.castView(view, R.id.genderRadioGroup, "field 'genderRadioGroup'");
    view = finder.findRequiredView(source, R.id.myWeixinCircleLayout, "field 'myWeixinCircleLayout'");
    target.myWeixinCircleLayout = finder.castView(view, R.id.myWeixinCircleLayout, "field 'myWeixinCircleLayout'");
    view = finder.findRequiredView(source, R.id.my_weixin_circle_image, "field 'my_weixin_circle_image'");
    target.my_weixin_circle_image = finder.castView(view, R.id.my_weixin_circle_image, "field 'my_weixin_circle_image'");
    view = finder.findRequiredView(source, R.id.myWeixinFriendLayout, "field 'myWeixinFriendLayout'");
    target.myWeixinFriendLayout = finder.castView(view, R.id.myWeixinFriendLayout, "field 'myWeixinFriendLayout'");
    view = finder.findRequiredView(source, R.id.my_weixin_friend_image, "field 'my_weixin_friend_image'");
    target.my_weixin_friend_image = finder.castView(view, R.id.my_weixin_friend_image, "field 'my_weixin_friend_image'");
    view = finder.findRequiredView(source, R.id.myQQLayout, "field 'myQQLayout'");
    target.myQQLayout = finder.castView(view, R.id.myQQLayout, "field 'myQQLayout'");
    view = finder.findRequiredView(source, R.id.my_qq_image, "field 'my_qq_image'");
    target.my_qq_image = finder.castView(view, R.id.my_qq_image, "field 'my_qq_image'");
    view = finder.findRequiredView(source, R.id.myWeiboLayout, "field 'myWeiboLayout'");
    target.myWeiboLayout = finder.castView(view, R.id.myWeiboLayout, "field 'myWeiboLayout'");
    view = finder.findRequiredView(source, R.id.my_weibo_image, "field 'my_weibo_image'");
    target.my_weibo_image = finder.castView(view, R.id.my_weibo_image, "field 'my_weibo_image'");
  }

  /**
   * reset must clear exactly the fields that inject sets. A field added to inject but left out
   * here would keep a reference to its view after the activity is torn down.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.mPhotosSnpl = null;
    target.mText1 = null;
    target.tagGridView = null;
    target.tagGroup = null;
    target.hairRadioGroup = null;
    target.faceRadioGroup = null;
    target.workContent = null;
    target.workContentCount = null;
    target.genderRadioGroup = null;
    target.myWeixinCircleLayout = null;
    target.my_weixin_circle_image = null;
    target.myWeixinFriendLayout = null;
    target.my_weixin_friend_image = null;
    target.myQQLayout = null;
    target.my_qq_image = null;
    target.myWeiboLayout = null;
    target.my_weibo_image = null;
  }
}
