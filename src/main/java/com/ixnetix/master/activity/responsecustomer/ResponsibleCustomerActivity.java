/*
 * Shows a paged, searchable list of the customers in the user's charge, with a right-hand drawer
 * for filters. onCreate wires up the list, the drawer and the search box, then loads the first
 * customer page and the tag list the filter drawer uses. Pull-to-refresh, search, the drawer's
 * done button and the REFRESH_RESPONSIBLE_CUSTOMER_LIST event all reset pageNum to 1 and call
 * getCustomerData, while scrolling to the end advances pageNum instead. The reply handler reads
 * pageNum to choose between replacing and appending rows, so pageNum and responsSelect are the
 * shared state that every request reads.
 */
package com.ixnetix.master.activity.responsecustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.activity.responsecustomer.customerDetail.CustomerDetailActivity;
import com.ixnetix.master.adapter.ResponsCustomerAdapter;
import com.ixnetix.master.base.BaseFunctionActivity;
import com.ixnetix.master.bean.ResponsCustomerBen;
import com.ixnetix.master.bean.ResponsSelect;
import com.ixnetix.master.beanRes.ResponsCustomerBenRes;
import com.ixnetix.master.beanRes.ResponsCustomerTagBeanRes;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.globalview.ResponsibleCustomerRightView;
import com.ixnetix.master.lib.library.internal.PagingListView;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.superrecyclerview.ItemClickSupport;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.util.ToastUtil;
import com.ixnetix.master.view.NOPasteEditText;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.AnnotionInit;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 负责客户
 */
@EActivity(R.layout.activity_responsible_customer)
public class ResponsibleCustomerActivity extends BaseFunctionActivity implements PagingListView.onLoadingMore, SwipeRefreshLayout.OnRefreshListener {
    @ViewById
    SuperRecyclerView mCustomerList;
    @ViewById
    TextView mTitle;
    @ViewById
    ImageView mBack;
    /**
     * Filter drawer content. It receives responsSelect in onCreate, and onClick here handles its
     * cancel and done ids.
     */
    @ViewById
    ResponsibleCustomerRightView mFilterRightView;
    @ViewById
    ImageView mFilter;
    @ViewById
    DrawerLayout mMainDrawer;
    @ViewById
    NOPasteEditText mSearchContent;
    ResponsCustomerAdapter mCustomerAdapter;

    /**
     * Current filter choices. getCustomerData reads every filter parameter from this object, and
     * the filter view is handed the same instance.
     */
    private ResponsSelect responsSelect;

    /**
     * Rows given to the adapter. Item clicks look up the tapped customer in this list by position.
     */
    List<ResponsCustomerBen> responsCustomerBens = new ArrayList<>();
    /**
     * 每页大小
     */
    private int pageSize = 20;
    /**
     * 现在的页码
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 取消侧滑
        setSwipeBackEnable(false);
        responsSelect = new ResponsSelect();
        // The view fields are first used after this call, so the calls below must stay after it.
        AnnotionInit.getInstance().init(this);
        EventBus.getDefault().register(this);
        mBack.setOnClickListener(this);
        mFilter.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        mCustomerList.setLayoutManager(manager);
        mCustomerList.setRefreshingColorResources(R.color.colorAccent, R.color.color_brown,
                R.color.colorPrimaryDark, R.color.colorAccent);
        mCustomerList.setRefreshListener(this);
        mCustomerList.setOnloadMorelistener(this);
        mCustomerList.NeedLoadMoreContent();
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.custom_divider));
        mCustomerList.addItemDecoration(itemDecoration);

        mCustomerAdapter = new ResponsCustomerAdapter(this, responsCustomerBens);
        mCustomerList.setAdapter(mCustomerAdapter);

        // Both requests open the progress dialog, and whichever reply arrives first dismisses it.
        getCustomerData(true);
        getTagsData(true);

        mCustomerList.setPageSize(pageSize);
        mCustomerList.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View child, int position, long itemid) {
                // The position from the click indexes straight into responsCustomerBens to get the
                // customer passed to the detail screen.
                ResponsCustomerBen ben = responsCustomerBens.get(position);
                Intent intent = new Intent(ResponsibleCustomerActivity.this, CustomerDetailActivity.class);
                intent.putExtra("memberId", ben.getId());
                intent.putExtra("memberName", ben.getName());
                intent.putExtra("lastTime", ben.getLast_order_at());
                startActivity(intent);
            }
        });

        // Sets the drawer to 90% of the screen width. For example, 1080 px gives 1080 * 9 / 10 =
        // 972 px. The multiplication runs first, so integer division loses no precision.
        mFilterRightView.getLayoutParams().width = MyTools.getScreenWidth(this) * 9 / 10;
        mFilterRightView.setOnclickListener(this);
        mFilterRightView.setData(responsSelect);

        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search restarts at page 1 so the reply replaces the list. Returning false
                // leaves the action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    getCustomerData(true);
                }
                return false;
            }
        });
    }

    private void getTagsData(boolean show) {
        if (show) {
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        // Tags are fetched for the store whose id is saved in the "user_info" preferences.
        SPUtil spUtil = new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS);
        params.put("page", 1);
        params.put("page_size", -1);
        params.put("store_id", spUtil.getValue("store_id"));
        HttpUtils.getInstance().post(this, "v2/employee/storeMember/TagList", params, ResponsCustomerTagBeanRes.class,
                new NetCallBack<ResponsCustomerTagBeanRes>() {
                    @Override
                    public void receive(ResponsCustomerTagBeanRes in) {
                        // The dialog is dismissed on every reply, success or not. A successful
                        // reply hands its tag items to the filter drawer.
                        dismissProgress();
                        if (in.isSuccess()) {
                            mFilterRightView.setTagData(in.getItems());
                        }
                    }
                });
    }

    /**
     * 获取负责客户数据
     */
    private void getCustomerData(boolean show) {
        if (show) {
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        params.put("page_size", pageSize);
        params.put("page", pageNum);
        params.put("keywords", mSearchContent.getText().toString());
        params.put("order_by", responsSelect.getmOrderBy());
        params.put("tags", responsSelect.getmTags());
        // A bound of -1 counts as unset and is left out of the request. The same holds for the
        // three bounds below. Gender, star and the birthdays are always sent.
        if (responsSelect.getmStartAmount() != -1) {
            params.put("start_spent_amount", responsSelect.getmStartAmount());
        }
        if (responsSelect.getmEndAmount() != -1) {
            params.put("end_spent_amount", responsSelect.getmEndAmount());
        }

        if (responsSelect.getmStartNumber() != -1) {
            params.put("start_consume_number", responsSelect.getmStartNumber());
        }
        if (responsSelect.getmEndNumber() != -1) {
            params.put("end_consume_number", responsSelect.getmEndNumber());
        }

        params.put("gender", responsSelect.getmGender());

        params.put("is_asterisk", responsSelect.getmIsStar());

        // Concatenating with an empty string sends the birthday values as strings.
        params.put("start_birthday", "" + responsSelect.getmStartBirthday());
        params.put("end_birthday", "" + responsSelect.getmEndBirthday());

        HttpUtils.getInstance().post(this, "v2/employee/storeMember/MemberList", params, ResponsCustomerBenRes.class,
                new NetCallBack<ResponsCustomerBenRes>() {
                    @Override
                    public void receive(ResponsCustomerBenRes in) {
                        // Both the refresh and load-more indicators are stopped on every reply,
                        // including failures, so neither spinner stays visible.
                        dismissProgress();
                        mCustomerList.getSwipeToRefresh().setRefreshing(false);
                        mCustomerList.OnloadMoreComplete();
                        if (in.isSuccess()) {
                            // The title shows the server's total count, not the number of rows
                            // loaded so far.
                            mTitle.setText("负责客户(" + in.getTotal_count() + ")");
                            // Page 1 means a new query, so the old rows are cleared before addAll
                            // and the list is replaced. On later pages the rows are appended
                            // instead. For example, with pageSize 20 and full pages, page 2 adds
                            // rows 21 to 40 after the first 20.
                            if (pageNum == 1) {
                                if (mCustomerAdapter != null && mCustomerAdapter.getList() != null) {
                                    mCustomerAdapter.removeAll();
                                }
                            }
                            mCustomerAdapter.addAll(in.getItems());
                        } else if (pageNum > 1) {
                            // A failed load-more steps back, so the next one asks for the same page.
                            pageNum--;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mFilter:
                // The filter drawer slides in from the right edge.
                mMainDrawer.openDrawer(Gravity.RIGHT, true);
                break;
            case R.id.mCancel:
                mMainDrawer.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.mDone:
                // Resets to page 1 and reads the drawer's inputs before the request is built, so
                // the reply replaces the list with results for the new filters.
                pageNum = 1;
                mMainDrawer.closeDrawer(Gravity.RIGHT);
                mFilterRightView.getInputData();
                getCustomerData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreItems() {
        // With no connection, both indicators are stopped and the method returns. pageNum stays
        // unchanged because it is only advanced after this check.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mCustomerList.getSwipeToRefresh().setRefreshing(false);
            mCustomerList.OnloadMoreComplete();
            return;
        }
        // Advanced before the request so the response is treated as a following page and appended;
        // a failed reply steps it back.
        pageNum++;
        getCustomerData(false);
    }

    @Override
    public void onRefresh() {
        // This mirrors the offline handling in onLoadMoreItems. The refresh spinner would
        // otherwise keep turning with no request behind it.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mCustomerList.getSwipeToRefresh().setRefreshing(false);
            mCustomerList.OnloadMoreComplete();
            return;
        }
        // A pull-to-refresh goes back to the first page without the progress dialog, since the
        // swipe spinner already shows activity.
        pageNum = 1;
        getCustomerData(false);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first, and only leaves the screen when the drawer is
        // closed.
        if (mMainDrawer.isDrawerOpen(Gravity.RIGHT)) {
            mMainDrawer.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no event reaches reGet after the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "REFRESH_RESPONSIBLE_CUSTOMER_LIST")
    void reGet(Object obj) {
        pageNum = 1;
        getCustomerData(true);
    }
}
