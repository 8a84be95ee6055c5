/*
 * Binds the reply screen's text input and character-count label to the activity's fields by
 * resource id, reporting the field name if either view is missing; reset sets both back to null.
 */
package com.ixnetix.master.activity;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class CustomerCommentReplyActivity$$ViewInjector<T extends com.ixnetix.master.activity.CustomerCommentReplyActivity> implements ButterKnife.Injector<T> {

    public void reset(T target) {
        target.commentContent = null;
        target.commentCount = null;
    }

    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.commentContent = finder.castView(finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'"), R.id.commentContent, "field 'commentContent'");
        target.commentCount = finder.castView(finder.findRequiredView(source, R.id.commentCount, "field 'commentCount'"), R.id.commentCount, "field 'commentCount'");
    }

}
