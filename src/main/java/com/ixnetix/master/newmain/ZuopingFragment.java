/*
 * Shows the employee's own works as a paged list, opening a work's detail screen on tap and the
 * publish screen from the camera click. initData wires up the list and loads page one with the
 * progress dialog. Refresh and load-more move pageNum and call getMyWorkData, which posts the
 * request and fills the shared adapter. Both screens are started for a result, and a RESULT_OK
 * from either one makes onActivityResult reload from page one.
 */
package com.ixnetix.master.newmain;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.MyWorkDetailActivity;
import com.ixnetix.master.activity.PublishWorkActivity;
import com.ixnetix.master.adapter.MyWorkAdapter;
import com.ixnetix.master.bean.MyWorkBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.newbase.NewBaseRecycleListFragment;
import com.ixnetix.master.superrecyclerview.ItemClickSupport;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.NoDoubleClickUtils;
import com.ixnetix.master.util.ToastUtil;

import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragment;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

/**
 * 作品
 */
@EFragment(R.layout.fragment_zuoping)
public class ZuopingFragment extends NewBaseRecycleListFragment {
    @ViewById
    TextView title_txt;
    /**
     * Request code for the detail screen. RESULT_OK reloads the list from page one with the
     * progress dialog shown.
     */
    private final int DELETE_WORK_CODE = 102;
    /**
     * Request code for the publish screen. RESULT_OK reloads page one without the progress dialog.
     */
    private final int PUBLISH_WORK_CODE = 103;
    private int pageSize = 20;
    /**
     * One-based page index. Refresh and either activity result reset it to 1, load-more raises it,
     * and a failed later page lowers it again.
     */
    private int pageNum = 1;
    private MyWorkAdapter adapter;

    @Override
    protected void initData() {
        title_txt.setText("我的作品");
        mRecycler = getView().findViewById(R.id.list);
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View v, int pos, long id) {
                // A tap that NoDoubleClickUtils reports as a repeat is ignored, so the detail
                // screen is not started twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // pos indexes the adapter's current list, and that work's id goes out as the
                // "workId" extra.
                startActivityForResult(new Intent(ctx, MyWorkDetailActivity.class).putExtra("workId", adapter.getList().get(pos).getId()), DELETE_WORK_CODE);
            }
        });
        // An existing adapter is reused, so a repeated initData attaches the same rows to the new
        // list view.
        if (adapter == null) {
            adapter = new MyWorkAdapter(ctx);
        }
        mRecycler.setAdapter(adapter);
        super.initData();
        // The first page loads with the progress dialog shown.
        getMyWorkData(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(ctx);
    }

    @Override
    public void onRefresh() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }
        // Resetting to page 1 makes the callback clear the old rows before adding the new ones.
        pageNum = 1;
        getMyWorkData(false);
    }

    @Override
    public void onLoadMoreItems() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }
        // The page is advanced before the request. For example, from page 2 this asks for page 3,
        // and a failure puts pageNum back to 2.
        pageNum++;
        getMyWorkData(false);
    }

    @Override
    protected void refreshData(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then only the two request codes below are acted
        // on.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DELETE_WORK_CODE:
                // Any other result code leaves the list as it is.
                if (resultCode == Activity.RESULT_OK) {
                    if (!NetUtil.isNetworkAvailable(ctx)) {
                        ToastUtil.toast(ctx, "网络未连接");
                        mRecycler.getSwipeToRefresh().setRefreshing(false);
                        mRecycler.OnloadMoreComplete();
                        return;
                    }
                    pageNum = 1;
                    getMyWorkData(true);
                }
                break;
            case PUBLISH_WORK_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    pageNum = 1;
                    getMyWorkData(false);
                }
                break;
        }
    }

    private void getMyWorkData(final boolean showLoading) {
        if (showLoading) {
            showProgress(true);
        }
        // Snapshot of the requested page, compared with the live pageNum when the answer arrives.
        final int page = pageNum;
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        params.put("page", pageNum);
        params.put("page_size", pageSize);
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/work/myWork", showLoading, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // A late answer for a page that a refresh has replaced is dropped; the indicators
                // wait for the answer that replaced it.
                if (page != pageNum) {
                    return;
                }
                // Any other response stops the progress and both list indicators, whether or not it
                // succeeded.
                dismissProgress();
                mRecycler.getSwipeToRefresh().setRefreshing(false);
                mRecycler.OnloadMoreComplete();
                if (result.isSuccess()) {
                    // On page one the old rows are cleared before parsing, so a refresh replaces
                    // the list rather than extending it.
                    if (pageNum == 1 && adapter != null && adapter.getList() != null)
                        adapter.removeAll();
                    // The "items" array inside the data object is parsed into MyWorkBean objects.
                    List<MyWorkBean> items = JSON.parseArray(JSON.parseObject(result.getData()).getString("items"), MyWorkBean.class);
                    // A missing or empty items array adds nothing. After a page-one clear, this
                    // leaves the list empty.
                    if (null != items && items.size() > 0)
                        adapter.addAll(items);
                } else {
                    // A failed next page is asked for again on the next load-more.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    result.toast(ctx);
                }
            }
        });
    }

    @Click
    void mCamera() {
        // Started for a result under PUBLISH_WORK_CODE, so a RESULT_OK from the publish screen
        // reloads the list.
        startActivityForResult(new Intent(ctx, PublishWorkActivity.class), PUBLISH_WORK_CODE);
    }

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

}
