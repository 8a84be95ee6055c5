/*
 * Shows one order's details: the view injector binds the layout's views to the activity's fields,
 * then initData reads the order id from the launching intent and fetches the order from the
 * server. When the reply arrives, the view fields are filled from the parsed bean and the item
 * list goes to a list adapter. The status label decides whether the screen reads as an appointment
 * or as a plain order. A failed request shows a toast and hands a retry callback to the base
 * activity's error handling.
 */
package com.ixnetix.master.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetix.master.R;
import com.ixnetix.master.view.CircleImageView;
import com.ixnetix.master.view.NonScrollListView;

public class OrderOrderDetailActivity$$ViewInjector<T extends OrderOrderDetailActivity> implements ButterKnife.Injector<T>
{
  /**
   * Each call looks up a view in source by its resource id and casts it to the declared type of
   * the matching field on target. ButterKnife's findRequiredView throws if the id is missing from
   * the layout, so every id here must exist in order_order_detail_layout. The quoted field name is
   * only used in that error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    target.headImage = finder.castView(finder.findRequiredView(source, R.id.headImage, "field 'headImage'"), R.id.headImage, "field 'headImage'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.userName, "field 'userName'"), R.id.userName, "field 'userName'");
    target.userGender = finder.castView(finder.findRequiredView(source, R.id.userGender, "field 'userGender'"), R.id.userGender, "field 'userGender'");
    target.userPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.userPhoneNumber, "field 'userPhoneNumber'"), R.id.userPhoneNumber, "field 'userPhoneNumber'");
    target.orderType = finder.castView(finder.findRequiredView(source, R.id.orderType, "field 'orderType'"), R.id.orderType, "field 'orderType'");
    target.orderTime = finder.castView(finder.findRequiredView(source, R.id.orderTime, "field 'orderTime'"), R.id.orderTime, "field 'orderTime'");
    target.itemList = finder.castView(finder.findRequiredView(source, R.id.itemList, "field 'itemList'"), R.id.itemList, "field 'itemList'");
    target.totalSalary = finder.castView(finder.findRequiredView(source, R.id.totalSalary, "field 'totalSalary'"), R.id.totalSalary, "field 'totalSalary'");
    target.customerType = finder.castView(finder.findRequiredView(source, R.id.customerType, "field 'customerType'"), R.id.customerType, "field 'customerType'");
    target.membershipCardType = finder.castView(finder.findRequiredView(source, R.id.membershipCardType, "field 'membershipCardType'"), R.id.membershipCardType, "field 'membershipCardType'");
    target.createTime = finder.castView(finder.findRequiredView(source, R.id.createTime, "field 'createTime'"), R.id.createTime, "field 'createTime'");
    target.orderNumber = finder.castView(finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber'"), R.id.orderNumber, "field 'orderNumber'");
    // The field names and resource ids differ in the last two bindings: orderTimeLabel is bound to
    // mText1 and itemListLabel to mText2. Renaming either id in the layout means changing both
    // arguments here.
    target.orderTimeLabel = finder.castView(finder.findRequiredView(source, R.id.mText1, "field 'orderTimeLabel'"), R.id.mText1, "field 'orderTimeLabel'");
    target.itemListLabel = finder.castView(finder.findRequiredView(source, R.id.mText2, "field 'itemListLabel'"), R.id.mText2, "field 'itemListLabel'");
  }

  /**
   * Clears each field bound in inject so the activity no longer keeps references to its views.
   */
  @Override public void reset(T target)
  {
    target.headImage = null;
    target.userName = null;
    target.userGender = null;
    target.userPhoneNumber = null;
    target.orderType = null;
    target.orderTime = null;
    target.itemList = null;
    target.totalSalary = null;
    target.customerType = null;
    target.membershipCardType = null;
    target.createTime = null;
    target.orderNumber = null;
    target.orderTimeLabel = null;
    target.itemListLabel = null;
  }
}
