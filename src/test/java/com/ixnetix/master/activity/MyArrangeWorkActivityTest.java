/*
 * Tests the shift calendar. After logging in and writing id "1" to the user_info prefs, the test
 * opens the screen and waits until today's cell shows its shift. It then checks the month title
 * and the selected day's shift, moves to the previous month, taps a day with a shift and a day
 * without one, and comes back. Day cells are found by a depth-first search for a TextView tagged
 * with the day number.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class MyArrangeWorkActivityTest extends AppTestBase {

    private MyArrangeWorkActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 日历里某一天的格子（格子的 tag 是日期）。 */
    private TextView cell(View v, int day) {
        // A cell matches only when its tag is an Integer equal to the day; a tag of any other type
        // never matches.
        if (v instanceof TextView && Integer.valueOf(day).equals(v.getTag())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = cell(((ViewGroup) v).getChildAt(i), day);
                if (t != null) {
                    return t;
                }
            }
        }
        // Returns null when no cell in the tree carries that day, so a caller that reads the text
        // would fail.
        return null;
    }

    private TextView cell(int day) {
        return cell(activity.findViewById(R.id.calendarView), day);
    }

    @Test
    public void theMonthsShiftsAreMarkedAndATappedDayShowsItsShift() {
        logIn(1, "101");
        new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).putValue("id", "1");
        LocalDate today = LocalDate.now();
        DateTimeFormatter ym = DateTimeFormatter.ofPattern("yyyy-MM");
        activity = Robolectric.buildActivity(MyArrangeWorkActivity.class).setup().get();
        // Shifts arrive asynchronously and are written into the cell text after the day number.
        idleUntil(() -> cell(today.getDayOfMonth()).getText().toString().contains("早班"));
        assertEquals(today.format(ym), text(R.id.currentMonth));
        // On opening, the selected day is today.
        assertEquals(String.valueOf(today.getDayOfMonth()), text(R.id.dateDay));
        assertEquals("早班", text(R.id.workArrangeType));
        assertEquals("09:00-18:00", text(R.id.workArrangeTime));

        activity.findViewById(R.id.backToMonth).performClick(); // 上一月：15 号早班
        // The cell text is the day, a newline, then the shift name.
        idleUntil(() -> cell(15).getText().toString().equals("15\n早班"));
        assertEquals(today.minusMonths(1).format(ym), text(R.id.currentMonth));
        // Tapping a cell copies its shift into the detail fields below the calendar.
        cell(15).performClick();
        assertEquals("15", text(R.id.dateDay));
        assertEquals("早班", text(R.id.workArrangeType));
        assertEquals("09:00-18:00", text(R.id.workArrangeTime));
        cell(2).performClick(); // 没有排班的一天
        // A day without a shift clears both fields to empty text.
        assertEquals("", text(R.id.workArrangeType));
        assertEquals("", text(R.id.workArrangeTime));

        activity.findViewById(R.id.nextToMonth).performClick(); // 回到本月
        idleUntil(() -> cell(today.getDayOfMonth()).getText().toString().contains("早班"));
        assertEquals(today.format(ym), text(R.id.currentMonth));
    }
}
