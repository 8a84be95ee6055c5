package com.ixnetix.master.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetix.master.R;
import com.ixnetix.master.view.NonScrollListView;

/**
 * Binds the detail screen's views by id; every view must exist in the layout, or inject fails
 * naming the missing field.
 */
public class AchievementDetailActivity$$ViewInjector<T extends com.ixnetix.master.activity.AchievementDetailActivity>
        implements ButterKnife.Injector<T> {

    /**
     * Clears every bound view so the activity no longer holds them after unbinding.
     */
    public void reset(T target) {
        target.serviceTypeImg = null;
        target.serviceName = null;
        target.totalAchievement = null;
        target.totalSalary = null;
        target.customerType = null;
        target.membershipCardType = null;
        target.createTime = null;
        target.orderNumber = null;
        target.itemList = null;
    }

    /**
     * findRequiredView rejects a missing id and castView rejects a view of the wrong type, each
     * message naming the field.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.serviceTypeImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.serviceTypeImg, "field 'serviceTypeImg'"), R.id.serviceTypeImg, "field 'serviceTypeImg'");
        target.serviceName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.serviceName, "field 'serviceName'"), R.id.serviceName, "field 'serviceName'");
        target.totalAchievement = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.totalAchievement, "field 'totalAchievement'"), R.id.totalAchievement, "field 'totalAchievement'");
        target.totalSalary = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.totalSalary, "field 'totalSalary'"), R.id.totalSalary, "field 'totalSalary'");
        target.customerType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.customerType, "field 'customerType'"), R.id.customerType, "field 'customerType'");
        target.membershipCardType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.membershipCardType, "field 'membershipCardType'"), R.id.membershipCardType, "field 'membershipCardType'");
        target.createTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.createTime, "field 'createTime'"), R.id.createTime, "field 'createTime'");
        target.orderNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber'"), R.id.orderNumber, "field 'orderNumber'");
        target.itemList = (NonScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.itemList, "field 'itemList'"), R.id.itemList, "field 'itemList'");
    }

}
