/*
 * Shows an employee's shift schedule as a month calendar with a detail panel for one day.
 * getMyArrangeWorkData posts a yyyy-MM month to the server and parses the reply into tempData. It
 * then builds one marked calendar day per entry and fills the panel. Selecting a date refills the
 * panel from that date's scheme text and looks up its time in tempData. A month change or a click
 * on either arrow fetches the month again. Month and day numbers are always zero-padded to two
 * digits, because the lookups compare these strings with the server's day strings.
 */
package com.ixnetix.master.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.bean.ArrangeWorkBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.util.MyTools;

import java.util.ArrayList;
import java.util.List;

//我的排班
public class MyArrangeWorkActivity extends BaseActivity {

    //日历
    CalendarView mCalendarView;
    //向上一月
    ImageView backToMonth;
    //向下一月
    ImageView nextToMonth;
    //当前月
    TextView currentMonth;
    //当前日期
    TextView dateDay;
    //当前星期
    TextView dateWeek;
    //日程类型
    TextView workArrangeType;
    //日程时间
    TextView workArrangeTime;

    //月班次,数据集合
    private List<ArrangeWorkBean> tempData;

    @Override
    protected int getContentView() {

        return R.layout.my_arrange_work_layout;
    }

    @Override
    protected void initView() {
        setTitle("我的排班");
    }

    /**
     * The two arrow views pass this activity as their click listener, so their clicks arrive in
     * onClick.
     */
    @Override
    protected void initListener() {
        backToMonth.setOnClickListener(this);
        nextToMonth.setOnClickListener(this);
        //Calendar点击事件
        mCalendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar, boolean isClick) {
                // Pads the month to two digits, so month 3 becomes "-03" and month 11 stays "-11".
                currentMonth.setText(calendar.getYear() + "-" + (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth()));
                dateDay.setText(String.valueOf(calendar.getDay()));
                dateWeek.setText(MyTools.getWeek(calendar.getWeek()));
                // The scheme text 休息 is shown as 休假; null or any other scheme is shown unchanged.
                workArrangeType.setText(calendar.getScheme() == null || !calendar.getScheme().equals("休息") ? calendar.getScheme() : "休假");
                // Cleared first so that a day with no entry in tempData shows no time instead of
                // the previous day's time.
                workArrangeTime.setText("");
                // tempData stays null until a request succeeds, so selecting a date before then
                // leaves the time empty.
                if (tempData != null) {
                    for (int i = 0; i < tempData.size(); i++) {
                        // Builds a yyyy-MM-dd key for the chosen date, so month 3 and day 7 give
                        // "-03-07". The key must equal getDay exactly, and the first matching
                        // entry wins.
                        if (tempData.get(i).getDay().equals(calendar.getYear() + "-" + (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth()) + "-" + (calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay()))) {
                            workArrangeTime.setText(tempData.get(i).getStart_at() + "-" + tempData.get(i).getEnd_at());
                            break;
                        }
                    }
                }
            }
        });
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Requests the shifts of the month the calendar has moved to, padded as yyyy-MM.
                getMyArrangeWorkData(true, year + "-" + (month < 10 ? "0" + month : month));
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backToMonth:
                // The month sent to the server is read from the selected calendar after scrolling,
                // not computed from the arrow.
                mCalendarView.scrollToPre();
                getMyArrangeWorkData(true, mCalendarView.getSelectedCalendar().getYear() + "-" + (mCalendarView.getSelectedCalendar().getMonth() < 10 ? "0" + mCalendarView.getSelectedCalendar().getMonth() : mCalendarView.getSelectedCalendar().getMonth()));
                break;
            case R.id.nextToMonth:
                mCalendarView.scrollToNext();
                getMyArrangeWorkData(true, mCalendarView.getSelectedCalendar().getYear() + "-" + (mCalendarView.getSelectedCalendar().getMonth() < 10 ? "0" + mCalendarView.getSelectedCalendar().getMonth() : mCalendarView.getSelectedCalendar().getMonth()));
                break;
        }
    }

    @Override
    protected void initData() {
        // On first load, requests the current month as reported by MyTools.
        getMyArrangeWorkData(true, MyTools.getCurrentYear() + "-" + (MyTools.getCurrentMonth() < 10 ? "0" + MyTools.getCurrentMonth() : MyTools.getCurrentMonth()));
    }

    /**
     * 构建带班次标记的日历日期
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text, String time) {
        // Carries the date, the shift name as scheme text and a start-end time string. The caller
        // passes 0 as the colour.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.setWorkTime(time);
        // Each marked day also gets one empty scheme and two more that share one colour value with
        // fixed labels.
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    /**
     * 获取本月工作安排
     *
     * @param isShowProgressBar 是否显示进度条
     * @param YearOfMonth       年月,格式为 yyyy-MM
     */
    private void getMyArrangeWorkData(final boolean isShowProgressBar, final String YearOfMonth) {
        // The progress indicator is shown only when requested, but receive dismisses it on both
        // outcomes.
        if (isShowProgressBar) showProgress(true);
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        params.put("day", YearOfMonth);
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/Flight/data", isShowProgressBar, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    // Replaces tempData with the whole month's list, which the date-selection
                    // listener also reads.
                    tempData = JSON.parseArray(result.getData(), ArrangeWorkBean.class);
                    List<Calendar> schemes = new ArrayList<>();
                    int year = mCalendarView.getSelectedCalendar().getYear();
                    int month = mCalendarView.getSelectedCalendar().getMonth();
                    int day = mCalendarView.getSelectedCalendar().getDay();
                    currentMonth.setText(year + "-" + (month < 10 ? "0" + month : month));
                    dateDay.setText(String.valueOf(day));
                    // This call passes a yyyy-MM-dd string to getWeek, whereas the listener passes
                    // the calendar's week value.
                    dateWeek.setText(MyTools.getWeek((year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day))));
                    workArrangeType.setText(mCalendarView.getSelectedCalendar().getScheme() == null || !mCalendarView.getSelectedCalendar().getScheme().equals("休息") ? mCalendarView.getSelectedCalendar().getScheme() : "休假");
                    workArrangeTime.setText("");
                    // Matches entries against today's date (getCurYear, getCurMonth, getCurDay),
                    // not the selected date. On a match it overrides both the time and the type,
                    // mapping 休息 to 休假 in the same way.
                    for (int i = 0; i < tempData.size(); i++) {
                        if (tempData.get(i).getDay().equals(mCalendarView.getCurYear() + "-" + (mCalendarView.getCurMonth() < 10 ? "0" + mCalendarView.getCurMonth() : mCalendarView.getCurMonth()) + "-" + (mCalendarView.getCurDay() < 10 ? "0" + mCalendarView.getCurDay() : mCalendarView.getCurDay()))) {
                            workArrangeTime.setText(tempData.get(i).getStart_at() + "-" + tempData.get(i).getEnd_at());
                            workArrangeType.setText(tempData.get(i).getFlight_name() == null || !tempData.get(i).getFlight_name().equals("休息") ? tempData.get(i).getFlight_name() : "休假");
                            break;
                        }
                    }
                    for (int i = 0; i < tempData.size(); i++) {
                        // Splits each "yyyy-MM-dd" day into three numbers, so "-03-07" yields
                        // month 3 and day 7. parseInt throws if a part is not numeric.
                        schemes.add(getSchemeCalendar(Integer.parseInt(tempData.get(i).getDay().split("-")[0]), Integer.parseInt(tempData.get(i).getDay().split("-")[1]), Integer.parseInt(tempData.get(i).getDay().split("-")[2]), 0, tempData.get(i).getFlight_name(), tempData.get(i).getStart_at() + "-" + tempData.get(i).getEnd_at()));
                    }
                    // Hands the whole list to the calendar, which marks each of those days.
                    mCalendarView.setSchemeDate(schemes);
                } else {
                    // On failure, a toast is shown, and ErrorHappen receives a retry callback that
                    // repeats the request with the same flag and month.
                    result.toast(ctx);
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getMyArrangeWorkData(isShowProgressBar, YearOfMonth);
                        }
                    });
                }
            }
        });
    }
}
