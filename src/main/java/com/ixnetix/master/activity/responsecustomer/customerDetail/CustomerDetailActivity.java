/*
 * Shows one customer's detail screen as five swipeable tabs, and starts creating a service archive
 * for that customer. initData builds each tab fragment with the memberId extra in its arguments,
 * hands the fragments to a ViewPager and links the TabLayout to it. The add-file button fetches
 * the store's archive templates, fills the selection popup and shows it. This activity is the
 * popup's click listener, and confirming a checked template opens AddArchivesActivity with the
 * template id and memberId. The popup is created in initData, so the click handlers rely on
 * initData having run first.
 */
package com.ixnetix.master.activity.responsecustomer.customerDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.responsecustomer.archives.AddArchivesActivity;
import com.ixnetix.master.adapter.FragmentAdapter;
import com.ixnetix.master.bean.ArchivesTemplateBean;
import com.ixnetix.master.beanRes.ArchivesTemplateBeanRes;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.newbase.NewBaseActivity;
import com.ixnetix.master.newbase.NewBaseFragment;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.view.dialog.SelectArchivesPopwindow;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Extra;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

@EActivity(R.layout.activity_customer_detail)
public class CustomerDetailActivity extends NewBaseActivity implements View.OnClickListener {
    @ViewById
    private TextView mTitle;
    @ViewById
    private TabLayout mTabLayout;
    @ViewById
    private ViewPager mViewPager;
    /**
     * Customer id from the launching intent; it goes into every tab's arguments and into the
     * archive editor started from the popup.
     */
    @SuppressWarnings("all")
    @Extra
    int memberId;
    @SuppressWarnings("all")
    @Extra
    String memberName;
    @SuppressWarnings("all")
    @ViewById
    RelativeLayout mTopLay;

    /**
     * Insertion order is the tab order, so the first fragment added is the tab shown at start.
     */
    List<NewBaseFragment> fragments = new ArrayList<>();

    @Override
    protected void refreshData(int requestCode) {

    }

    @Override
    protected void initData() {
        // The title is the customer name from the extra followed by a fixed suffix.
        mTitle.setText(memberName + "详情");
        archivesPopwindow = new SelectArchivesPopwindow(this);
        // The activity itself receives the popup's cancel and done clicks, which onClick handles.
        archivesPopwindow.setOnClickListener(this);
        //tab
        CustomerInfoFragment fragment1 = new CustomerInfoFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("memberId", memberId);
        fragment1.setArguments(bundle1);
        fragment1.setPageTitle("基础资料");
        fragments.add(fragment1);

        ServiceFileFragment fragment2 = new ServiceFileFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("memberId", memberId);
        fragment2.setArguments(bundle2);
        fragment2.setPageTitle("服务档案");
        fragments.add(fragment2);

        ExpensesRecordFragment fragment3 = new ExpensesRecordFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("memberId", memberId);
        fragment3.setArguments(bundle3);
        fragment3.setPageTitle("消费记录");
        fragments.add(fragment3);

        MembershipCardFragment fragment4 = new MembershipCardFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("memberId", memberId);
        fragment4.setArguments(bundle4);
        fragment4.setPageTitle("会员卡项");
        fragments.add(fragment4);

        MembershipPackageFragment fragment5 = new MembershipPackageFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("memberId", memberId);
        fragment5.setArguments(bundle5);
        fragment5.setPageTitle("疗程套餐");
        fragments.add(fragment5);

        // The adapter serves the five fragments in list order.
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
        // With five pages, a limit of five keeps all four other pages in memory instead of tearing
        // them down when they leave the neighbouring slots.
        mViewPager.setOffscreenPageLimit(5);
        // Scrollable mode lets five titles overflow the screen width instead of squeezing into
        // fixed-width tabs.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the tab
        // selection and the page selection in step.
        mTabLayout.setupWithViewPager(mViewPager);
        // Places the indicator on the first tab to match setCurrentItem(0).
        mTabLayout.setScrollPosition(0, 0, true);
    }

    @Click
    void mBack() {
        onBackPressed();
    }

    SelectArchivesPopwindow archivesPopwindow;

    @Click
    void mAddFile() {
        // The progress dialog stays up until the template request answers; receive dismisses it
        // whether or not the request succeeded.
        showProgress(false);
        SPUtil spUtil = new SPUtil(CustomerDetailActivity.this, "user_info", Context.MODE_MULTI_PROCESS);
        RequestParams params = new RequestParams();
        params.put("scope_type", 1);
        params.put("page", 1);
        params.put("page_size", -1);
        // The store id is read from the user_info preferences and sent with the request.
        params.put("store_id", spUtil.getValue("store_id"));
        HttpUtils.getInstance().post(CustomerDetailActivity.this, "v2/employee/storeEmployee/TemplateList", params, ArchivesTemplateBeanRes.class, new NetCallBack<ArchivesTemplateBeanRes>() {
            @Override
            public void receive(ArchivesTemplateBeanRes res) {
                dismissProgress();
                // On success the popup is refilled with the returned templates before it is shown,
                // so each tap lists the latest set. On failure a toast is shown and no popup
                // appears.
                if (res.isSuccess()) {
                    archivesPopwindow.setItems(res.getItems());
                    archivesPopwindow.show();
                } else MyToast("数据获取失败，稍后重试！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCancel:
                archivesPopwindow.dismiss();
                break;
            case R.id.mDone:
                // When getCheckItems returns null, a toast asks for a choice and the popup stays
                // open.
                ArchivesTemplateBean bean = archivesPopwindow.getCheckItems();
                if (bean == null) {
                    MyToast("请选择一个模板");
                    return;
                }
                Intent intent = new Intent(CustomerDetailActivity.this, AddArchivesActivity.class);
                // The template id goes as a String while memberId goes as an int, so the receiving
                // activity must read each with the matching type.
                intent.putExtra("id", String.valueOf(bean.getId()));
                intent.putExtra("memberId", memberId);
                startActivity(intent);
                archivesPopwindow.dismiss();
                break;
        }
    }
}
