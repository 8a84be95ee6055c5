/*
 * Shows a paged, pull-to-refresh list of one member's service file records fetched from the
 * server, and opens an edit screen when a row is tapped. initData wires the list view, adapter and
 * listeners, registers with EventBus, then loads page 1. refreshData posts memberId, pageNum,
 * pageSize and scope_type; its callback stops both spinners, shows the total and, on success,
 * clears the list on page 1 before appending, or on failure steps pageNum back. onRefresh resets
 * pageNum to 1, onLoadMoreItems raises it, and a REFRESH_SERVICE_FILE event triggers onRefresh;
 * onDestroy unregisters.
 */
package com.ixnetix.master.activity.responsecustomer.customerDetail;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.responsecustomer.archives.ArchivesDetailEditActivity;
import com.ixnetix.master.adapter.ServiceFileAdapter;
import com.ixnetix.master.bean.ServiceFileBean;
import com.ixnetix.master.beanRes.ServiceFilesRes;
import com.ixnetix.master.lib.library.internal.PagingListView;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.newbase.NewBaseFragment;
import com.ixnetix.master.superrecyclerview.ItemClickSupport;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragment;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragmentArg;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_service_file)
public class ServiceFileFragment extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PagingListView.onLoadingMore {
    /**
     * Backing list given to the adapter; item clicks index this list directly, so its order must
     * match the rows shown.
     */
    List<ServiceFileBean> serviceFileBeans = new ArrayList<>();
    @ViewById
    SuperRecyclerView mFileList;
    @ViewById
    ImageView mFilter;
    @ViewById
    TextView mTotal;
    ServiceFileAdapter serviceFileAdapter;
    /**
     * Sent as "id" with every request and passed on to the edit screen.
     */
    @EFragmentArg
    int memberId;
    /**
     * The same value is sent as page_size and given to the list view through setPageSize.
     */
    private int pageSize = 20;
    /**
     * One-based page for the next request: onRefresh sets it to 1, onLoadMoreItems raises it
     * before the call, and a failed response lowers it again but never below 1.
     */
    private int pageNum = 1;

    @Override
    protected void initData() {
        // Needed for reGet to receive events; matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mFileList.setLayoutManager(new LinearLayoutManager(ctx));
        mFileList.setRefreshingColorResources(R.color.colorAccent, R.color.color_brown, R.color.colorPrimaryDark, R.color.colorAccent);
        mFileList.setRefreshListener(this);
        mFileList.setOnloadMorelistener(this);
        mFileList.NeedLoadMoreContent();
        serviceFileAdapter = new ServiceFileAdapter(getContext(), serviceFileBeans);
        mFileList.setAdapter(serviceFileAdapter);
        mFileList.setPageSize(pageSize);
        mFileList.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The row position indexes serviceFileBeans directly, e.g. tapping the third row
                // reads element 2.
                ServiceFileBean serviceFileBean = serviceFileBeans.get(position);
                Intent intent = new Intent(getActivity(), ArchivesDetailEditActivity.class);
                // The record id travels as a String while memberId travels as an int.
                intent.putExtra("id", String.valueOf(serviceFileBean.getId()));
                intent.putExtra("memberId", memberId);
                startActivity(intent);
            }
        });
        // loadType 1 marks the first load, so the progress dialog is shown.
        refreshData(1);
    }

    /**
     * Always 1 here and sent with every request.
     */
    private int scope_type = 1;

    @Override
    protected void refreshData(int loadType) {
        if(loadType==1)
        showProgress(false);  // loadType  为1就是首次请求 要显示 圆形加载动画
        RequestParams params = new RequestParams();
        params.put("id", memberId);
        params.put("page", pageNum);
        params.put("page_size", pageSize);
        params.put("scope_type", scope_type);
        HttpUtils.getInstance().post(getContext(), "v2/employee/storeEmployee/StoreTemplateList", params, ServiceFilesRes.class, new NetCallBack<ServiceFilesRes>() {
            @Override
            public void receive(ServiceFilesRes res) {
                dismissProgress();
                // Both indicators are stopped on every response, so neither pull-to-refresh nor
                // load-more stays spinning.
                mFileList.getSwipeToRefresh().setRefreshing(false);
                mFileList.OnloadMoreComplete();
                mTotal.setText("查询到" + res.getTotal_count() + "条档案信息");
                if (res.isSuccess()) {
                    // Page 1 replaces the old rows and later pages append; e.g. a refresh after
                    // three pages of 20 drops 60 rows and adds the new first page.
                    if (pageNum == 1)
                        serviceFileBeans.clear();
                    serviceFileAdapter.addAll(res.getItems());
                } else {
                    // Undoes the increment from onLoadMoreItems so the next load-more asks for the
                    // same page again.
                    if (pageNum > 1)
                        pageNum--;
                    MyToast("请求失败，请稍后重试");
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // When offline, the indicators are stopped and pageNum is left unchanged.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mFileList.getSwipeToRefresh().setRefreshing(false);
            mFileList.OnloadMoreComplete();
            return;
        }
        pageNum = 1;
        // loadType 0 skips the progress dialog because the swipe indicator already shows activity.
        refreshData(0);
    }

    @Override
    public void onLoadMoreItems() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mFileList.getSwipeToRefresh().setRefreshing(false);
            mFileList.OnloadMoreComplete();
            return;
        }
        // Raised before the request; refreshData lowers it again if the server reports failure.
        pageNum++;
        refreshData(0);
    }

    @Subscriber(tag = "REFRESH_SERVICE_FILE")
    void reGet(Object o) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
