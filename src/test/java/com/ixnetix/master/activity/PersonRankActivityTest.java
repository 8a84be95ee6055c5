/*
 * Tests of the staff ranking screen for a range from yesterday to today, using the achievement
 * data seeded by AchievementTestBase. Each tab ranks the store's staff by one figure, and each row
 * is checked by its last three texts. The second test logs in at another store to show that only
 * that store's staff and orders count.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.ixnetix.master.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class PersonRankActivityTest extends AchievementTestBase {

    private PersonRankActivity open() {
        // The range extras run from yesterday to today and are built by the base class's day
        // helper.
        Intent i = new Intent(app(), PersonRankActivity.class).putExtra("from", day(-1)).putExtra("to", day(0));
        return Robolectric.buildActivity(PersonRankActivity.class, i).setup().get();
    }

    /** A row as drawn: employee number, name, figure (after the rank number). */
    private static List<String> rank(String number, String name, String value) {
        return Arrays.asList(number, name, value);
    }

    /**
     * Keeps the last three texts of row i (number, name, figure), dropping the rank number in
     * front.
     */
    private static List<String> shown(ListView list, int i) {
        List<String> t = row(list, i);
        return Arrays.asList(t.get(t.size() - 3), t.get(t.size() - 2), t.get(t.size() - 1));
    }

    @Test
    public void eachTabRanksTheStoresStaffByItsFigure() {
        // store 101, yesterday..today: 林晓 cash 168+98, labour 168+128+98+580, 3 orders;
        // 周宁 cash 380 (5003) + 88 (5007 goods), labour 380, 2 orders
        PersonRankActivity a = open();
        ListView list = (ListView) a.findViewById(R.id.mTypeData);
        TabLayout tabs = (TabLayout) a.findViewById(R.id.mTabLayout);
        // The screen has eight tabs, and the first one, cash, is selected when it opens.
        assertEquals(8, tabs.getTabCount());
        assertEquals("现金类业绩", text(a.getWindow().getDecorView(), R.id.mTypeText));
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // 周宁's 380+88 = 468 ranks above 林晓's 168+98 = 266.
        assertEquals(rank("B002", "周宁", "468.0"), shown(list, 0));
        assertEquals(rank("A001", "林晓", "266.0"), shown(list, 1));
        assertEquals("1", row(list, 0).get(0));
        tabs.getTabAt(1).select(); // 劳动业绩
        idleUntil(() -> row(list, 0).contains("林晓"));
        // On the labour tab the order flips: 林晓 has 168+128+98+580 = 974 and 周宁 has 380.
        assertEquals(rank("A001", "林晓", "974.0"), shown(list, 0));
        assertEquals(rank("B002", "周宁", "380.0"), shown(list, 1));
        tabs.getTabAt(7).select(); // 客数
        // Waits for the second row to contain "2", which is the sign that the order-count tab's
        // data has replaced the previous tab's.
        idleUntil(() -> row(list, 1).contains("2"));
        assertEquals("客数", text(a.getWindow().getDecorView(), R.id.mTypeText));
        assertEquals(rank("A001", "林晓", "3"), shown(list, 0));
        assertEquals(rank("B002", "周宁", "2"), shown(list, 1));
    }

    @Test
    public void theRankingIsOfTheStoreInStoreId() {
        // 周宁 works in 101 and 102; in 102 only she serves (5009, yesterday: 168 cash)
        logIn(2, "102");
        PersonRankActivity a = open();
        ListView list = (ListView) a.findViewById(R.id.mTypeData);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(rank("B002", "周宁", "168.0"), shown(list, 0));
    }
}
