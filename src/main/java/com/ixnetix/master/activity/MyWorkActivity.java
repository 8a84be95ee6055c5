/*
 * Shows the employee's works as a paged list, with pull-to-refresh, load-more, a toolbar button to
 * publish a work and a tap to open a work's detail. pageNum is the shared state: refresh and
 * returning screens reset it to 1, load-more increments it, and getMyWorkData sends it and reads
 * it again in the callback. On page 1 the callback clears the adapter before appending; later
 * pages only append. The publish and detail screens are opened for a result, and RESULT_OK reloads
 * the list from the first page.
 */
package com.ixnetix.master.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.MyWorkAdapter;
import com.ixnetix.master.base.BaseRecycleListActivity;
import com.ixnetix.master.bean.MyWorkBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.superrecyclerview.ItemClickSupport;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.NoDoubleClickUtils;
import com.ixnetix.master.util.ToastUtil;

import java.util.List;

public class MyWorkActivity extends BaseRecycleListActivity {

    /**
     * onActivityResult uses these request codes to tell which screen returned.
     */
    private final int DELETE_WORK_CODE = 102; //删除作品回传码
    private final int PUBLISH_WORK_CODE = 103; //发布作品回传码
    /**
     * The same value is sent as page_size and given to the recycler through setPageSize.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    private MyWorkAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.my_work_layout;
    }

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的作品");
        setRightIcon(R.mipmap.my_work_camera_icon);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(ctx);
    }

    @Override
    public void onRefresh() {
        // When offline, the refresh spinner and the load-more indicator are stopped here, because
        // no callback will run to stop them.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
            return;
        }
        // Page 1 makes the callback replace the list instead of appending to it.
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
        // The page is advanced before the request, so the callback sees the new page number and
        // appends.
        pageNum++;
        getMyWorkData(false);
    }

    @Override
    protected void initListener() {
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
        setOnRightBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ctx, PublishWorkActivity.class), PUBLISH_WORK_CODE);
            }
        });
        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // Skips rapid repeat taps. position indexes the adapter's list, and that item's id
                // is passed on as workId.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    startActivityForResult(new Intent(ctx, MyWorkDetailActivity.class).putExtra("workId", adapter.getList().get(position).getId()), DELETE_WORK_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DELETE_WORK_CODE:
                // A deletion reloads from page 1 with the progress dialog.
                if (resultCode == RESULT_OK) {
                    if (!NetUtil.isNetworkAvailable(ctx)) {
                        ToastUtil.toast(ctx, "网络未连接");
                        mRecycler.getSwipeToRefresh().setRefreshing(false);
                        mRecycler.OnloadMoreComplete();
                        return;
                    }

                    // Reloads from page 1 with the progress dialog shown.
                    pageNum = 1;
                    getMyWorkData(true);
                }
                break;
            // A publish reloads page 1 without a dialog and without the network check used for
            // deletion.
            case PUBLISH_WORK_CODE:
                if (resultCode == RESULT_OK) {
                    pageNum = 1;
                    getMyWorkData(false);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // The adapter is created and attached only once, even if initData runs again.
        if (adapter == null) {
            adapter = new MyWorkAdapter(ctx);
            mRecycler.setAdapter(adapter);
        }
        getMyWorkData(true);
    }

    /**
     * show controls the progress dialog and is passed to ApiHelper. pageNum and pageSize are read
     * at call time.
     */
    private void getMyWorkData(boolean show) {
        if (show) {
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        params.put("page", pageNum);
        params.put("page_size", pageSize);
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/work/myWork", show, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // All three indicators are cleared before the result is checked, whichever call
                // started the load.
                dismissProgress();
                mRecycler.getSwipeToRefresh().setRefreshing(false);
                mRecycler.OnloadMoreComplete();
                if (result.isSuccess()) {
                    // pageNum is read again when the reply arrives. The old items are removed only
                    // for page 1, so a refresh replaces the list and later pages extend it.
                    if (pageNum == 1) {
                        if (adapter != null && adapter.getList() != null) {
                            adapter.removeAll();
                        }
                    }

                    // The data is an object whose "items" array is parsed into MyWorkBean objects.
                    // An empty list adds nothing.
                    List<MyWorkBean> productBeanList = JSON.parseArray(JSON.parseObject(result.getData()).getString("items"), MyWorkBean.class);
                    if (productBeanList != null && productBeanList.size() > 0) {
                        adapter.addAll(productBeanList);
                    }
                } else {
                    result.toast(ctx);
                    // The retry repeats the fetch with the same show flag and whatever pageNum
                    // holds at that moment.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getMyWorkData(show);
                        }
                    });
                }
            }
        });

    }


}
