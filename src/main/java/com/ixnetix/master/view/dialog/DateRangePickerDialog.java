/*
 * A dialog with two DatePickers for the start and end of a date range. Defaults set before showing
 * are put into the pickers in onStart, each time the dialog is shown. OK reads both pickers as
 * yyyy-MM-dd text, puts them in order, dismisses, and then calls onDate. The Cancel button, back
 * press and outside taps all go through cancel(), and the cancel listener set in onCreate turns
 * that into onCancel.
 */
package com.ixnetix.master.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.ixnetix.master.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期范围（开始、结束两个日期，格式 yyyy-MM-dd）。
 * 确定后把 start ≤ end 的结果交给 OnDateSetListener.onDate，取消时调用 onCancel。
 * A null or unparsable default date means today.
 */
public class DateRangePickerDialog extends Dialog implements View.OnClickListener {

    public interface OnDateSetListener {
        void onDate(String start, String end);

        void onCancel();
    }

    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * A null listener is allowed; both callbacks are then skipped.
     */
    private OnDateSetListener listener;
    private DatePicker startPicker;
    private DatePicker endPicker;
    private String defultStart;
    private String defultEnd;

    public DateRangePickerDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_range_picker);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        startPicker = findViewById(R.id.fw_start_picker);
        endPicker = findViewById(R.id.fw_end_picker);
        findViewById(R.id.fw_date_cancel).setOnClickListener(this);
        findViewById(R.id.fw_date_ok).setOnClickListener(this);
        // Registered here rather than in onClick, so back press and outside taps also reach
        // onCancel, not just the Cancel button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (listener != null) listener.onCancel();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every show starts from the latest defaults.
        setPicker(startPicker, defultStart);
        setPicker(endPicker, defultEnd);
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * 默认开始日期 yyyy-MM-dd，可为 null（今天）
     */
    public void setDefultStart(String start) {
        this.defultStart = start;
    }

    /**
     * 默认结束日期 yyyy-MM-dd，可为 null（今天）
     */
    public void setDefultEnd(String end) {
        this.defultEnd = end;
    }

    private static void setPicker(DatePicker picker, String date) {
        Calendar c = Calendar.getInstance();
        // An empty string is treated like null: the picker gets today's date.
        if (!TextUtils.isEmpty(date)) {
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls
                // over into the next month or year instead of failing. Only text that does not fit
                // the pattern is caught below.
                c.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date));
            } catch (ParseException e) {
                // 解析不了就用今天
            }
        }
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static String format(DatePicker picker) {
        // The month gets +1 because DatePicker counts from 0. Zero padding is what makes the text
        // sort in date order: "09" sorts before "10", whereas "9" would sort after it.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fw_date_ok) {
            // Clearing focus commits a value still being typed into a picker field before it is
            // read.
            startPicker.clearFocus();
            endPicker.clearFocus();
            String start = format(startPicker);
            String end = format(endPicker);
            // yyyy-MM-dd sorts as text; a reversed range is swapped.
            if (start.compareTo(end) > 0) {
                String t = start;
                start = end;
                end = t;
            }
            // Dismissing does not trigger the cancel listener, so OK reports only onDate.
            dismiss();
            if (listener != null) listener.onDate(start, end);
        } else {
            cancel();
        }
    }
}
