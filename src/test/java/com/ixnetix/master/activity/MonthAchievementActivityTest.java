/*
 * Tests the achievement screen for a date range, opened with "from" and "to" extras. The helpers
 * day, texts and pickRange come from AchievementTestBase. Each test waits on the adapter count,
 * because summary and rows arrive asynchronously, and then checks the summary fields and the row
 * texts. The tests cover totals and detail routing, paging at 20, an empty range showing zeros,
 * and a type filter chosen from a popup list.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.TodayAchievementAdapter;
import com.ixnetix.master.adapter.TodaySelectTypeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class MonthAchievementActivityTest extends AchievementTestBase {

    private MonthAchievementActivity open(String from, String to) {
        Intent i = new Intent(app(), MonthAchievementActivity.class).putExtra("from", from).putExtra("to", to);
        return Robolectric.buildActivity(MonthAchievementActivity.class, i).setup().get();
    }

    private RecyclerView rows(MonthAchievementActivity a) {
        return a.mRecycler.getRecyclerView();
    }

    private int shown(MonthAchievementActivity a) {
        RecyclerView r = rows(a);
        // Forces a measure and layout pass at 1080 by 1920, so the adapter's items are bound to
        // child views before they are counted.
        r.measure(0, 0);
        r.layout(0, 0, 1080, 1920);
        return r.getChildCount();
    }

    @Test
    public void rangeShowsMySummaryAndOrdersAndARowOpensItsDetail() {
        // seed, employee 1, store 101, done orders of yesterday..today: 5003 (580/87), 5002 (98/19.6), 5001 (168+128/33.6+19.2)
        MonthAchievementActivity a = open(day(-1), day(0));
        // Waits for the three seed orders; rows come in the order 5003, 5002, 5001.
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 3);
        assertEquals(day(-1) + "~" + day(0), a.mDateRange.getText().toString());
        // The total of 974.00 is 580 + 98 + 168 + 128, and the commission of 159.40 is 87 + 19.6 +
        // 33.6 + 19.2.
        assertEquals("974.00", a.monthAchievement.getText().toString());
        assertEquals("159.40", a.monthAccount.getText().toString());
        assertEquals("3", a.monthOrderCount.getText().toString());
        assertEquals(3, shown(a));
        List<String> first = texts(rows(a).getChildAt(0));
        assertTrue(first.toString(), first.contains("服务项目消费"));
        assertTrue(first.contains("业绩：580.00"));
        assertTrue(first.contains("提成：87.00"));
        // The last row is 5001, whose two items add up to 168 + 128 = 296.
        assertTrue(texts(rows(a).getChildAt(2)).contains("业绩：296.00"));
        rows(a).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AchievementDetailActivity.class.getName(), next.getComponent().getClassName());
        // The order id travels as orderTypeId.
        assertEquals("5003", next.getStringExtra("orderTypeId"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        for (int i = 0; i < 22; i++) { // yesterday..today: 3 + 22 = 25 orders, a full page, then 5
            // Each copy of 5001 keeps its date, employee and type, so it falls within the same
            // range.
            JSONObject o = JSONObject.parseObject(server.store().byId("orders", 5001).toJSONString());
            o.put("id", 6000 + i);
            server.store().table("orders").add(o);
        }
        MonthAchievementActivity a = open(day(-1), day(0));
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 20);
        // The order count covers the whole range (25), even though only the first page of 20 is
        // loaded.
        assertEquals("25", a.monthOrderCount.getText().toString());
        rows(a).scrollToPosition(19);
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 25);
        // The copies have ids 6000 to 6021, and the last one ends the list at index 24.
        assertEquals("6021", ((TodayAchievementAdapter) rows(a).getAdapter()).getList().get(24).getId()); // page 2's last
    }

    @Test
    public void aRangeWithoutOrdersShowsZerosAndAnEmptyList() {
        MonthAchievementActivity a = open(day(-1), day(0));
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 3);
        // mChange opens the range picker, and pickRange picks two future days that have no orders.
        a.mChange.performClick();
        pickRange(day(5), day(6));
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 0);
        assertEquals(day(5) + "~" + day(6), a.mDateRange.getText().toString());
        // Zero amounts show as "0.00" and a zero count shows as "0".
        assertEquals("0.00", a.monthAchievement.getText().toString());
        assertEquals("0.00", a.monthAccount.getText().toString());
        assertEquals("0", a.monthOrderCount.getText().toString());
    }

    @Test
    public void theTypeFilterKeepsOnlyOrdersOfThatType() {
        // three days back adds 5004, a 套餐 order (1280/64); the other three are 服务项目消费
        MonthAchievementActivity a = open(day(-3), day(0));
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 4);
        // the types come in a call of their own; a tap before they come fetches them instead of opening the list
        TodaySelectTypeAdapter typeAdapter = ReflectionHelpers.getField(a, "selectTypeAdapter");
        // Waits until the types are loaded, so the tap below opens the popup rather than fetching
        // them.
        idleUntil(() -> typeAdapter.getList() != null && typeAdapter.getList().size() == 6);
        a.findViewById(R.id.rootRightLayout).performClick();
        ListView types = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.typeList);
        assertEquals(6, types.getAdapter().getCount()); // 全部消费类型 + the seed's five order types
        // Position 2 of the popup list is the package-purchase type.
        types.performItemClick(null, 2, 2); // 订购套餐
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 1);
        // After filtering, the totals are those of order 5004 alone.
        assertEquals("1280.00", a.monthAchievement.getText().toString());
        assertEquals("64.00", a.monthAccount.getText().toString());
        assertEquals("1", a.monthOrderCount.getText().toString());
        assertEquals(1, shown(a));
        assertTrue(texts(rows(a).getChildAt(0)).contains("订购套餐"));
    }
}
