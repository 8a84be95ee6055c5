/*
 * A fluent builder that collects the context, callback, theme, default date and date range, then
 * validates them and creates a DatePickerDialog. Each setter changes this object and returns it,
 * so a builder can be reused for several dialogs. Months are zero-based throughout, as in
 * Calendar.
 */
package com.ixnetix.master.lib.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * 滚轮日期对话框构造器, 每个设置都改本对象并返回本对象 (可重复 build)。月份从 0 开始。
 */
public class SpinnerDatePickerDialogBuilder {

    private Context context;
    private DatePickerDialog.OnDateSetListener callBack;
    private int spinnerTheme;
    /**
     * The default date is the current moment unless defaultDate is called; DatePicker clamps it
     * into the range.
     */
    private Calendar defaultDate = Calendar.getInstance();
    private Calendar minDate = date(1900, 0, 1);
    private Calendar maxDate = date(2100, 11, 31);

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callBack) {
        this.callBack = callBack;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        this.spinnerTheme = spinnerTheme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthIndexedFromZero, int day) {
        defaultDate = date(year, monthIndexedFromZero, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthIndexedFromZero, int day) {
        minDate = date(year, monthIndexedFromZero, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthIndexedFromZero, int day) {
        maxDate = date(year, monthIndexedFromZero, day);
        return this;
    }

    public DatePickerDialog build() {
        // A missing context and a maximum before the minimum are both rejected; an equal minimum
        // and maximum pass.
        if (context == null) throw new IllegalArgumentException("Context must not be null");
        if (maxDate.before(minDate)) throw new IllegalArgumentException("Max date is not after Min date");
        return new DatePickerDialog(context, spinnerTheme, callBack, defaultDate, minDate, maxDate);
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Clearing removes the time of day, so each date is midnight; the lenient Calendar rolls
        // an out-of-range day over, e.g. (2023, 1, 30) becomes March 2.
        c.clear();
        c.set(year, month, day);
        return c;
    }
}
