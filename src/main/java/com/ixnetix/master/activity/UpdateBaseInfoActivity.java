/*
 * Edits an employee's birthday, years of work and a short "good at" text. initView fills the
 * fields from values cached on app, splitting the stored birthday into year, zero-based month and
 * day for the date picker. The birthday row opens a spinner picker whose result updates those
 * three fields and the shown date. Saving needs all three inputs to be non-empty, posts them, and
 * on success writes them back to app before closing.
 */
package com.ixnetix.master.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.lib.spinnerdatepicker.DatePicker;
import com.ixnetix.master.lib.spinnerdatepicker.DatePickerDialog;
import com.ixnetix.master.lib.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.ixnetix.master.view.NOPasteEditText;

import java.util.Calendar;

public class UpdateBaseInfoActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    LinearLayout selectBirthDayLayout;
    TextView birthDayTime;
    EditText employTime;
    NOPasteEditText hairStyleDesc;
    TextView hairStyleDescCount;
    /**
     * Picker defaults when no birthday is stored: January 1, 1990 (month is zero-based, so 0 is
     * January).
     */
    private int currentYear = 1990;
    private int currentMonth = 0;
    private int currentDay = 1;
    /**
     * Captured when the activity is created and used as the picker's latest date, so birthdays
     * after that day cannot be chosen.
     */
    Calendar calendar = Calendar.getInstance();


    @Override
    protected int getContentView() {
        return R.layout.update_base_info_layout;
    }

    @Override
    protected void initView() {
        setTitle("编辑基本资料");
        setRighText("保存");
        String birthDay = app.getUserBirthDay();
        if (!TextUtils.isEmpty(birthDay)) {
            // The stored birthday must contain a space after the date, as in "1990-05-07
            // 00:00:00", the form written at save; only the part before the first space is shown
            // and parsed.
            birthDayTime.setText(birthDay.substring(0, birthDay.indexOf(" ")));
            String choose_date[] = birthDay.substring(0, birthDay.indexOf(" ")).split("-", 3);
            currentYear = Integer.valueOf(choose_date[0]);
            // The month is stored one-based but the picker takes zero-based months: "1990-05-07"
            // gives 1990, 4 and 7.
            currentMonth = Integer.valueOf(choose_date[1]) - 1;
            currentDay = Integer.valueOf(choose_date[2]);
        } else {
            birthDayTime.setText("");
        }
        employTime.setText(app.getUserWorkSeniority());
        hairStyleDesc.setText(app.getUserWorkComment());
        // The counter shows the trimmed length over 40, so leading and trailing spaces are not
        // counted.
        hairStyleDescCount.setText(hairStyleDesc.getEditableText().toString().trim().length() + "/40");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        setLeftBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setOnRightBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first empty field, so only one message
                // shows at a time.
                if (birthDayTime.getText().toString().trim().equals("")) {
                    MyToast("请选择出生日期！");
                    return;
                } else if (employTime.getEditableText().toString().trim().equals("")) {
                    MyToast("请选择从业年限！");
                    return;
                } else if (hairStyleDesc.getEditableText().toString().trim().equals("")) {
                    MyToast("说说自己的擅长吧！");
                    return;
                }
                saveUserBaseInfo(birthDayTime.getText().toString().trim(), employTime.getEditableText().toString().trim(), hairStyleDesc.getEditableText().toString().trim());
            }
        });
        selectBirthDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDate(currentYear, currentMonth, currentDay, R.style.DatePickerSpinner);
            }
        });
        hairStyleDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed after every edit from the whole trimmed text, the same way initView
                // sets it.
                hairStyleDescCount.setText(hairStyleDesc.getEditableText().toString().trim().length() + "/40");
            }
        });
    }

    private void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(UpdateBaseInfoActivity.this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .maxDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .defaultDate(year, monthOfYear, dayOfMonth)
                .build()
                .show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        currentYear = year;
        currentMonth = month;
        currentDay = dayOfMonth;
        // month is zero-based, so month > 8 means month + 1 is already two digits; month 4 and day
        // 7 in 1990 give "1990-05-07", and month 10 and day 12 give "1990-11-12".
        birthDayTime.setText(year + "-" + (month > 8 ? (month + 1) : ("0" + (month + 1))) + "-" + (dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth)));
    }

    public void saveUserBaseInfo(final String birthDay, final String work_seniority, final String comment) {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        params.put("birthday", birthDay);
        params.put("work_seniority", work_seniority);
        params.put("good_at", comment);
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/public/userUp", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    MyToast("保存成功!");
                    // The time suffix is added back so the next initView finds the space it splits
                    // on.
                    app.setUserBirthDay(birthDay + " 00:00:00");
                    app.setUserWorkSeniority(work_seniority);
                    app.setUserWorkComment(comment);
                    finish();
                } else {
                    result.toast(ctx);
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            // The retry sends the same three values again, not whatever the fields
                            // hold by then.
                            saveUserBaseInfo(birthDay, work_seniority, comment);
                        }
                    });
                }
            }
        });
    }
}
