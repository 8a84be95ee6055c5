/*
 * Lists a member's packages page by page from MemberGroup, 20 at a time. onRefresh resets the page
 * number to 1 and onLoadMoreItems raises it by one; each then calls refreshData. The callback
 * stops the list indicators, replaces the list for page 1 or appends for later pages, and on
 * failure steps the page back and shows a toast.
 */
package com.ixnetix.master.activity.responsecustomer.customerDetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.MembershipPackageAdapter;
import com.ixnetix.master.bean.MembershipPackageBean;
import com.ixnetix.master.beanRes.MembershipPackageBeanRes;
import com.ixnetix.master.lib.library.internal.PagingListView;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.newbase.NewBaseFragment;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragment;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragmentArg;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

@EFragment(R.layout.fragment_membership_package)
public class MembershipPackageFragment extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PagingListView.onLoadingMore {
    @ViewById
    SuperRecyclerView mPackageList;

    /**
     * Member whose packages are listed; sent as "id" in each request.
     */
    @EFragmentArg
    int memberId;

    MembershipPackageAdapter packageAdapter;
    List<MembershipPackageBean> packageBeans = new ArrayList<>();

    /**
     * Sent as page_size and also given to the list view as its page size.
     */
    private int pageSize = 20;
    /**
     * The 1-based page to request next; the listeners set it before refreshData runs, and the
     * callback lowers it after a failed load-more.
     */
    private int pageNum = 1;
    @Override
    protected void initData() {
        mPackageList.setLayoutManager(new LinearLayoutManager(ctx));
        mPackageList.setRefreshingColorResources(R.color.colorAccent, R.color.color_brown, R.color.colorPrimaryDark, R.color.colorAccent);
        mPackageList.setRefreshListener(this);
        mPackageList.setOnloadMorelistener(this);
        mPackageList.NeedLoadMoreContent();

        packageAdapter = new MembershipPackageAdapter(getContext(), packageBeans);
        mPackageList.setAdapter(packageAdapter);
        mPackageList.setPageSize(pageSize);
        // Type 1 brings up the progress dialog for this first load only; swipe and load-more calls
        // pass 0.
        refreshData(1);
    }

    @Override
    protected void refreshData(final int type) {
        if (type == 1) {
            showProgress(false);
        }

        RequestParams params=new RequestParams();
        params.put("id", memberId);
        params.put("page", pageNum);
        params.put("page_size", pageSize);
        HttpUtils.getInstance().post(getActivity(), "v2/employee/storeMember/MemberGroup", params,MembershipPackageBeanRes.class, new NetCallBack<MembershipPackageBeanRes>() {
            @Override
            public void receive(MembershipPackageBeanRes res) {
               dismissProgress();
                // Both indicators are ended before the result is looked at, whether the request
                // succeeded or not.
                mPackageList.getSwipeToRefresh().setRefreshing(false);
                mPackageList.OnloadMoreComplete();
                if(res.isSuccess()){
                    // On page 1 the old packages are dropped first, so a refresh does not repeat
                    // entries.
                    if (pageNum == 1) {
                        packageBeans.clear();
                    }
                    packageAdapter.addAll(res.getItems());
                } else {
                    // Stepping back after a failed load-more makes the next one retry that page.
                    // For example, a failure on page 4 sets pageNum to 3, and the next load-more
                    // requests 4 again. A failed page 1 keeps the current list.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    MyToast("请求失败，请稍后重试");
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        // With no network the indicators are stopped and the page number stays as it was, so no
        // page is skipped.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mPackageList.getSwipeToRefresh().setRefreshing(false);
            mPackageList.OnloadMoreComplete();
            return;
        }
        pageNum = 1;
        refreshData(0);
    }
    @Override
    public void onLoadMoreItems() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mPackageList.getSwipeToRefresh().setRefreshing(false);
            mPackageList.OnloadMoreComplete();
            return;
        }
        // Raised before the request. From page 2 this asks for page 3, which holds packages 41 to
        // 60 at 20 per page.
        pageNum++;
        refreshData(0);
    }
}
