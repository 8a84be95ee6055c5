/*
 * Shows a member's order records page by page from MemberOrder, 20 at a time. Pull-to-refresh
 * resets the page number to 1, and load-more raises it by one; both then call refreshData. The
 * response callback replaces the list for page 1 and appends for later pages. The fragment also
 * listens for SEND_CUSTOMER_INFO events and passes that customer info to the adapter, registering
 * in initData and unregistering in onDestroy.
 */
package com.ixnetix.master.activity.responsecustomer.customerDetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.ExpensesRecordAdapter;
import com.ixnetix.master.bean.ExpensesRecordBean;
import com.ixnetix.master.beanRes.CustomerMemberInfoRes;
import com.ixnetix.master.beanRes.ExpensesRecordBeansRes;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_expenses_record)
public class ExpensesRecordFragment extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PagingListView.onLoadingMore {
    @ViewById
    SuperRecyclerView mRecords;

    /**
     * Member whose orders are listed; sent as "id" with every page request.
     */
    @EFragmentArg
    int memberId;

    ExpensesRecordAdapter recordAdapter;
    List<ExpensesRecordBean> recordBeans = new ArrayList<>();

    /**
     * Used both as page_size in requests and as the page size given to the list view.
     */
    private int pageSize = 20;
    /**
     * The 1-based page number of the next request. onRefresh and onLoadMoreItems change it before
     * calling refreshData.
     */
    private int pageNum = 1;

    @Override
    protected void initData() {
        // Registered before the first request, so customer info posted while loading still reaches
        // the adapter.
        EventBus.getDefault().register(this);
        mRecords.setLayoutManager(new LinearLayoutManager(ctx));
        mRecords.setRefreshingColorResources(R.color.colorAccent, R.color.color_brown, R.color.colorPrimaryDark, R.color.colorAccent);
        mRecords.setRefreshListener(this);
        mRecords.setOnloadMorelistener(this);
        mRecords.NeedLoadMoreContent();

        recordAdapter = new ExpensesRecordAdapter(getContext(), recordBeans);
        mRecords.setAdapter(recordAdapter);
        mRecords.setPageSize(pageSize);

        // Type 1 shows the blocking progress dialog, only for this first load. Refresh and
        // load-more pass 0 and rely on the list's own indicators.
        refreshData(1);
    }

    @Override
    protected void refreshData(final int type) {
        if (type == 1) {
            showProgress(false);
        }
        RequestParams params = new RequestParams();
        params.put("id", memberId);
        params.put("page", pageNum);
        params.put("page_size", pageSize);
        HttpUtils.getInstance().post(getContext(), "v2/employee/storeMember/MemberOrder", params, ExpensesRecordBeansRes.class, new NetCallBack<ExpensesRecordBeansRes>() {
            @Override
            public void receive(ExpensesRecordBeansRes res) {
                // Both the swipe and load-more indicators are stopped whatever the outcome, so a
                // failed request does not leave them spinning.
                dismissProgress();
                mRecords.getSwipeToRefresh().setRefreshing(false);
                mRecords.OnloadMoreComplete();
                if (res.isSuccess()) {
                    // Page 1 empties the list first, so a refresh replaces the old records instead
                    // of adding duplicates.
                    if (pageNum == 1) {
                        recordBeans.clear();
                    }
                    recordAdapter.addAll(res.getItems());
                    recordAdapter.notifyDataSetChanged();
                } else if (pageNum > 1) {
                    // A failed load-more steps back, so the next one asks for the same page.
                    pageNum--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // When offline, the indicators are stopped and pageNum is left unchanged, so no page is
        // skipped.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecords.getSwipeToRefresh().setRefreshing(false);
            mRecords.OnloadMoreComplete();
            return;
        }
        pageNum = 1;
        refreshData(0);
    }

    @Override
    public void onLoadMoreItems() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecords.getSwipeToRefresh().setRefreshing(false);
            mRecords.OnloadMoreComplete();
            return;
        }
        // The page number is raised before the request. For example, going from 2 to 3 asks for
        // records 41 to 60 at 20 per page.
        pageNum++;
        refreshData(0);
    }

    @Subscriber(tag = "SEND_CUSTOMER_INFO")
    void reciveData(CustomerMemberInfoRes res) {
        recordAdapter.setInfo(res);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown, so no event reaches this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
