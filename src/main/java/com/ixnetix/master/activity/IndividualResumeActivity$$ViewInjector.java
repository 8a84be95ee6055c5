/*
 * Binds the three views of the resume screen to the activity's fields of the same names. inject
 * looks up each id in the given source as a required view and casts it to the field's declared
 * type. reset sets the same three fields back to null, so the activity no longer references the
 * views.
 */
package com.ixnetix.master.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetix.master.R;
import com.ixnetix.master.view.NOPasteEditText;

public class IndividualResumeActivity$$ViewInjector<T extends IndividualResumeActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.richEditor, "field 'richEditor'");
    target.richEditor = finder.castView(view, R.id.richEditor, "field 'richEditor'");
    view = finder.findRequiredView(source, R.id.addImageBtn, "field 'addImageBtn'");
    target.addImageBtn = finder.castView(view, R.id.addImageBtn, "field 'addImageBtn'");
    view = finder.findRequiredView(source, R.id.letterLengthCount, "field 'letterLengthCount'");
    target.letterLengthCount = finder.castView(view, R.id.letterLengthCount, "field 'letterLengthCount'");
  }

  @Override
  public void reset(final T target) {
    target.richEditor = null;
    target.addImageBtn = null;
    target.letterLengthCount = null;
  }
}
