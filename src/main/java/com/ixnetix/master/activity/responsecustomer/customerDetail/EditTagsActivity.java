/*
 * Lets the user pick which tags a customer carries, from two lists: one loaded from
 * storeEmployee/TagList, and one loaded from storeMember/TagList for the store id kept in
 * preferences. Items already present in the passed-in customer info start out checked. Tapping a
 * grid item flips the check flag on the same bean list that feeds its adapter. Saving sends the
 * checked items of both lists to UpdateTags and, on success, posts a REFRESH_CUSTOMER_INFO event
 * and closes the screen. Adding a tag creates it on the server and puts it, checked, at the top of
 * the first list.
 */
package com.ixnetix.master.activity.responsecustomer.customerDetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.ResponsCheckTagAdapter;
import com.ixnetix.master.bean.EmployeeTagsBean;
import com.ixnetix.master.bean.ResponsCustomerTagBean;
import com.ixnetix.master.bean.SystemTagBean;
import com.ixnetix.master.beanRes.CustomerMemberInfoRes;
import com.ixnetix.master.beanRes.ResponsCustomerTagBeanRes;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.netWork.NetResult;
import com.ixnetix.master.newbase.NewBaseActivity;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.view.NOPasteEditText;
import com.ixnetix.master.view.NonScrollGridView;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Extra;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;

/**
 * 标签管理
 */
@EActivity(R.layout.activity_edit_tags)
public class EditTagsActivity extends NewBaseActivity {
    @ViewById
    NonScrollGridView mMemberTags, mSystemTags;

    @ViewById
    RelativeLayout mMemberLay, mSystemLay;

    @ViewById
    NOPasteEditText mInputTag;

    /**
     * Customer info handed in as an extra. Its id is the record that mSave updates, and its
     * employee and system tag lists decide which items load as checked.
     */
    @Extra
    CustomerMemberInfoRes infoRes;

    ResponsCheckTagAdapter memberAdapter, systemAdapter;

    /**
     * refreshData clears and refills these two lists in place rather than assigning new ones. The
     * click handlers and mSave read them directly by position and by check flag.
     */
    private List<ResponsCustomerTagBean> memberBeans = new ArrayList<>(),
            systemBeans = new ArrayList<>();

    /**
     * Set when each list has loaded; mSave sends the full sets, so it waits for both.
     */
    private boolean memberLoaded, systemLoaded;

    @Override
    protected void initData() {
        // Everything below, including both network callbacks, reads infoRes, so a missing extra
        // ends the screen before any adapter or request is set up.
        if (infoRes == null) {
            MyToast("数据异常，稍后重试");
            onBackPressed();
            return;
        }

        memberAdapter = new ResponsCheckTagAdapter(this, memberBeans);
        memberAdapter.setExpend(true);
        mMemberTags.setAdapter(memberAdapter);
        mMemberTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes memberBeans directly, so the grid must show this list in the
                // same order. Flipping the flag and redrawing is the only selection state kept;
                // nothing is sent until mSave.
                ResponsCustomerTagBean bean = memberBeans.get(i);
                bean.setCheck(!bean.isCheck());
                memberAdapter.notifyDataSetChanged();
            }
        });

        systemAdapter = new ResponsCheckTagAdapter(this, systemBeans);
        systemAdapter.setExpend(true);
        mSystemTags.setAdapter(systemAdapter);
        mSystemTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same toggle for the second grid, against systemBeans.
                ResponsCustomerTagBean bean = systemBeans.get(i);
                bean.setCheck(!bean.isCheck());
                systemAdapter.notifyDataSetChanged();
            }
        });

        // Starts both list requests; this override never reads its type argument.
        refreshData(0);
    }

    @Override
    protected void refreshData(int type) {
        // One progress dialog covers two requests, and each callback dismisses it, so it goes away
        // when the first response arrives.
        showProgress(false);
        RequestParams params = new RequestParams();
        params.put("page", 1);
        params.put("page_size", -1);
        HttpUtils.getInstance().post(this, "v2/employee/storeEmployee/TagList", params,
                ResponsCustomerTagBeanRes.class, new NetCallBack<ResponsCustomerTagBeanRes>() {
                    @Override
                    public void receive(ResponsCustomerTagBeanRes res) {
                        dismissProgress();

                        // On failure the list keeps whatever it held and memberLoaded is not set
                        // here, so a first load that fails keeps mSave blocked.
                        if (res.isSuccess()) {
                            memberLoaded = true;
                            memberBeans.clear();
                            memberBeans.addAll(res.getItems());
                            // An item is checked when its id equals the tag_id of any entry in the
                            // customer's employee tags. For example, an item with id 7 is checked
                            // if any of those entries has tag_id 7.
                            for (ResponsCustomerTagBean bean : memberBeans) {
                                for (EmployeeTagsBean employeeTagsBean : infoRes.getEmployee_tags()) {
                                    if (bean.getId() == employeeTagsBean.getTag_id()) {
                                        bean.setCheck(true);
                                    }
                                }
                            }

                            // The whole section is hidden when the server returns no items.
                            if (memberBeans.size() > 0) {
                                mMemberLay.setVisibility(View.VISIBLE);
                            } else {
                                mMemberLay.setVisibility(View.GONE);
                            }
                            memberAdapter.notifyDataSetChanged();
                        }
                    }
                });

        ApiParams systemParams = new ApiParams();
        // The store id is read from the "user_info" preferences and sent so that the second list
        // belongs to the current store.
        SPUtil spUtil = new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS);
        systemParams.put("page", 1);
        systemParams.put("page_size", -1);
        systemParams.put("store_id", spUtil.getValue("store_id"));
        HttpUtils.getInstance().post(this, "v2/employee/storeMember/TagList", systemParams,
                ResponsCustomerTagBeanRes.class, new NetCallBack<ResponsCustomerTagBeanRes>() {
                    @Override
                    public void receive(ResponsCustomerTagBeanRes res) {
                        dismissProgress();

                        if (res.isSuccess()) {
                            systemLoaded = true;
                            systemBeans.clear();
                            systemBeans.addAll(res.getItems());
                            for (ResponsCustomerTagBean bean : systemBeans) {
                                for (SystemTagBean systemTagBean : infoRes.getSys_tags()) {
                                    // Here the match is done on text: the bean id is turned into a
                                    // string and compared with tag_id. So id 12 matches "12" but
                                    // not "012" or " 12".
                                    if (String.valueOf(bean.getId()).equals(systemTagBean.getTag_id())) {
                                        bean.setCheck(true);
                                    }
                                }
                            }

                            if (systemBeans.size() > 0) {
                                mSystemLay.setVisibility(View.VISIBLE);
                            } else {
                                mSystemLay.setVisibility(View.GONE);
                            }
                            systemAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Click
    void mBack() {
        onBackPressed();
    }

    @Click
    void mSave() {
        // A list not loaded yet would be sent empty and erase that category's tags.
        if (!memberLoaded || !systemLoaded) {
            MyToast("数据异常，稍后重试");
            return;
        }
        showProgress(false);

        RequestParams params = new RequestParams();
        // The customer id is sent as a string.
        params.put("id", String.valueOf(infoRes.getId()));

        // Only checked items are kept, in list order; unchecked ones are left out, so the request
        // carries the complete wanted set for each category.
        List<ResponsCustomerTagBean> finalSysTags = new ArrayList<ResponsCustomerTagBean>();
        for (ResponsCustomerTagBean bean : systemBeans) {
            if (bean.isCheck()) {
                finalSysTags.add(bean);
            }
        }

        List<ResponsCustomerTagBean> finalEmployee = new ArrayList<ResponsCustomerTagBean>();
        for (ResponsCustomerTagBean bean : memberBeans) {
            if (bean.isCheck()) {
                finalEmployee.add(bean);
            }
        }


        // Checked beans are serialized with fastjson and parsed back into a JSON array, so the
        // parameter holds an array object rather than a string. With nothing checked the key is
        // still sent, as an empty string.
        if (finalSysTags.size() > 0) {
            String sysString = JSON.toJSONString(finalSysTags);
            System.out.println("jsonString:" + sysString);
            params.put("sys_tags", JSON.parseArray(sysString));

        } else {
            params.put("sys_tags", "");
        }

        if (finalEmployee.size() > 0) {
            String employeeString = JSON.toJSONString(finalEmployee);
            System.out.println("jsonString:" + employeeString);
            params.put("employee_tags", JSON.parseArray(employeeString));
        } else {
            params.put("employee_tags", "");
        }

        HttpUtils.getInstance().post(this, "v2/employee/storeMember/UpdateTags", params,
                NetResult.class, new NetCallBack<NetResult>() {
                    @Override
                    public void receive(NetResult result) {
                        dismissProgress();

                        // On success the tag is posted with a bare Object as payload, so listeners
                        // react to the tag alone. On failure the screen stays open with the
                        // selections kept, so the user can save again.
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new Object(), "REFRESH_CUSTOMER_INFO");
                            MyToast("保存成功");
                            finish();
                        } else {
                            MyToast("保存失败");
                        }
                    }
                });
    }

    @Click
    void mAdd() {
        // The text is not trimmed; TextUtils.isEmpty only rejects null or length zero, so input
        // made only of spaces is sent as a tag name.
        String tag = mInputTag.getText().toString();
        if (TextUtils.isEmpty(tag)) {
            MyToast("请输入标签名字");
        } else {
            showProgress(false);

            RequestParams params = new RequestParams();
            params.put("tags_name", tag);
            HttpUtils.getInstance().post(this, "v2/employee/storeEmployee/TagCreate", params,
                    NetResult.class, new NetCallBack<NetResult>() {
                        @Override
                        public void receive(NetResult result) {
                            dismissProgress();

                            if (result.isSuccess()) {
                                ResponsCustomerTagBean bean = new ResponsCustomerTagBean();
                                // The new tag is read from the response data. It is inserted only
                                // when both "id" and "tags_name" are present, yet the success
                                // toast shows either way. A non-numeric id string makes
                                // Integer.valueOf throw.
                                JSONObject object = JSON.parseObject(result.getData());
                                if (object.containsKey("tags_name") && object.containsKey("id")) {
                                    bean.setCheck(true);
                                    bean.setId(Integer.valueOf(object.getString("id")));
                                    bean.setTags_name(object.getString("tags_name"));
                                    // Inserted at index 0 and already checked, so a following save
                                    // includes it. For example, data with id "15" becomes an item
                                    // with id 15 at the top of the grid.
                                    memberBeans.add(0, bean);
                                    // The section is forced visible because it may have been
                                    // hidden when the list first loaded empty.
                                    mMemberLay.setVisibility(View.VISIBLE);
                                    memberAdapter.notifyDataSetChanged();
                                }
                                MyToast("添加成功");
                            } else {
                                MyToast("添加失败");
                            }
                        }
                    });
        }
    }
}
