/*
 * Lets an employee write and submit a reply to one customer review. initData takes the review id
 * from the launching intent, a text watcher keeps the count label current, and the right bar
 * button posts the text together with that id. On success the screen returns RESULT_OK and closes.
 * On failure it shows the error and offers a retry with the same text.
 */
package com.ixnetix.master.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;

public class CustomerCommentReplyActivity extends BaseActivity {

    /**
     * Sent as the reply's id; initData replaces it with the "commentId" intent extra.
     */
    private String commentId = "";

    EditText commentContent;
    TextView commentCount;

    @Override
    protected int getContentView() {
        return R.layout.customer_comment_reply_layout;
    }

    @Override
    protected void initView() {
        setTitle("回复评价");
        setRighText("提交");
        setLeftIcon(R.mipmap.left_cancel_icon);
    }

    @Override
    protected void initListener() {
        setOnRightBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty input is blocked; text made only of spaces is still submitted.
                if (commentContent.getEditableText().toString().length() == 0) {
                    MyToast("写点儿什么吧！");
                    return;
                }

                submitReply(commentContent.getEditableText().toString());
            }
        });

        commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is recomputed from the whole text after every edit, so 37 characters
                // shows "37/100". This method only displays the 100 and does not enforce it.
                commentCount.setText(commentContent.getEditableText().toString().length() + "/100");
            }
        });
    }

    @Override
    protected void initData() {
        commentId = getIntent().getStringExtra("commentId");
    }

    public void submitReply(final String content) {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("id", commentId);
        params.put("reply", content);
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/review/reviewReply", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSON.parseObject(result.getData());
                    // The calling list reloads when it receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    result.toast(ctx);
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            // The retry resubmits the text captured at the first attempt, not the
                            // current input.
                            submitReply(content);
                        }
                    });
                }
            }
        });
    }

}
