// Stand-in for the CalendarView library (com.haibin.calendarview): CalendarView, a month grid with
// day selection, month paging and scheme marks, as activity/MyArrangeWorkActivity uses it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 月视图日历。初始选中今天；scrollToPre / scrollToNext 翻一个月，返回时 getSelectedCalendar()
 * 已是新月份（当月选今天，其它月份选 1 号），并回调 onMonthChange 与 onDateSelected(.., false)；
 * 点击某天回调 onDateSelected(calendar, true)，calendar 带有 setSchemeDate 中同一天的标记。
 */
public class CalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFFC00A50;

    private final int curYear, curMonth, curDay;
    private int showYear, showMonth;
    private Calendar selected;
    private List<Calendar> schemeDates = new ArrayList<>();
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangeListener monthChangeListener;
    private final TextView[] cells = new TextView[42];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        selected = Calendar.of(curYear, curMonth, curDay, null);

        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) {
            TextView t = new TextView(context);
            t.setText(w);
            t.setGravity(Gravity.CENTER);
            t.setTextColor(Color.GRAY);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            header.addView(t, new LayoutParams(0, dp(30), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView t = new TextView(context);
                t.setGravity(Gravity.CENTER);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                t.setOnClickListener(cellClick);
                cells[r * 7 + c] = t;
                row.addView(t, new LayoutParams(0, dp(48), 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void scrollToPre() {
        if (showMonth == 1) {
            showMonth = 12;
            showYear--;
        } else {
            showMonth--;
        }
        onMonthShown();
    }

    public void scrollToNext() {
        if (showMonth == 12) {
            showMonth = 1;
            showYear++;
        } else {
            showMonth++;
        }
        onMonthShown();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** 设置标记日期；之前的标记被替换。 */
    public void setSchemeDate(List<Calendar> dates) {
        schemeDates = dates == null ? new ArrayList<Calendar>() : new ArrayList<>(dates);
        selected = Calendar.of(selected.getYear(), selected.getMonth(), selected.getDay(),
                findScheme(selected.getYear(), selected.getMonth(), selected.getDay()));
        refresh();
    }

    private void onMonthShown() {
        int day = (showYear == curYear && showMonth == curMonth) ? curDay : 1;
        selected = Calendar.of(showYear, showMonth, day, findScheme(showYear, showMonth, day));
        refresh();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(showYear, showMonth);
        }
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(selected, false);
        }
    }

    private final OnClickListener cellClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (!(tag instanceof Integer)) {
                return;
            }
            int day = (Integer) tag;
            selected = Calendar.of(showYear, showMonth, day, findScheme(showYear, showMonth, day));
            refresh();
            if (dateSelectedListener != null) {
                dateSelectedListener.onDateSelected(selected, true);
            }
        }
    };

    private Calendar findScheme(int y, int m, int d) {
        for (Calendar c : schemeDates) {
            if (c != null && c.sameDay(y, m, d)) {
                return c;
            }
        }
        return null;
    }

    private void refresh() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(showYear, showMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView t = cells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                t.setText("");
                t.setTag(null);
                t.setBackgroundDrawable(null);
                continue;
            }
            t.setTag(day);
            Calendar scheme = findScheme(showYear, showMonth, day);
            String text = String.valueOf(day);
            if (scheme != null && scheme.getScheme() != null) {
                text += "\n" + scheme.getScheme();
            }
            t.setText(text);
            boolean isSelected = selected.sameDay(showYear, showMonth, day);
            boolean isToday = showYear == curYear && showMonth == curMonth && day == curDay;
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(SELECTED_COLOR);
                t.setBackgroundDrawable(bg);
                t.setTextColor(Color.WHITE);
            } else {
                t.setBackgroundDrawable(null);
                int color = scheme != null && scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : Color.BLACK;
                t.setTextColor(isToday ? SELECTED_COLOR : color);
            }
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
