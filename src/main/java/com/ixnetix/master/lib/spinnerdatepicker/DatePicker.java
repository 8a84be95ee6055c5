/*
 * A date picker made of three NumberPicker wheels for year, zero-based month and day, inflated
 * from a layout. Every change goes through setDate, which clamps the date to [minDate, maxDate]
 * and resets each wheel's range. The month wheel is narrowed only in the boundary years, and the
 * day wheel only in the boundary months. Wheel changes first fit the day to the chosen month and
 * then notify the optional listener; programmatic calls do not notify it.
 */
package com.ixnetix.master.lib.spinnerdatepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.ixnetix.master.R;

import java.util.Calendar;

/**
 * 滚轮日期选择 (年/月/日三个 NumberPicker), 月份从 0 开始, 日期限制在 [minDate, maxDate] 内
 */
public class DatePicker extends FrameLayout {

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final NumberPicker yearSpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker daySpinner;
    private final Calendar current = Calendar.getInstance();
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();
    private OnDateChangedListener onDateChangedListener;

    /**
     * @param context 已套上滚轮主题 (spinnerTheme) 的 Context
     */
    public DatePicker(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.views_spinner_date_picker, this, true);
        yearSpinner = findViewById(R.id.year);
        monthSpinner = findViewById(R.id.spinnerMonth);
        daySpinner = findViewById(R.id.spinnerDay);
        monthSpinner.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Months are stored zero-based, so value 0 is shown as month 1.
                return (value + 1) + "月";
            }
        });
        daySpinner.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + "日";
            }
        });
        yearSpinner.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + "年";
            }
        });
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int y = yearSpinner.getValue(), m = monthSpinner.getValue(), d = daySpinner.getValue();
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(y, m, 1);
                // The day is clamped to the new month's length, because the lenient Calendar would
                // otherwise roll over; for example, the 31st moved to February 2023 becomes the
                // 28th.
                d = Math.min(d, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                setDate(y, m, d);
                if (onDateChangedListener != null)
                    onDateChangedListener.onDateChanged(DatePicker.this, getYear(), getMonth(), getDayOfMonth());
            }
        };
        yearSpinner.setOnValueChangedListener(listener);
        monthSpinner.setOnValueChangedListener(listener);
        daySpinner.setOnValueChangedListener(listener);
        minDate.clear();
        // The range defaults to 1900-01-01 through 2100-12-31 until setMinDate or setMaxDate is
        // called.
        minDate.set(1900, 0, 1);
        maxDate.clear();
        maxDate.set(2100, 11, 31);
    }

    public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        // The listener is stored before setDate, but setDate never calls it.
        onDateChangedListener = listener;
        setDate(year, monthOfYear, dayOfMonth);
    }

    public void setMinDate(Calendar min) {
        minDate.setTimeInMillis(min.getTimeInMillis());
        // Re-applying the current date clamps it into the new range and refreshes the wheel
        // ranges.
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    public void setMaxDate(Calendar max) {
        maxDate.setTimeInMillis(max.getTimeInMillis());
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        setDate(year, monthOfYear, dayOfMonth);
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 设日期 (超出范围时取边界) 并刷新三个滚轮的范围和值
     */
    private void setDate(int year, int month, int day) {
        // Clearing first leaves the time fields at zero, so before and after compare whole days.
        current.clear();
        current.set(year, month, day);
        if (current.before(minDate)) current.setTimeInMillis(minDate.getTimeInMillis());
        // A date past maxDate takes maxDate's exact instant.
        if (current.after(maxDate)) current.setTimeInMillis(maxDate.getTimeInMillis());
        int y = getYear(), m = getMonth();
        // The month and day wheels are narrowed only when the current year, and then the month,
        // match a boundary. For a minimum of 2020-03-15 and a current date of 2020-03-20, months
        // run from 2 and days from 15.
        boolean minYear = y == minDate.get(Calendar.YEAR), maxYear = y == maxDate.get(Calendar.YEAR);
        boolean minMonth = minYear && m == minDate.get(Calendar.MONTH);
        boolean maxMonth = maxYear && m == maxDate.get(Calendar.MONTH);
        setRange(yearSpinner, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), y);
        setRange(monthSpinner, minYear ? minDate.get(Calendar.MONTH) : 0,
                maxYear ? maxDate.get(Calendar.MONTH) : 11, m);
        setRange(daySpinner, minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH),
                getDayOfMonth());
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Wrapping is turned off, so each wheel stops at its range ends.
        picker.setWrapSelectorWheel(false);
        picker.setValue(value);
    }
}
