/*
 * Edits one customer's remark: initData puts the passed comment into the text box, and mSave posts
 * the box's text with the member id to the comment-update endpoint. On success it posts
 * REFRESH_CUSTOMER_INFO, which makes CustomerInfoFragment reload, and then closes. On failure it
 * only hides the progress dialog and stays open.
 */
package com.ixnetix.master.activity.responsecustomer.customerDetail;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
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

@EActivity(R.layout.activity_edit_customer_comment)
public class EditCustomerCommentActivity extends NewBaseActivity {
    @Extra
    String comment = "";
    /**
     * Member id as set by CustomerInfoFragment.
     */
    @Extra
    int id;
    @SuppressWarnings("all")
    @ViewById
    NOPasteEditText mComment;

    @Override
    protected void initData() {
        mComment.setText(comment);
    }

    @Click
    void mCancel() {
        onBackPressed();
    }

    @Click
    void mSave() {
        String comment=mComment.getText().toString();
        showProgress(false);
        RequestParams params=new RequestParams();
        params.put("id",String.valueOf(id));
        // An empty box is sent as an empty comment, so saving blank text clears the remark instead
        // of being blocked.
        if(TextUtils.isEmpty(comment))params.put("comment","");
        else params.put("comment",comment);
        HttpUtils.getInstance().post(EditCustomerCommentActivity.this, "v2/employee/storeMember/UpdateComment", params, NetResult.class, new NetCallBack() {
            @Override
            public void receive(NetResult res) {
                dismissProgress();
                if(res.isSuccess()){
                    // The refresh event is posted before finish, so the profile tab is already
                    // reloading when this screen closes.
                    EventBus.getDefault().post(new Object(),"REFRESH_CUSTOMER_INFO");
                    MyToast("保存成功");
                    finish();
                }
            }
        });
    }

    @Override
    protected void refreshData(int requestCode) {

    }
}
