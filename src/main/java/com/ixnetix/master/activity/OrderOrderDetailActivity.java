package com.ixnetix.master.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.OrderDetailItemAdapter;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.bean.orderDetailBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.util.DisplayUtil;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.view.CircleImageView;
import com.ixnetix.master.view.NonScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 订单详情
 */

public class OrderOrderDetailActivity extends BaseActivity {

    /**
     * The view fields have package access because the injector in this package assigns them
     * directly, so they must not be made private.
     */
    CircleImageView headImage;
    TextView userName;
    ImageView userGender;
     TextView userPhoneNumber;
     TextView orderType;
     TextView orderTime;
    NonScrollListView itemList;
     TextView totalSalary;
     TextView customerType;
     TextView membershipCardType;
     TextView createTime;
     TextView orderNumber;
     TextView orderTimeLabel;
     TextView itemListLabel;

    /**
     * Created once in initData and reused; the reply handler only swaps its list.
     */
    private OrderDetailItemAdapter itemAdapter;
    private String orderId="";

    @Override
    protected int getContentView() {
         return R.layout.order_order_detail_layout;
    }

    @Override
    protected void initView() {
        setTitle("预约订单详情");
    }

    @Override
    protected void initListener() {
        
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the launching intent has no "orderId" extra, and that
        // null would then be sent as order_id.
        orderId = getIntent().getStringExtra("orderId");
        // The null check keeps a second initData call from replacing the adapter already attached
        // to itemList.
        if (itemAdapter== null){
            itemAdapter = new OrderDetailItemAdapter(ctx);
            itemList.setAdapter(itemAdapter);
        }
        getOrderDetailData(true);
    }

    /**
     * The show flag does three jobs: it decides whether the progress dialog opens before the
     * request, it is passed on to ApiHelper, and the retry callback reuses it so a retry behaves
     * like the first call.
     */
    private void getOrderDetailData(final boolean show) {
        if(show){
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        params.put("order_id",orderId);
        ApiHelper.get(ctx,this.getClass().getSimpleName(),ApiHelper.ITEM, params, "v1/employee/order/detail", show, new ApiCallBack()
        {
            @Override
            public void receive(Result result)
            {
                dismissProgress();
                if (!result.isSuccess()) {
                    result.toast(ctx);
                    // ErrorHappen gets the result code and a callback; onRetry repeats the same
                    // request with the same show flag.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getOrderDetailData(show);
                        }
                    });
                }else {
                    // The reply's data string is parsed into an orderDetailBean, and every view
                    // below is filled from that one bean.
                    orderDetailBean bean = JSON.parseObject(result.getData(),orderDetailBean.class);
                    userName.setText(bean.getCustomer_name());
                    userPhoneNumber.setText(MyTools.getFormatMobile(bean.getMobile()));
                    // The total is built from grand_total_bak, formatted to two decimals by
                    // MyTools and prefixed with the yuan sign. If getPriceTwoDecimal pads as its
                    // name suggests, a value of 88 would show as "￥88.00".
                    totalSalary.setText("￥"+ MyTools.getPriceTwoDecimal(String.valueOf(bean.getGrand_total_bak())));
                    customerType.setText(bean.getStore_member_type_label());
                    createTime.setText(bean.getCreated_at());
                    orderNumber.setText(bean.getTrans_number());
                    membershipCardType.setText(bean.getStore_member_card_name());
                    orderType.setText(bean.getGlobal_status_label());

                    // The status label is compared as an exact string. "到店" switches the screen to
                    // appointment wording and takes the time from the nested pre_order's
                    // appointment start. Any other label uses the generic wording and shows
                    // created_at as the time. getPre_order is only read in the first branch.
                    if(bean.getGlobal_status_label().equals("到店"))
                    {
                        setTitle("预约订单详情");
                        orderTimeLabel.setText("预约时间");
                        itemListLabel.setText("预约消费内容");
                        orderTime.setText(bean.getPre_order().getAppointment_start_at());

                    }else
                    {
                        setTitle("订单详情");
                        orderTimeLabel.setText("时间");
                        itemListLabel.setText("消费内容");
                        orderTime.setText(bean.getCreated_at());
                    }
                    // The store employee's avatar URL is loaded into headImage, with the app logo
                    // as the display option resource.
                    ImageLoader.getInstance().displayImage(bean.getStore_employee_avatar_url(),headImage, DisplayUtil.getDisplayImageOptions(R.mipmap.app_logo));
                    // Gender 1 shows the male icon and 2 the female icon. Any other value (0, for
                    // example) clears the image and hides the view with GONE, so it takes no
                    // space.
                    if ( (bean.getGender()==1)  ||  (bean.getGender()==2))
                    {
                        userGender.setImageResource(bean.getGender()==1?R.mipmap.home_men_icon : R.mipmap.home_women_icon);
                    }else
                    {
                        userGender.setImageDrawable(null);
                        userGender.setVisibility(View.GONE);
                    }
                    itemAdapter.setList(bean.getItems());
                }
            }
        });
    }
}
