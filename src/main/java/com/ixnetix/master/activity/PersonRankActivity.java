/*
 * Shows a ranking of employees' performance for a date range, one performance type at a time.
 * initData builds eight tabs whose positions map to the type key sent to the server, wires up the
 * date picker, and binds PersonAdapter to rankBeans before the first fetch. Selecting a tab,
 * pressing search or confirming a date range all end in getData. getData posts from, to, the type
 * and the stored store id, and on success replaces rankBeans in place so the already-bound adapter
 * only needs a refresh.
 */
package com.ixnetix.master.activity;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.PersonAdapter;
import com.ixnetix.master.bean.PersonRankBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.newbase.NewBaseActivity;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.view.dialog.DateRangePickerDialog;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Extra;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

@EActivity(R.layout.activity_person_rank)
public class PersonRankActivity extends NewBaseActivity  implements
        DateRangePickerDialog.OnDateSetListener {
    @ViewById TextView mDateRange;
    @ViewById TextView mTypeText;
    @ViewById TabLayout mTabLayout;
    @ViewById ListView mTypeData;

    /**
     * from and to start as the Intent extras and are replaced by onDate; both are sent unchanged
     * as the request range and shown joined by a tilde.
     */
    @Extra private String from;
    @Extra private String to;

    private DateRangePickerDialog rangePickerDialog;

    /**
     * The same list instance is handed to PersonAdapter, so getData must clear and refill it
     * rather than assign a new list.
     */
    List<PersonRankBean> rankBeans =new ArrayList<>();

    PersonAdapter personAdapter;

    /**
     * Server key for the selected tab; it starts as checkAch so that it matches tab 0, which
     * becomes selected when the first tab is added.
     */
    String type ="checkAch";

    @Override
    protected void initData() {
        ImmersionBar.with(this)
                .statusBarColor("#C00A50")
                .fitsSystemWindows(true)
                .statusBarDarkFont(false).init();
        mTabLayout.addTab(mTabLayout.newTab().setText("现金类业绩"));
        mTabLayout.addTab(mTabLayout.newTab().setText("劳动业绩"));
        mTabLayout.addTab(mTabLayout.newTab().setText("耗卡业绩"));
        mTabLayout.addTab(mTabLayout.newTab().setText("套餐消耗业绩"));
        mTabLayout.addTab(mTabLayout.newTab().setText("套餐销售业绩"));
        mTabLayout.addTab(mTabLayout.newTab().setText("开卡充值业绩"));
        mTabLayout.addTab(mTabLayout.newTab().setText("商品销售业绩"));
        mTabLayout.addTab(mTabLayout.newTab().setText("客数"));
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not reach it; initData therefore calls getData itself for the first load.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTypeText.setText(tab.getText());
                // Positions follow the addTab order above, e.g. picking the fourth tab (position
                // 3) sends groupAch; adding or reordering tabs needs the same change here. A
                // position without a case keeps the previous type.
                switch (tab.getPosition()){
                    case 0:
                        type ="checkAch";
                        break;
                    case 1:
                        type ="achievement";
                        break;
                    case 2:
                        type ="cardAch";
                        break;
                    case 3:
                        type ="groupAch";
                        break;
                    case 4:
                        type ="sellGroupAch";
                        break;
                    case 5:
                        type ="sellCardAch";
                        break;
                    case 6:
                        type ="sellGoodsAch";
                        break;
                    case 7:
                        type ="numbers";
                        break;
                }
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing; the search button is the way to reload the
            // same type.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mDateRange.setText(from+ "~" + to);

        if (rangePickerDialog==null){
            rangePickerDialog = new DateRangePickerDialog(this);
            rangePickerDialog.setOnDateSetListener(this);
        }
        // The picker opens with the range this screen was started with.
        rangePickerDialog.setDefultStart(from);
        rangePickerDialog.setDefultEnd(to);

        personAdapter = new PersonAdapter(this,rankBeans);
        mTypeData.setAdapter(personAdapter);

        getData();
    }

    private void getData() {
        // Only the numbers type (the last tab) turns on the adapter's keshu mode and every other
        // type turns it off, so the flag always follows the type being requested.
        if (type.equals("numbers")){
            personAdapter.setKeshu(true);
        }else {
            personAdapter.setKeshu(false);
        }
        SPUtil spUtil = new SPUtil(this,"user_info", Context.MODE_MULTI_PROCESS);
        ApiParams params =new ApiParams();
        params.put("from",from);
        params.put("to",to);
        params.put("get_type",type);
        // The store id is the one SelectStoreActivity writes under store_id in the user_info
        // preferences; this endpoint takes it as storeId, while the project statistics request
        // names it store_id.
        params.put("storeId",spUtil.getValue("store_id"));
        ApiHelper.post(this, getClass().getName(), ApiHelper.ITEM, params, "v1/employee/salary/performanceRank", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // On a failed result the list and adapter are left untouched, so the previous
                // ranking stays on screen.
                if (result.isSuccess()){
                    List<PersonRankBean> beans = JSON.parseArray(result.getData(), PersonRankBean.class);
                    rankBeans.clear();
                    rankBeans.addAll(beans);
                    personAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void refreshData(int flag) {

    }

    @Click void mBack(){
         onBackPressed();
    }

    @Click void mSearch(){
        getData();
    }

    @Click void mChange(){
        rangePickerDialog.show();
    }


    /**
     * The parameters shadow the fields, hence the this. prefixes; the new range is stored before
     * getData so that the request uses it.
     */
    @Override
    public void onDate(String from, String to) {
        this.from =from;
        this.to =to;
        mDateRange.setText(this.from+ "~" + this.to);
        getData();
    }

    @Override
    public void onCancel() {

    }
}
