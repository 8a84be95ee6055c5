/*
 * Tests the message list against the fake server's messages table. Before each test, the setup
 * logs in as employee 1 of store 101, writes id "1" to the user_info prefs, opens the screen and
 * waits for the three seed rows. The helpers read the title and text colour of on-screen rows and
 * a message's status on the server, where 1 means read. The tests cover routing by message type,
 * grey text for read rows, marking all as read, reloading after a second page, and deleting by
 * long press.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.MessageAdapter;
import com.ixnetix.master.bean.MessageBean;
import com.ixnetix.master.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageListActivityTest extends AppTestBase {

    private MessageListActivity activity;
    private RecyclerView list;

    @Before
    public void openMessages() {
        logIn(1, "101");
        // Writes the employee id into the user_info prefs before the activity is built, so it is
        // present when the screen starts loading.
        new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).putValue("id", "1");
        activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // mRecycler wraps the RecyclerView, and the rows are read from the inner list's child
        // views.
        list = activity.mRecycler.getRecyclerView();
        // The rows arrive asynchronously, so the setup waits until three child views are bound.
        idleUntil(() -> list.getChildCount() == 3);
    }

    private List<String> titles() {
        List<String> t = new ArrayList<>();
        // Only attached child views are counted, so this reflects what is on screen, not the
        // adapter's whole list.
        for (int i = 0; i < list.getChildCount(); i++) {
            t.add(((TextView) list.getChildAt(i).findViewById(R.id.tagName)).getText().toString());
        }
        return t;
    }

    private int color(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tagName)).getCurrentTextColor();
    }

    private int status(String id) {
        return server.store().byId("messages", id).getIntValue("status");
    }

    @Test
    public void tappingAnOrderMessageOpensTheOrderAndMarksItRead() {
        assertEquals(Arrays.asList("新预约", "新评价", "新业绩"), titles());
        // Row 1 is the review message, so it opens the customer-comment screen.
        list.getChildAt(1).performClick(); // 评价 → 顾客评价
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerCommentActivity.class.getName(), next.getComponent().getClassName());
        // Marking as read is a separate server call, so the test waits for message 602 to reach
        // status 1 and then for the row to turn grey.
        idleUntil(() -> status("602") == 1);
        idleUntil(() -> color(1) == activity.getResources().getColor(R.color.color_gray));

        list.getChildAt(2).performClick(); // 业绩 → 业绩详情
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AchievementDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 2 is an achievement message, and its intent carries the order id as orderTypeId.
        assertEquals("5001", next.getStringExtra("orderTypeId"));
        idleUntil(() -> status("601") == 1);
    }

    @Test
    public void readRowsAreGreyAndOnlyUnreadOnesAreMarked() {
        int black = activity.getResources().getColor(R.color.color_black);
        int grey = activity.getResources().getColor(R.color.color_gray);
        // In the seed, row 0 is already read and shows grey, while rows 1 and 2 are unread and
        // show black.
        assertEquals(Arrays.asList(grey, black, black), Arrays.asList(color(0), color(1), color(2)));
        list.getChildAt(0).performClick(); // 订单消息 → 订单详情
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // A read row still opens its detail; here the order id travels as orderId.
        assertEquals("5010", next.getStringExtra("orderId"));

        activity.findViewById(R.id.rootRightLayout).performClick(); // 全部已读
        idleUntil(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, status("601"));
        assertEquals(1, status("602"));
        // Message 604 belongs to another employee and must stay unread.
        assertEquals(0, status("604")); // 别人的消息不动
        idleUntil(() -> color(1) == grey && color(2) == grey);
    }

    @Test
    public void markingAllReadAfterASecondPageReloadsTheFirstPage() {
        for (int i = 0; i < 22; i++) { // 3 + 22 = 25 messages: a full page, then 5
            // Each copy is cloned through a JSON round trip, so seed message 601 itself is left
            // unchanged.
            JSONObject m = JSONObject.parseObject(server.store().byId("messages", "601").toJSONString());
            m.put("id", String.valueOf(6100 + i));
            m.put("created_at", String.format("2000-01-01 00:00:%02d", i));
            server.store().table("messages").add(m);
        }
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        // onRefresh loads the first page again so the added rows are picked up; a page holds 20.
        activity.onRefresh();
        idleUntil(() -> adapter.getItemCount() == 20);
        // Scrolling to the last row of the first page triggers the load of the second page, 20 + 5
        // = 25.
        list.scrollToPosition(19);
        idleUntil(() -> adapter.getItemCount() == 25);
        activity.findViewById(R.id.rootRightLayout).performClick(); // 全部已读
        idleUntil(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> adapter.getItemCount() == 20); // the first page again, not a second copy of page 2
        for (MessageBean m : adapter.getList()) {
            // Every loaded message must come back with status 1 after mark-all.
            assertEquals(1, m.getStatus());
        }
    }

    @Test
    public void longPressDeletesTheMessageAfterConfirming() {
        // performLongClick returns true only when the long press was handled.
        assertEquals(true, list.getChildAt(1).performLongClick());
        // The long press opens a confirm dialog, and nothing is deleted until its OK button is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deletion reaches the server before the list drops the row.
        assertNull(server.store().byId("messages", "602"));
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("新预约", "新业绩"), titles());
    }
}
