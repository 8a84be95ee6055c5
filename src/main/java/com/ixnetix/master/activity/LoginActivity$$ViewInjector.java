/*
 * Binds the nine views of the login screen to the activity's fields of the same names. inject
 * finds each id in the source as a required view, so a missing id makes binding fail, and then
 * casts the view to the field's declared type. reset clears all nine fields to null so the
 * activity stops holding the views.
 */
package com.ixnetix.master.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;

    // Each pair looks up one id and then casts it. The quoted text names the field in any error
    // the finder reports.
    view = finder.findRequiredView(source, R.id.loginLogoImage, "field 'loginLogoImage'");
    target.loginLogoImage = finder.castView(view, R.id.loginLogoImage, "field 'loginLogoImage'");
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.passContent, "field 'passContent'");
    target.passContent = finder.castView(view, R.id.passContent, "field 'passContent'");
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.clearPhoneBtn, "field 'clearPhoneBtn'");
    target.clearPhoneBtn = finder.castView(view, R.id.clearPhoneBtn, "field 'clearPhoneBtn'");
    view = finder.findRequiredView(source, R.id.clearPassWordBtn, "field 'clearPassWordBtn'");
    target.clearPassWordBtn = finder.castView(view, R.id.clearPassWordBtn, "field 'clearPassWordBtn'");
    view = finder.findRequiredView(source, R.id.mCheckBt, "field 'mCheckBt'");
    target.mCheckBt = finder.castView(view, R.id.mCheckBt, "field 'mCheckBt'");
    // text1 and text2 are bound like the others. The activity uses them as links to the two
    // agreement pages.
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
  }

  @Override
  public void reset(final T target) {
    // reset must clear every field that inject set, so a field added above needs a matching null
    // here.
    target.loginLogoImage = null;
    target.phoneNumber = null;
    target.passContent = null;
    target.loginBtn = null;
    target.clearPhoneBtn = null;
    target.clearPassWordBtn = null;
    target.mCheckBt = null;
    target.text1 = null;
    target.text2 = null;
  }
}
