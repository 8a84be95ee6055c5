/*
 * Shows one order's achievement details. initData reads the order id from the launching intent,
 * attaches the item adapter to the list once, and requests the order detail endpoint. On success
 * the callback fills the amount, commission, customer, card, time and number labels, hands the
 * items to the adapter, and picks an icon and title from the order type. On failure it shows the
 * error and registers a retry that repeats the same request with the same progress setting.
 */
package com.ixnetix.master.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.AchievementDetailItemAdapter;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.bean.AchievementDetailBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.view.NonScrollListView;

public class AchievementDetailActivity extends BaseActivity {

    /**
     * Sent as order_id. initData replaces it with the "orderTypeId" intent extra, which is null if
     * the extra is absent.
     */
    private String orderTypeId = "";

    /**
     * Package-private so the matching view injector can assign these views.
     */
    ImageView serviceTypeImg;
    TextView serviceName;
    TextView totalAchievement;
    TextView totalSalary;
    TextView customerType;
    TextView membershipCardType;
    TextView createTime;
    TextView orderNumber;
    NonScrollListView itemList;

    private AchievementDetailItemAdapter itemAdapter;

    @Override
    protected int getContentView() {
        return R.layout.achievement_detail_layout;
    }

    @Override
    protected void initView() {
        setTitle("业绩详情");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        orderTypeId = intent.getStringExtra("orderTypeId");


        // The guard keeps a repeated initData call from replacing the adapter and dropping its
        // list.
        if (itemAdapter == null) {
            itemAdapter = new AchievementDetailItemAdapter(ctx);
            itemList.setAdapter(itemAdapter);
        }

        getAchievementDetailData(true);

    }

    private void getAchievementDetailData(final boolean show) {

        // Only a call with show set opens the progress indicator; the callback dismisses it in
        // both branches.
        if (show)
            showProgress(true);

        ApiParams params = new ApiParams();
        params.put("order_id", orderTypeId);
        ApiHelper.get(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/order/detail", show, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    // An empty string or an empty JSON object counts as no record: the labels keep
                    // their layout text and a notice is shown.
                    if (result.getData().equals("") || result.getData().equals("{}")) {
                        MyToast("暂无数据！");
                        return;
                    }

                    AchievementDetailBean achievementDetailBean = JSON.parseObject(result.getData(), AchievementDetailBean.class);
                    // The numeric totals are turned into strings, passed through the two-decimal
                    // price formatter, and prefixed with the yuan sign.
                    totalAchievement.setText("￥" + MyTools.getPriceTwoDecimal(String.valueOf(achievementDetailBean.getGrand_total())));
                    totalSalary.setText("￥" + MyTools.getPriceTwoDecimal(String.valueOf(achievementDetailBean.getCommission_amount())));
                    // Concatenating with an empty string turns a null name into the text "null"
                    // instead of passing null to setText.
                    membershipCardType.setText(achievementDetailBean.getStore_member_card_name() + "");
                    customerType.setText(achievementDetailBean.getStore_member_type_label() +  "");
                    createTime.setText(achievementDetailBean.getCreated_at());
                    orderNumber.setText(achievementDetailBean.getTrans_number());

                    itemAdapter.setList(achievementDetailBean.getItems());

                    // Order types 0, 1, 2, 3 and 5 each set an icon and a title, and types 1 and 5
                    // share the sell icon. Type 4 or any other value falls to default, which sets
                    // only the icon and leaves serviceName at its layout text.
                    switch (achievementDetailBean.getOrder_type()) {
                        case 0://项目消费
                            serviceTypeImg.setImageResource(R.mipmap.mysalary_project_collect_icon);
                            serviceName.setText("服务项目消费");
                            break;
                        case 1://套餐消费
                            serviceTypeImg.setImageResource(R.mipmap.mysalary_sell_icon);
                            serviceName.setText("订购套餐");
                            break;
                        case 2://会员充值
                            serviceTypeImg.setImageResource(R.mipmap.mysalary_refuse_icon);
                            serviceName.setText("会员充值");
                            break;
                        case 3://会员卡
                            serviceTypeImg.setImageResource(R.mipmap.mysalary_card_icon);
                            serviceName.setText("会员开卡");
                            break;
                        case 5://商品销售
                            serviceTypeImg.setImageResource(R.mipmap.mysalary_sell_icon);
                            serviceName.setText("购买商品");
                            break;
                        default:
                            serviceTypeImg.setImageResource(R.mipmap.mysalary_sell_icon);
                            break;

                    }

                } else {
                    result.toast(ctx);
                    // The retry calls this method again with the original show flag, so the repeat
                    // shows progress only if the first attempt did.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getAchievementDetailData(show);
                        }
                    });
                }
            }
        });
    }


}
