package com.ixnetix.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.activity.MyWorkActivity;
import com.ixnetix.master.activity.PublishWorkActivity;
import com.ixnetix.master.activity.TodayAchievementActivity;
import com.ixnetix.master.adapter.HomeOrderAdapter;
import com.ixnetix.master.server.Store;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.YearMonth;

/** J31：旧首页（清单里注册，应用里没有入口，这里直接启动）。 */
public class MainActivityTest extends AppTestBase {
    private ActivityController<MainActivity> main;

    /**
     * Destroys the screen after each test that built it, so the activity is torn down before the
     * next test starts its server.
     */
    @After
    public void closeMain() {
        if (main != null) {
            main.destroy();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void legacyHomeShowsTodayAndMonthFiguresTheOpenOrdersAndItsShortcuts() {
        logIn(1, "101");
        YearMonth month = YearMonth.now();
        double total = 0;
        // The expected month total is the sum of employee 1's share achievements in store 101 from
        // the 1st to the last day of the current month, formatted the way the store formats money.
        for (Store.Share s : server.store().shares(1, "101", month.atDay(1).toString(), month.atEndOfMonth().toString())) {
            total += s.achievement();
        }
        String monthTotal = Store.moneyText(total);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        HomeOrderAdapter orders = (HomeOrderAdapter) ((SuperRecyclerView) a.findViewById(R.id.list)).getRecyclerView().getAdapter();
        // Waits for all three answers: two open orders, today's count and the month total; the
        // null check covers the layout not being in place yet.
        idleUntil(() -> orders.getList() != null && orders.getList().size() == 2
                && a.findViewById(R.id.todayOrderCount) != null && text(a, R.id.todayOrderCount).endsWith("1单")
                && text(a, R.id.currentMonthAchievement).equals(monthTotal)); // the layout shows 0.00 until the month's call answers
        assertEquals("林晓", text(a, R.id.meiziName));
        assertEquals("580.00", text(a, R.id.todayAchievementPrice));
        assertEquals("87.00", text(a, R.id.todayPercentagePrice));
        assertEquals("今日订单：1单", text(a, R.id.todayOrderCount));
        // 未到店的预约（pre_order_status=0），新的在前
        assertEquals("何女士", orders.getList().get(0).getCustomer_name());
        assertEquals("5010", orders.getList().get(1).getId());

        a.findViewById(R.id.todayAchievementLayout).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // the activity that click started.
        assertEquals(TodayAchievementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.uploadWorkLayout).performClick();
        assertEquals(PublishWorkActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.myWorkLayout).performClick();
        assertEquals(MyWorkActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningAfterLoadingMoreShowsPageOneAgain() {
        logIn(1, "101");
        for (int i = 0; i < 23; i++) { // 未到店 2 + 23 = 25: a full page, then 5
            // Round-tripping order 5010 through JSON yields a separate copy, so changing its id
            // leaves the seed order intact; the new ids run from 6000 to 6022.
            JSONObject o = JSONObject.parseObject(server.store().byId("orders", 5010).toJSONString());
            o.put("id", 6000 + i);
            server.store().table("orders").add(o);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeOrderAdapter orders = (HomeOrderAdapter) ((SuperRecyclerView) main.get().findViewById(R.id.list)).getRecyclerView().getAdapter();
        idleUntil(() -> orders.getList() != null && orders.getList().size() == 20);
        // Calls the load-more hook directly instead of scrolling; 25 rows means page two added 5.
        main.get().onLoadMoreItems(); // the list's end was reached
        idleUntil(() -> orders.getList().size() == 25);
        main.pause().resume(); // back from another screen: page 1 again, not page 2 twice
        // Waits for the reload to replace the list, then checks that it holds page one's 20 rows.
        idleUntil(() -> orders.getList().size() != 25);
        assertEquals(20, orders.getList().size());
    }
}
