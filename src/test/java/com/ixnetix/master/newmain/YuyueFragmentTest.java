/*
 * Tests the reservation order list, both in the main screen's 预约 tab and in orderOrderActivity,
 * against orders seeded in the test server's store. Before each test, employee 1 is logged in at
 * store 101 with id "1" written to user_info and consent set. openYuyueTab clicks the tab and
 * returns its fragment. column reads one text view from each laid-out child of the RecyclerView
 * held in list, and showsNames waits until the name column equals the given names. Status tabs,
 * refresh, offline tab selection, view recreation and paging each change what the list must show.
 */
package com.ixnetix.master.newmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.OrderOrderDetailActivity;
import com.ixnetix.master.activity.orderOrderActivity;
import com.ixnetix.master.adapter.orderOrderAdapter;
import com.ixnetix.master.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YuyueFragmentTest extends AppTestBase {

    /**
     * Each test sets this to the RecyclerView it uses; column and showsNames read it, so it must
     * be reassigned after a view is recreated.
     */
    private RecyclerView list;

    @Before
    public void logInAsFirstEmployee() {
        logIn(1, "101");
        new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).putValue("id", "1");
        app().setAgree(true);
    }

    private List<String> column(int id) {
        List<String> t = new ArrayList<>();
        // Reads only the children currently laid out, not every adapter item, so it reflects what
        // is on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            t.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return t;
    }

    private void showsNames(String... names) {
        // Waits until both the names and their order match.
        idleUntil(() -> column(R.id.userName).equals(Arrays.asList(names)));
    }

    private YuyueFragment openYuyueTab(NewMainActivity main) {
        main.findViewById(R.id.mYuyueLay).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tab's fragment transaction
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof YuyueFragment) {
                return (YuyueFragment) f;
            }
        }
        // Fails the test if clicking the tab left no YuyueFragment in the fragment manager.
        throw new AssertionError("预约 tab not shown");
    }

    @Test
    public void theYuyueTabListsOrdersByStatusAndOpensOne() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        YuyueFragment yuyue = openYuyueTab(main);
        list = yuyue.mRecycler.getRecyclerView();
        TabLayout tabs = yuyue.getView().findViewById(R.id.tabLayout);
        assertEquals("预约订单", ((TextView) yuyue.getView().findViewById(R.id.title_txt)).getText().toString());

        showsNames("何女士", "王丽"); // 待消费，新的在前
        String tomorrow = LocalDate.now().plusDays(1) + " 14:00:00";
        assertEquals(Arrays.asList("到店", "到店"), column(R.id.orderType));
        // The second row's time is expected to be tomorrow at 14:00, the date worked out from
        // today just above.
        assertEquals("预约时间：" + tomorrow, column(R.id.orderTime).get(1));
        assertEquals(Arrays.asList("预约项目：染发", "预约项目：精剪"), column(R.id.orderProject));
        assertEquals("137****4321", column(R.id.userPhoneNumber).get(0));
        assertEquals("会员卡：散客", column(R.id.membershipCardType).get(0));

        // Clicking the second row opens the detail screen with that order's id as a string extra.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5010", next.getStringExtra("orderId"));

        tabs.getTabAt(2).select(); // 已取消
        showsNames("赵敏");
        assertEquals("已取消", column(R.id.orderType).get(0));
        tabs.getTabAt(1).select(); // 已完成：本人参与的 7 单
        // The count is read from the adapter, since the seven rows may not all be laid out.
        idleUntil(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void refreshShowsTheServersCurrentStatus() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        YuyueFragment yuyue = openYuyueTab(main);
        list = yuyue.mRecycler.getRecyclerView();
        showsNames("何女士", "王丽");
        // Changes the order's status directly in the store; only the refresh call that follows
        // should make the list reflect it.
        server.store().byId("orders", 5012).put("status", 3); // 顾客取消了预约
        yuyue.onRefresh();
        showsNames("王丽");
    }

    @Test
    public void aTabChosenOfflineIsLoadedByTheNextRefresh() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        YuyueFragment yuyue = openYuyueTab(main);
        list = yuyue.mRecycler.getRecyclerView();
        showsNames("何女士", "王丽");
        // Saves the active network and clears it, so the tab switch happens offline, then restores
        // it before refreshing.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ((TabLayout) yuyue.getView().findViewById(R.id.tabLayout)).getTabAt(2).select(); // 已取消, offline
        shadowOf(cm).setActiveNetworkInfo(online);
        // The refresh after reconnecting must load the cancelled tab chosen offline, not the first
        // tab.
        yuyue.onRefresh();
        showsNames("赵敏");
    }

    @Test
    public void aRecreatedViewListsTheFirstTabAgain() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        YuyueFragment yuyue = openYuyueTab(main);
        ((TabLayout) yuyue.getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        list = yuyue.mRecycler.getRecyclerView();
        showsNames("赵敏");
        main.getSupportFragmentManager().beginTransaction().detach(yuyue).commitNow(); // the view is destroyed
        main.getSupportFragmentManager().beginTransaction().attach(yuyue).commitNow(); // and made anew
        // The re-attached fragment has a new view and RecyclerView, so list must point at it
        // again.
        list = yuyue.mRecycler.getRecyclerView();
        showsNames("何女士", "王丽"); // 待消费, the tab selected in the new view
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        for (int i = 0; i < 23; i++) { // 待消费 2 + 23 = 25: a full page, then 5
            // Each extra order is a copy of order 5010 made through its JSON text, with a new id
            // from 6000 to 6022 and a created_at of yesterday at 08:00.
            JSONObject o = JSONObject.parseObject(server.store().byId("orders", 5010).toJSONString());
            o.put("id", 6000 + i);
            o.put("created_at", LocalDate.now().minusDays(1) + " 08:00:00");
            server.store().table("orders").add(o);
        }
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        YuyueFragment yuyue = openYuyueTab(main);
        list = yuyue.mRecycler.getRecyclerView();
        // The first page holds 20 items; scrolling to position 19, the last one, loads the
        // remaining 5.
        idleUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        idleUntil(() -> list.getAdapter().getItemCount() == 25);
        // Item 24 is the copy with id 6022, that is 6000 plus 22, the last one added.
        assertEquals("6022", ((orderOrderAdapter) list.getAdapter()).getList().get(24).getId()); // page 2's last
    }

    @Test
    public void theLegacyOrderScreenFiltersTheSameWay() {
        // The older activity shows the same list and tabs on its own, without the main screen.
        orderOrderActivity activity = Robolectric.buildActivity(orderOrderActivity.class).setup().get();
        list = activity.mRecycler.getRecyclerView();
        showsNames("何女士", "王丽");
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        showsNames("赵敏");
        list.getChildAt(0).performClick();
        // The first row of the cancelled tab opens order 5011.
        assertEquals("5011", shadowOf(activity).getNextStartedActivity().getStringExtra("orderId"));
    }
}
