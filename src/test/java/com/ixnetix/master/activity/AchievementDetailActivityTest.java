/*
 * Checks the achievement detail screen for seed order 5003: the order's header figures for
 * employee 1 and each item row, where only employee 1's own item shows amounts.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.ixnetix.master.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * Inherits the employee 1 log-in and the text and row helpers.
 */
public class AchievementDetailActivityTest extends AchievementTestBase {

    @Test
    public void anOrderShowsMyAchievementAndMyShareOfEachItem() {
        // seed order 5003 (today, member 302): 烫发 580/87 by employee 1, 染发 380/57 by employee 2; order total 960, mine 580
        Intent i = new Intent(app(), AchievementDetailActivity.class).putExtra("orderTypeId", "5003");
        AchievementDetailActivity a = Robolectric.buildActivity(AchievementDetailActivity.class, i).setup().get();
        ListView items = (ListView) a.findViewById(R.id.itemList);
        idleUntil(() -> items.getAdapter().getCount() == 2);
        assertEquals("服务项目消费", text(a.getWindow().getDecorView(), R.id.serviceName));
        assertEquals("￥580.00", text(a.getWindow().getDecorView(), R.id.totalAchievement));
        assertEquals("￥87.00", text(a.getWindow().getDecorView(), R.id.totalSalary));
        assertEquals("T5003", text(a.getWindow().getDecorView(), R.id.orderNumber));
        // The customer type label is read from seed member 302 rather than written out in the
        // test.
        String member = server.store().member(302).getString("member_type_label");
        assertEquals(member, text(a.getWindow().getDecorView(), R.id.customerType));
        assertEquals(Arrays.asList("烫发", "业绩：￥580.00", "提成：￥87.00"), row(items, 0));
        assertEquals(Arrays.asList("染发"), row(items, 1)); // not my item: its name only
    }
}
