/*
 * Loads and shows one customer's basic profile, lets staff toggle the star mark, and opens editors
 * for info, tags and remark. refreshData posts the member id to the info endpoint. On success,
 * setData fills every view and keeps the response in infoRes, and the response is then broadcast
 * under SEND_CUSTOMER_INFO. infoRes is the shared state: the star listener compares against it,
 * the editors receive it, and setStarData updates it after a successful change. The fragment
 * registers on the event bus in initData and unregisters in onDestroy, and it reloads whenever
 * REFRESH_CUSTOMER_INFO arrives, which the comment and info editors post after saving.
 */
package com.ixnetix.master.activity.responsecustomer.customerDetail;

import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.InfoTagsAdapter;
import com.ixnetix.master.beanRes.CustomerMemberInfoRes;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.netWork.NetResult;
import com.ixnetix.master.newbase.NewBaseFragment;
import com.ixnetix.master.view.CircleImageView;
import com.ixnetix.master.view.NonScrollGridView;

import java.util.ArrayList;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragment;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragmentArg;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_customer_info)
public class CustomerInfoFragment extends NewBaseFragment {
    //基础资料
    @ViewById
    private CircleImageView mAvatar;
    @ViewById
    private Switch mSwitchStar;
    @ViewById
    private TextView mName;
    @ViewById
    private TextView mMobile;
    @ViewById
    private TextView mServiceNum;
    @ViewById
    private TextView mCastAmount;
    @ViewById
    private TextView mChargeAmount;
    @ViewById
    private TextView mBirthday;
    @ViewById
    private TextView mRemark;
    @ViewById
    private TextView mHomePhone;
    @ViewById
    private TextView mCardNum;
    @ViewById
    private TextView mAddress;
    @ViewById
    private TextView mProfession;
    @ViewById
    private TextView mHeight;
    @ViewById
    private TextView mWeight;
    @ViewById
    private TextView mFavorite;
    @ViewById
    private NonScrollGridView mMemberTags;
    @ViewById
    private ImageView mGender;
    @ViewById
    private ImageView mCall;

    /**
     * Customer id from the arguments Bundle set by CustomerDetailActivity.
     */
    @SuppressWarnings("all")
    @EFragmentArg
    private int memberId;

    /**
     * Raw list shared with the adapter; setData refills it in place, so the adapter shows the new
     * tags after notifyDataSetChanged.
     */
    ArrayList list = new ArrayList<>();
    InfoTagsAdapter infoTagsAdapter;
    @Override
    protected void initData() {
        // Registering before the first load means a refresh event posted later reaches reGet;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        infoTagsAdapter = new InfoTagsAdapter(getActivity(), list);
        mMemberTags.setAdapter(infoTagsAdapter);
        refreshData(1);
    }

    /**
     * Last successful response; it is null until the first load returns, which mCall and
     * mEditRemark check for.
     */
    CustomerMemberInfoRes infoRes;

    /**
     * type is 1 to star and 0 to unstar; both values are sent as text along with the member id.
     */
    private void setStarData(final int type) {
        showProgress(false);
        RequestParams params = new RequestParams();
        params.put("id", String.valueOf(memberId));
        params.put("is_asterisk", String.valueOf(type));
        HttpUtils.getInstance().post(getContext(), "v2/employee/storeMember/UpdateAsterisk", params, NetResult.class, new NetCallBack() {
            @Override
            public void receive(NetResult res) {
                dismissProgress();
                if (res.isSuccess()) {
                    // Updating the kept copy keeps it in step with the server, so the listener
                    // treats the switch's current state as already saved.
                    infoRes.setIs_asterisk(type);
                    // Posts a refresh event to subscribers of REFRESH_RESPONSIBLE_CUSTOMER_LIST.
                    EventBus.getDefault().post(new Object(), "REFRESH_RESPONSIBLE_CUSTOMER_LIST");
                    MyToast("修改成功");
                } else {
                    MyToast("修改失败，请稍后重试");
                    // On failure the switch is flipped back so it shows the state the server still
                    // holds; infoRes still holds that state, so the listener sends nothing for it.
                    mSwitchStar.setChecked(!mSwitchStar.isChecked());
                }
            }
        });
    }

    @Override
    protected void refreshData(int requestCode) {
        // Only request code 1 shows the progress dialog and other codes reload quietly, but
        // dismissProgress is still called on every reply.
        if (requestCode == 1) showProgress(false);
        RequestParams params = new RequestParams();
        params.put("id", memberId);
        HttpUtils.getInstance().post(getContext(), "v2/employee/storeMember/Info", params, CustomerMemberInfoRes.class, new NetCallBack<CustomerMemberInfoRes>() {
            @Override
            public void receive(CustomerMemberInfoRes res) {
                dismissProgress();
                // On failure nothing changes, so the views keep the values from the last load.
                if (res.isSuccess()) {
                    setData(res);
                    // Subscribers of SEND_CUSTOMER_INFO get the full response after this
                    // fragment's own views are filled.
                    EventBus.getDefault().post(res, "SEND_CUSTOMER_INFO");
                }
            }
        });
    }

    private void setData(CustomerMemberInfoRes res) {
        infoRes = res;
        // The app logo shows as a placeholder until the avatar image loads.
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.app_logo)).load(res.getAvatar()).into(mAvatar);
        mName.setText(res.getName());
        mMobile.setText(res.getMobile());
        mServiceNum.setText(res.getTotal_consume_number());
        mCastAmount.setText(res.getTotal_spent_amount());
        mChargeAmount.setText(res.getTotal_recharge_amount());
        mBirthday.setText(res.getBirthday());
        mRemark.setText(res.getComment());
        mHomePhone.setText(res.getHome_tel());
        mCardNum.setText(res.getId_number());
        mAddress.setText(res.getAddress());
        mProfession.setText(res.getJob());
        mHeight.setText(res.getHeight());
        mWeight.setText(res.getWeight());
        mFavorite.setText(res.getHobbies());
        // Gender 1 shows the male icon; every other value shows the female icon.
        mGender.setImageResource(res.getGender() == 1 ? R.mipmap.man : R.mipmap.women);
        // The listener is attached only after this call, so filling the switch on the first load
        // does not send an update request; on a reload it matches infoRes and sends none either.
        mSwitchStar.setChecked(res.getIs_asterisk() == 1);
        // Clearing first keeps a reload from appending duplicates. Employee tags come before
        // system tags, and a null or empty group is skipped.
        list.clear();
        if (res.getEmployee_tags() != null && res.getEmployee_tags().size() > 0)
            list.addAll(res.getEmployee_tags());
        if (res.getSys_tags() != null && res.getSys_tags().size() > 0)
            list.addAll(res.getSys_tags());
        infoTagsAdapter.notifyDataSetChanged();
        // Setting a listener replaces the previous one, so reloads do not stack listeners.
        // Example: infoRes has is_asterisk 0 and the user turns the switch on; b maps to 1, and
        // since 1 != 0, setStarData(1) runs.
        mSwitchStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if ((b ? 1 : 0) != infoRes.getIs_asterisk()) setStarData(b ? 1 : 0);
            }
        });
    }

    @Click
    void mCall() {
        if (infoRes != null) {
            // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + infoRes.getMobile()));
            startActivity(intent);
        }
    }

    @Subscriber(tag = "REFRESH_CUSTOMER_INFO")
    void reGet(Object obj) {
        refreshData(1);
    }

    @Click
    void mEditTag() {
        Intent intent = new Intent(getActivity(), EditTagsActivity.class);
        // infoRes is passed as it is, even while it is still null before the first load.
        intent.putExtra("infoRes", infoRes);
        startActivity(intent);
    }

    @Click
    void mEditRemark() {
        // info not loaded yet
        if (infoRes == null) return;
        Intent intent = new Intent(getActivity(), EditCustomerCommentActivity.class);
        intent.putExtra("comment", infoRes.getComment());
        // memberId goes as an int extra and is read by the comment editor as its id.
        intent.putExtra("id", memberId);
        startActivity(intent);
    }

    @Click
    void mEditInfo() {
        // If infoRes is still null, EditCustomerInfoActivity shows a toast and closes.
        Intent intent = new Intent(getActivity(), EditCustomerInfoActivity.class);
        intent.putExtra("infoRes", infoRes);
        startActivity(intent);
    }

    @SuppressWarnings("all")
    @ViewById
    ImageView mEditInfo, mEditTag, mEditRemark;

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from calling reGet on a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
