/*
 * Binds the achievement detail screen's views to the activity's package-private fields. inject
 * finds each required view in the source by its resource id and casts it to the field's type.
 * reset sets every one of those fields back to null. Each descriptive string names its field, so a
 * failed lookup or cast reports which binding broke.
 */
package com.ixnetix.master.activity;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class AchievementDetailActivity$$ViewInjector<T extends com.ixnetix.master.activity.AchievementDetailActivity>
        implements ButterKnife.Injector<T> {

    /**
     * Clears exactly the nine fields that inject assigns, so the activity keeps no view references
     * afterwards.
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
     * In ButterKnife, findRequiredView raises an error naming the field instead of returning null,
     * so all nine ids must exist in the layout that source holds.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.serviceTypeImg = finder.castView(finder.findRequiredView(source, R.id.serviceTypeImg, "field 'serviceTypeImg'"), R.id.serviceTypeImg, "field 'serviceTypeImg'");
        target.serviceName = finder.castView(finder.findRequiredView(source, R.id.serviceName, "field 'serviceName'"), R.id.serviceName, "field 'serviceName'");
        target.totalAchievement = finder.castView(finder.findRequiredView(source, R.id.totalAchievement, "field 'totalAchievement'"), R.id.totalAchievement, "field 'totalAchievement'");
        target.totalSalary = finder.castView(finder.findRequiredView(source, R.id.totalSalary, "field 'totalSalary'"), R.id.totalSalary, "field 'totalSalary'");
        target.customerType = finder.castView(finder.findRequiredView(source, R.id.customerType, "field 'customerType'"), R.id.customerType, "field 'customerType'");
        target.membershipCardType = finder.castView(finder.findRequiredView(source, R.id.membershipCardType, "field 'membershipCardType'"), R.id.membershipCardType, "field 'membershipCardType'");
        target.createTime = finder.castView(finder.findRequiredView(source, R.id.createTime, "field 'createTime'"), R.id.createTime, "field 'createTime'");
        target.orderNumber = finder.castView(finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber'"), R.id.orderNumber, "field 'orderNumber'");
        target.itemList = finder.castView(finder.findRequiredView(source, R.id.itemList, "field 'itemList'"), R.id.itemList, "field 'itemList'");
    }

}
