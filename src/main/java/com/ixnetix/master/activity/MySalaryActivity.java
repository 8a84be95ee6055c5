/*
 * Shows one employee's salary breakdown for a single month and lets the user step between months
 * inside a fixed window. initData starts at today's month, sets the earliest month allowed, and
 * fetches. onClick moves currentYear and currentMonth one month, checks the bounds and fetches
 * again. The network callback turns the reply into a SalaryBean, or into an empty bean stamped
 * with the month, and setData writes it into the bound TextViews. The month fields are the only
 * state that the buttons, the request and the display share.
 */
package com.ixnetix.master.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.bean.SalaryBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.util.MyTools;

public class MySalaryActivity extends BaseActivity {

    /**
     * The view injector fills these fields by resource id. initListener and setData use them, so
     * injection must happen first.
     */
    TextView yearMothSelect;
    ImageView runLeftBtn;
    ImageView runRightBtn;
    TextView mTimeDetail;
    TextView mProjectCommission;
    TextView mPackageCommission;
    TextView mCardCommission;
    TextView mGoodsCommission;
    TextView mPerformanceCommission;
    TextView mOtherBonus;
    TextView mBasicWage;
    TextView mAttendanceDeduction;
    TextView mOtherDeductions;
    TextView mRealWage;
    TextView mComment;

    /**
     * The month being viewed. The request date, the header text and both paging bounds are all
     * derived from these two fields.
     */
    private int currentYear;
    private int currentMonth;   // 从1-12

    private int minCurrentMonth;  // 包含本月在内的最远月份的时间，用作向前翻页的最小月份限制
    private int minCurrentYear;
    /**
     * Holds the last bean passed to setData. It is reassigned on every reply that updates the
     * screen.
     */
    SalaryBean tempData;

    @Override
    protected int getContentView() {
        return R.layout.my_salary_layout;
    }

    @Override
    protected void initView() {
        setTitle("工资");

    }

    @Override
    protected void initListener() {
        runLeftBtn.setOnClickListener(this);
        runRightBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.runLeftBtn://上一个月


                // Stops at the earliest month in the window. In March, initData sets that month to
                // October of the previous year, so with currentYear equal to minCurrentYear and
                // currentMonth at 10, the second test blocks the step.
                if ((minCurrentYear == MyTools.getCurrentYear() && currentMonth <= minCurrentMonth)
                        || (minCurrentYear < MyTools.getCurrentYear() && minCurrentYear == currentYear && currentMonth <= minCurrentMonth)) {
                    MyToast("暂无上一个月工资");
                    return;
                }

                // Going back from January wraps to December of the previous year.
                if (currentMonth <= 1) {
                    currentYear--;
                    currentMonth = 12;
                } else {
                    currentMonth--;
                }
                // The month is changed before the fetch, so the request and the header use the new
                // month.
                getMySalaryData(true);

                break;
            case R.id.runRightBtn://下一个月

                // Forward paging never passes the real current year and month.
                if (currentYear >= MyTools.getCurrentYear() && currentMonth >= MyTools.getCurrentMonth()) {
                    MyToast("暂无下一个月工资");
                    return;
                }

                // Going forward from December wraps to January of the next year.
                if (currentMonth >= 12) {
                    currentYear++;
                    currentMonth = 1;
                } else {
                    currentMonth++;
                }
                getMySalaryData(true);

                break;

        }
    }

    @Override
    protected void initData() {
        currentYear = MyTools.getCurrentYear();
        currentMonth = MyTools.getCurrentMonth();
        // The window spans six months, counting the current one. In August, 8 - 5 gives March of
        // the same year. In March, 12 - (5 - 3) gives October of the previous year.
        if (currentMonth >= 6) {
            minCurrentMonth = currentMonth - 5;
            minCurrentYear = currentYear;
        } else {
            minCurrentMonth = 12 - (5 - currentMonth);
            minCurrentYear = currentYear - 1;
        }
        getMySalaryData(true);
    }

    /**
     * show decides whether a progress dialog appears and is also passed on to ApiHelper. The month
     * is read when the call is made, so the request always asks for the month currently selected.
     */
    private void getMySalaryData(boolean show) {
        if (show) {
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        // Sends the date as year-MM with a zero-padded month, for example year-03 for March.
        params.put("date", currentYear + "-" + (currentMonth < 10 ? ("0" + currentMonth) : currentMonth));
        ApiHelper.get(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/salary/getEmployeeSalary", show, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // The dialog is dismissed before the result is checked, so it closes on both
                // success and failure.
                dismissProgress();
                if (result.isSuccess()) {
                    // The data is parsed as an array only when it is neither an empty string nor
                    // "{}". Otherwise the screen is not updated.
                    if (!result.getData().equals("") && !result.getData().equals("{}")) {
                        JSONArray json = JSONArray.parseArray(result.getData());
                        if (json != null && json.size() > 0) {
                            // Only the first array element is used.
                            tempData = JSON.parseObject(json.getString(0), SalaryBean.class);
                            setData(tempData);
                        } else {
                            // An empty array still renders the month through a blank bean that
                            // carries the year and month, so the header and date range are shown.
                            tempData = new SalaryBean();
                            tempData.setYear(currentYear);
                            tempData.setMonth(currentMonth);
                            setData(tempData);
                        }
                    }
                } else {
                    result.toast(ctx);
                    // A "404" data code is treated as no salary for that month and shows the blank
                    // bean after the toast. Other failures go to ErrorHappen, whose retry repeats
                    // the fetch with the same show flag and whatever month is selected by then.
                    if (result.getDataCode().equals("404")) {
                        tempData = new SalaryBean();
                        tempData.setYear(currentYear);
                        tempData.setMonth(currentMonth);
                        setData(tempData);
                    } else {
                        ErrorHappen(result.getCode(), new DataErrorCallBack() {
                            @Override
                            public void onRetry() {
                                getMySalaryData(show);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Takes the header from currentYear and currentMonth, not from the bean, so blank beans and
     * fetched beans get the same heading.
     */
    private void setData(SalaryBean salaryBean) {

        yearMothSelect.setText(currentYear + "-" + (currentMonth < 10 ? ("0" + currentMonth) : "" + currentMonth));
        //当月日期范围
        if (TextUtils.isEmpty(salaryBean.getCommission_date())) {
            // With no commission date, builds a range from the 1st to the month's last day. For a
            // 28-day February that gives year/02/01-02/28. When the month matches today's month,
            // the end day becomes today.
            String month = (currentMonth < 10 ? ("0" + currentMonth) : "" + currentMonth);
            int currentDay = MyTools.getDaysByYearMonth(currentYear, currentMonth);
            if (MyTools.getCurrentMonth() == currentMonth) {
                currentDay = MyTools.getCurrentDay();
            }

            String day = (currentDay < 10 ? ("0" + currentDay) : "" + currentDay);
            mTimeDetail.setText(currentYear + "/" + month + "/" + "01" + "-" + month + "/" + day);
        } else {
            mTimeDetail.setText(salaryBean.getCommission_date());
        }

        mProjectCommission.setText(salaryBean.getService_commission_amount());
        mPackageCommission.setText(salaryBean.getGrouped_commission_amount());
        mCardCommission.setText(salaryBean.getCard_commission_amount());
        mGoodsCommission.setText(salaryBean.getGoods_commission_amount());
        mPerformanceCommission.setText(salaryBean.getSubsection_commission_amount());

        mOtherBonus.setText(salaryBean.getBonus_amount());
        mBasicWage.setText(salaryBean.getBaseSalary());
        // Deductions are shown with a leading minus unless the amount is exactly "0.00". For
        // example, "150.00" becomes "-150.00". The same rule applies to other deductions on the
        // next line.
        mAttendanceDeduction.setText(salaryBean.getDeduct_amount().equals("0.00") ? "0.00" : "-" + salaryBean.getDeduct_amount());
        mOtherDeductions.setText(salaryBean.getWithholding_amount().equals("0.00") ? "0.00" : "-" + salaryBean.getWithholding_amount());

        mRealWage.setText(salaryBean.getFinal_amount());
        mComment.setText(salaryBean.getComment());


    }


}
