/*
 * Edits a customer's extra profile fields: initData fills seven text boxes from the
 * CustomerMemberInfoRes extra, and mSave sends all seven to the info-update endpoint with the
 * customer's id. At least one box must hold text before saving is allowed. On success it posts
 * REFRESH_CUSTOMER_INFO so CustomerInfoFragment reloads, and then closes. On failure it only hides
 * the progress dialog.
 */
package com.ixnetix.master.activity.responsecustomer.customerDetail;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.beanRes.CustomerMemberInfoRes;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.netWork.NetResult;
import com.ixnetix.master.newbase.NewBaseActivity;
import com.ixnetix.master.view.NOPasteEditText;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Extra;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_edit_customer_info)
public class EditCustomerInfoActivity extends NewBaseActivity {
    /**
     * Full profile passed by CustomerInfoFragment; it is null if the editor was opened before the
     * profile loaded.
     */
    @Extra
    CustomerMemberInfoRes infoRes;

    @Override
    protected void refreshData(int requestCode) {

    }

    @Override
    protected void initData() {
        // Leaving at once on null data stops the setText calls below from running, and mSave from
        // reading the id.
        if (infoRes == null) {
            MyToast("数据异常，稍后重试");
            onBackPressed();
            return;
        }
        mHomePhone.setText(infoRes.getHome_tel());
        mCardNum.setText(infoRes.getId_number());
        mAddress.setText(infoRes.getAddress());
        mProfession.setText(infoRes.getJob());
        // Height and weight go through String.valueOf, so they show as text whatever type the
        // getters return.
        mHeight.setText(String.valueOf(infoRes.getHeight()));
        mWeight.setText(String.valueOf(infoRes.getWeight()));
        mFavorite.setText(infoRes.getHobbies());
    }

    @Click
    void mCancel() {
        onBackPressed();
    }

    @SuppressWarnings("all")
    @ViewById
    NOPasteEditText mHomePhone, mCardNum, mAddress, mProfession, mHeight, mWeight, mFavorite;

    @Click
    void mSave() {
        String homePhone = mHomePhone.getText().toString();
        String cardNum = mCardNum.getText().toString();
        String address = mAddress.getText().toString();
        String profession = mProfession.getText().toString();
        String height = mHeight.getText().toString();
        String weight = mWeight.getText().toString();
        String favorite = mFavorite.getText().toString();
        // Saving is refused only when all seven boxes are empty; any single filled box allows it.
        if (TextUtils.isEmpty(homePhone) && TextUtils.isEmpty(cardNum) && TextUtils.isEmpty(address)
                && TextUtils.isEmpty(profession) && TextUtils.isEmpty(height) && TextUtils.isEmpty(weight)
                && TextUtils.isEmpty(favorite)) {
            MyToast("请输入至少一项信息");
            return;
        }
        // A blank height or weight is sent as "0". Example: with only the address filled, the
        // request carries that address, height 0, weight 0, and the other four fields as empty
        // strings.
        if (TextUtils.isEmpty(height)) height = "0";
        if (TextUtils.isEmpty(weight)) weight = "0";
        showProgress(false);
        RequestParams params = new RequestParams();
        params.put("id", String.valueOf(infoRes.getId()));
        // Every field is sent, blank ones as empty strings, so clearing a box and saving sends
        // that field empty.
        params.put("home_tel", homePhone);
        params.put("id_number", cardNum);
        params.put("address", address);
        params.put("job", profession);
        params.put("height", height);
        params.put("weight", weight);
        params.put("hobbies", favorite);
        HttpUtils.getInstance().post(EditCustomerInfoActivity.this, "v2/employee/storeMember/UpdateInfo", params, NetResult.class, new NetCallBack() {
            @Override
            public void receive(NetResult res) {
                dismissProgress();
                if (res.isSuccess()) {
                    // The refresh event reaches CustomerInfoFragment.reGet, which reloads the
                    // profile shown behind this screen.
                    EventBus.getDefault().post(new Object(), "REFRESH_CUSTOMER_INFO");
                    MyToast("保存成功");
                    finish();
                }
            }
        });
    }
}
