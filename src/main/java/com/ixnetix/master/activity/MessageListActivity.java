/*
 * Shows the current employee's notification messages as a paged list fetched from
 * "v1/employee/msg/list". Refresh, load-more, initData and mark-all-read each set pageNum and then
 * call getMessageData, whose reply fills the adapter. Tapping a row opens a screen chosen by the
 * message type and, if the row is unread, posts a read request that sets its status to 1. A long
 * press records the row in deletPosition and opens a confirm dialog, and confirming posts a delete
 * request that removes that row once the server accepts it.
 */
package com.ixnetix.master.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.MessageAdapter;
import com.ixnetix.master.base.BaseRecycleListActivity;
import com.ixnetix.master.bean.MessageBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.superrecyclerview.ItemClickSupport;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.ToastUtil;
import com.ixnetix.master.view.dialog.DefaultDialog;
import com.ixnetix.master.view.dialog.DialogSelectListener;

import java.util.List;

/**
 * 消息通知
 *
 */
public class MessageListActivity extends BaseRecycleListActivity {

    private MessageAdapter adapter;
    //分页
    private int pageSize = 20;
    /**
     * pageNum starts at 1. Refresh, initData and mark-all-read reset it to 1, and load-more
     * increments it. The reply to a page-1 request clears the list first, so page 1 replaces the
     * rows and later pages append to them.
     */
    private int pageNum = 1;
    //删除
    private int deletPosition;
    private DefaultDialog deleteDialog;
    @Override
    protected int getContentView() {
        return R.layout.message_list_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("消息通知");
        setRighText("全部已读");
        setOnRightBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSelectAllTag(true);
            }
        });
        // initListener sets this dialog's listener without a null check, so it relies on initView
        // having created the dialog first.
        deleteDialog=new DefaultDialog(ctx);
        deleteDialog.setDescription("确定删除此消息吗？");
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(ctx);
    }

    @Override
    public void onRefresh() {
        // When offline, both the refresh spinner and the load-more indicator are stopped so
        // neither stays visible, and pageNum is left unchanged.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
        } else {
            pageNum = 1;
            getMessageData(false);
        }
    }

    @Override
    public void onLoadMoreItems() {
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
        } else {
            // The page number is advanced before the request, so after page 1 has loaded the next
            // load-more asks for page 2 with the same page_size.
            pageNum++;
            getMessageData(false);
        }
    }

    @Override
    protected void initListener() {
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
        mRecycler.setLoadingMore(false);
        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                if(adapter!=null&&adapter.getList()!=null) {
                    // Type codes follow the notes above initData: 1 is a performance notice, 2 a
                    // review notice and 3 an order notice. Any other type opens no screen but can
                    // still be marked read.
                    int type=adapter.getList().get(position).getType();

                    switch (type){
                        case 1:
                            // For type 1 the message's order_id is passed as "orderTypeId", the
                            // same extra MonthAchievementActivity uses for its rows. Type 3 passes
                            // it as "orderId" instead.
                            startActivity(new Intent(ctx, AchievementDetailActivity.class).putExtra("orderTypeId", adapter.getList().get(position).getOrder_id()));
                            break;
                        case 2:
                            startActivity(new Intent(ctx, CustomerCommentActivity.class));
                            break;
                        case 3:
                            ctx.startActivity(new Intent(ctx, OrderOrderDetailActivity.class).putExtra("orderId", adapter.getList().get(position).getOrder_id()));
                            break;
                    }
                    // Only unread rows (status 0) send a read request. Rows already at 1 skip the
                    // network call.
                    if(adapter.getList().get(position).getStatus()==0)
                        clickSelectTag(true,position);

                }
            }
        });
        mRecycler.setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
                if(adapter!=null&&adapter.getList()!=null){
                    deletPosition=position;
                    if(deleteDialog!=null&&!deleteDialog.isShowing())
                        deleteDialog.show();
                }
                // Returning true reports the long press as handled, whether or not the dialog was
                // shown.
                return true;
            }
        });
        deleteDialog.setDialogListener(new DialogSelectListener() {
            @Override
            public void onChlidViewClick(View v) {
                switch (v.getId()){
                    case R.id.btn_cancle:
                        deleteDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        // deleteMessage reads deletPosition when it is called, so the row chosen
                        // by the long press is the one sent to the server.
                        deleteMessage();
                        deleteDialog.dismiss();
                        break;
                }
            }
        });
    }
    /**
     * 删除消息
     */
    private void deleteMessage(){
        showProgress(true);
        ApiParams apiParams=new ApiParams();
        // The request carries only the id of the message at deletPosition.
        apiParams.put("id",adapter.getList().get(deletPosition).getId());
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/msg/delete", true,
                new ApiCallBack() {
                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        if(result.isSuccess()){
                            MyToast("删除成功");
                            // deletPosition is an int, so this is List.remove(int) and removes by
                            // index. The whole list is then redrawn.
                            adapter.getList().remove(deletPosition);
                            adapter.notifyDataSetChanged();
                        }else{
                            MyToast("删除失败，请稍后重试");
                            result.toast(ctx);
                        }
                    }
                });
    }
    /**
     * 单个消息标记已读
     */
    private void clickSelectTag(boolean showProgress, final int position) {
        if (showProgress) {
            showProgress(true);
        }
        ApiParams apiParams = new ApiParams();
        // position is final so the reply can update the same row. On success its status becomes 1,
        // so later taps on it send no further request.
        apiParams.put("id", adapter.getList().get(position).getId());
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/msg/read", showProgress,
                new ApiCallBack() {
                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                                adapter.getList().get(position).setStatus(1);
                                adapter.notifyDataSetChanged();

                        } else {
                            result.toast(ctx);
                        }
                    }
                });
    }

    /**
     * 全部标记已读
     */
    private void clickSelectAllTag(boolean showProgress) {
        if (showProgress) {
            showProgress(true);
        }
        ApiParams apiParams = new ApiParams();
        // Uses the same read endpoint as clickSelectTag, but sends id "0" together with the
        // employee id in place of a single message id.
        apiParams.put("id", "0");
        apiParams.put("employee_id",app.getEmployeeId());
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/msg/read", showProgress,
                new ApiCallBack() {
                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            // After a successful call, the rows are not patched one by one. The
                            // list is reloaded from page 1 with progress shown, so each row takes
                            // its status from the server.
                            pageNum = 1;
                            getMessageData(true);
                            MyToast("处理成功");
                        } else {
                            result.toast(ctx);
                        }
                    }
                });
    }
//    消息通知/消息列表
//    参数：
//    employee_id（int）
//    page（int，分页）
//    page_size（int，每页条数）
//    消息状态：0 未读，1已读
//    消息类型：1 业绩提醒，2 评价提醒，3 订单提醒
    @Override
    protected void initData() {
        // The adapter is created and attached only once, even if initData runs again.
        if(adapter==null) {
            adapter = new MessageAdapter(ctx);
            mRecycler.setAdapter(adapter);
        }
        if (!NetUtil.isNetworkAvailable(ctx)) {
            ToastUtil.toast(ctx, "网络未连接");
            mRecycler.getSwipeToRefresh().setRefreshing(false);
            mRecycler.OnloadMoreComplete();
        } else {
            // Unlike onRefresh, this first load passes true, so the progress indicator is shown.
            pageNum = 1;
            getMessageData(true);
        }
    }

    /**
     * 获取列表
     * @param showProgress
     */
    private void getMessageData(final boolean showProgress){

        if (showProgress)
            showProgress(true);
        // Captures the page this request asks for, so the reply decides whether to clear the list
        // by its own page even if pageNum has changed since.
        final int page = pageNum;
        ApiParams apiParams=new ApiParams();
        apiParams.put("employee_id",app.getEmployeeId());
        apiParams.put("page_size",pageSize);
        apiParams.put("page",pageNum);
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, apiParams, "v1/employee/msg/list", showProgress,
                new ApiCallBack() {
                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        // Every reply, whether it succeeds or fails, stops both the refresh
                        // spinner and the load-more indicator.
                        mRecycler.getSwipeToRefresh().setRefreshing(false);
                        mRecycler.OnloadMoreComplete();
                        if (result.isSuccess()) {
                            // The reply data is an object whose "items" field holds the array of
                            // messages.
                            JSONObject jsonObject=JSON.parseObject(result.getData());
                            List<MessageBean> mMessageBeans = JSON.parseArray(jsonObject.getString("items"), MessageBean.class);
                            // A page-1 reply clears the list even when it brings no items, so an
                            // empty first page leaves an empty list instead of stale rows.
                            if(page==1&&adapter!=null&&adapter.getList()!=null){
                                adapter.removeAll();
                            }
                            if (mMessageBeans != null && mMessageBeans.size() > 0) {

                                adapter.addAll(mMessageBeans);
                            }

                        } else {
                            result.toast(ctx);
                            ErrorHappen(result.getCode(), new DataErrorCallBack() {
                                @Override
                                public void onRetry() {
                                    // Retry repeats the call with the same showProgress. The page
                                    // is read again from pageNum at that time.
                                    getMessageData(showProgress);
                                }
                            });
                        }
                    }
                });
    }
}
