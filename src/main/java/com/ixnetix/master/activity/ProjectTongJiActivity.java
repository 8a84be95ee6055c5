/*
 * Shows per-project statistics for one employee over a date range in a panel that scrolls both
 * ways. The panel has a fixed header row of six titles, a fixed left column of project SKUs and a
 * content grid. initData configures the AbstractPanelListAdapter and the date picker, then getData
 * posts the range, the employee id and the store id. On success the response fills two parallel
 * lists in the same order: columnData for the left column and tongjiBeans for the grid, which both
 * adapters read in place.
 */
package com.ixnetix.master.activity;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.ProjectColumnAdapter;
import com.ixnetix.master.adapter.ProjectTongJiAdapter;
import com.ixnetix.master.bean.ProjectTongjiBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.newbase.NewBaseActivity;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.view.dialog.DateRangePickerDialog;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Extra;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import sysu.zyb.panellistlibrary.AbstractPanelListAdapter;
import sysu.zyb.panellistlibrary.PanelListLayout;

@EActivity(R.layout.activity_project_tong_ji)
public class ProjectTongJiActivity extends NewBaseActivity  implements DateRangePickerDialog.OnDateSetListener{

    /**
     * The panel adapter owns the header row and lays out the left column list and the content list
     * passed to it.
     */
    private AbstractPanelListAdapter adapter;
    private ProjectColumnAdapter columnAdapter;
    /**
     * columnData.get(i) holds the SKU of tongjiBeans.get(i); getData fills both in the same loop
     * so the rows line up.
     */
    private List<String> columnData = new ArrayList<>();
    private List<ProjectTongjiBean> tongjiBeans =new ArrayList<>();
    
    @ViewById TextView mDateRange;
    @ViewById PanelListLayout mPanelList;
    @ViewById ListView mDataList;
    @Extra
    private String from;
    @Extra
    private String to;
    private DateRangePickerDialog rangePickerDialog;


    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        ImmersionBar.with(this)
                .statusBarColor("#C00A50")
                .fitsSystemWindows(true)
                .statusBarDarkFont(false).init();

        // The content adapter is built over the tongjiBeans field itself, so refilling that list
        // in getData is enough for new rows to show after notifyDataSetChanged.
        adapter = new AbstractPanelListAdapter(this, mPanelList, mDataList) {
            @Override
            protected BaseAdapter getContentAdapter() {
                return new ProjectTongJiAdapter(ProjectTongJiActivity.this,tongjiBeans);
            }
        };
        adapter.setTitle("编号");
        adapter.setTitleHeight(45);
        adapter.setTitleColor("#f4f4f4");
        // The corner title width is one fifth of the screen width in pixels, e.g. 1080 px gives
        // 216, passed through MyTools.px2dip before use.
        adapter.setTitleWidth(MyTools.px2dip(this,MyTools.getScreenWidth(this)/5));
        adapter.setRowDataList(generateRowData());
        adapter.setRowColor("#f4f4f4");
        adapter.setColumnColor("#EEEEEE");
        columnAdapter = new ProjectColumnAdapter(ProjectTongJiActivity.this,columnData);
        mPanelList.setAdapter(adapter);
        
        mDateRange.setText(from+ "~" + to);

        if (rangePickerDialog==null){
            rangePickerDialog = new DateRangePickerDialog(this);
            rangePickerDialog.setOnDateSetListener(this);
        }
        rangePickerDialog.setDefultStart(from);
        rangePickerDialog.setDefultEnd(to);

        getData();
    }

    private void getData() {
        showProgress(true);
        SPUtil spUtil = new SPUtil(this,"user_info",Context.MODE_MULTI_PROCESS);
        ApiParams params =new ApiParams();
        params.put("from",from);
        params.put("to",to);
        params.put("employee_id",app.getEmployeeId());
        params.put("store_id",spUtil.getValue("store_id"));
        ApiHelper.post(this, getClass().getName(), ApiHelper.ITEM, params, "v1/employee/salary/projectStatistics", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // The progress indicator is dismissed before the success check, so it also goes
                // away when the request fails.
                dismissProgress();
                if (result.isSuccess()){
                    // Both lists are cleared on any successful response; if the data parses to
                    // null they stay empty and the panel shows no rows.
                    columnData.clear();
                    tongjiBeans.clear();
                    List<ProjectTongjiBean> data = JSON.parseArray(result.getData(), ProjectTongjiBean.class);
                    if (data!=null){
                        for (ProjectTongjiBean projectTongjiBean:data){
                            columnData.add(projectTongjiBean.getProject_sku());
                        }
                        tongjiBeans.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                    // The column list view is taken from the panel adapter after
                    // notifyDataSetChanged; its divider is removed and columnAdapter is attached
                    // again on each successful load.
                    adapter.getColumnListView().setDividerHeight(0);
                    adapter.getColumnListView().setDivider(null);
                    adapter.getColumnListView().setAdapter(columnAdapter);
                    columnAdapter.notifyDataSetChanged();
                }
            }
        });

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


    @Override
    protected void refreshData(int flag) {

    }

    /**
     * The six titles appear in this order across the header row above the content grid.
     */
    private List<String> generateRowData() {
        List<String> rowData = new ArrayList<>();
        rowData.add("项目名称");
        rowData.add("销售数量");
        rowData.add("销售业绩");
        rowData.add("现金类");
        rowData.add("划卡类");
        rowData.add("套餐类");
        return rowData;
    }

    /**
     * The new range is stored in the fields before getData, which reads them for the request.
     */
    @Override
    public void onDate(String from, String to) {
        this.from =from;
        this.to =to;
        mDateRange.setText(from+ "~" + to);
        getData();
    }

    @Override
    public void onCancel() {

    }
}
