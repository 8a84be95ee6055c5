package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixnetix.master.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Tests the achievement screen: opened without a range, it lists every finished order of employee
 * 1 at store 101; picking a range through the calendar action narrows the list and the totals, and
 * a range with no orders shows zeroes.
 */
public class TodayAchievementActivityTest extends AchievementTestBase {

    @Test
    public void allMyOrdersThenAPickedRange() {
        // the legacy home screen starts it without a range: every done order of employee 1 in store 101
        // (5001 296/52.8, 5002 98/19.6, 5003 580/87, 5004 1280/64, 5005 2000/100, 5006 380/57, 5013 168/33.6)
        TodayAchievementActivity a = Robolectric.buildActivity(TodayAchievementActivity.class,
                new Intent(app(), TodayAchievementActivity.class)).setup().get();
        // mRecycler wraps the list; its inner RecyclerView holds the rows.
        RecyclerView rows = a.mRecycler.getRecyclerView();
        idleUntil(() -> rows.getAdapter().getItemCount() == 7);
        // Sales add up to 296+98+580+1280+2000+380+168 = 4802, and the second figures add up to
        // 414.
        assertEquals("4802.00", text(a.getWindow().getDecorView(), R.id.todayAchievementPrice));
        assertEquals("414.00", text(a.getWindow().getDecorView(), R.id.todayAccount));
        assertEquals("7", text(a.getWindow().getDecorView(), R.id.todayOrderCount));
        a.findViewById(R.id.rootRightLayout).performClick(); // the calendar icon
        // pickRange chooses the range from yesterday to today in the calendar the icon opened.
        pickRange(day(-1), day(0));
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        // The range keeps only 5001, 5002 and 5003: 296+98+580 = 974, and 52.8+19.6+87 = 159.40.
        assertEquals("974.00", text(a.getWindow().getDecorView(), R.id.todayAchievementPrice));
        assertEquals("159.40", text(a.getWindow().getDecorView(), R.id.todayAccount));
        assertEquals("3", text(a.getWindow().getDecorView(), R.id.todayOrderCount));

        a.findViewById(R.id.rootRightLayout).performClick(); // a range without orders: the data body is empty
        pickRange(day(5), day(6));
        idleUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals("0.00", text(a.getWindow().getDecorView(), R.id.todayAchievementPrice));
        assertEquals("0.00", text(a.getWindow().getDecorView(), R.id.todayAccount));
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.todayOrderCount));
    }
}
