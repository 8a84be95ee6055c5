/*
 * Robolectric tests of the order detail screen, opened with an "orderId" extra while employee 1 is
 * logged in at store 101, against orders seeded on the test server. Each test builds the activity
 * and waits until the order number text is filled, because the order loads asynchronously and an
 * empty number means nothing is drawn yet. The third test makes the first load fail by moving the
 * order to another store, puts it back, and then taps the retry button.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.R;
import com.ixnetix.master.data.LoadingType;
import com.ixnetix.master.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

public class OrderOrderDetailActivityTest extends AppTestBase {

    private OrderOrderDetailActivity activity;

    @Before
    public void logInAsFirstEmployee() {
        // Runs before every test, so each one starts as employee 1 of store 101, with the "id"
        // value in the "user_info" preferences set to that employee.
        logIn(1, "101");
        new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).putValue("id", "1");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void open(String orderId) {
        activity = Robolectric.buildActivity(OrderOrderDetailActivity.class,
                new Intent(app(), OrderOrderDetailActivity.class).putExtra("orderId", orderId)).setup().get();
        // Polls until the order number is non-empty, which is the sign that the order's data
        // reached the views.
        idleUntil(() -> !text(R.id.orderNumber).isEmpty());
    }

    @Test
    public void anAppointmentShowsItsAppointmentTime() {
        open("5010");
        assertEquals("预约订单详情", text(R.id.rootTitleText));
        assertEquals("王丽", text(R.id.userName));
        assertEquals("136****0001", text(R.id.userPhoneNumber));
        assertEquals("到店", text(R.id.orderType));
        assertEquals("预约时间", text(R.id.mText1));
        // Seeded times are relative to today, so the expected text is tomorrow's ISO date
        // (yyyy-MM-dd from LocalDate.toString) plus the fixed clock time.
        assertEquals(LocalDate.now().plusDays(1) + " 14:00:00", text(R.id.orderTime));
        assertEquals("￥168.00", text(R.id.totalSalary));
        assertEquals("T5010", text(R.id.orderNumber));
        assertEquals(1, ((ListView) activity.findViewById(R.id.itemList)).getAdapter().getCount());
    }

    @Test
    public void aFinishedOrderShowsTheOrderTimeAndItsItems() {
        open("5001");
        // A finished order is shown with its creation time twice: once as the order time and once
        // as the create time.
        String created = LocalDate.now().minusDays(1) + " 10:20:00";
        assertEquals("订单详情", text(R.id.rootTitleText));
        assertEquals("已完成", text(R.id.orderType));
        assertEquals("时间", text(R.id.mText1));
        assertEquals(created, text(R.id.orderTime));
        assertEquals(created, text(R.id.createTime));
        assertEquals("￥296.00", text(R.id.totalSalary));
        assertEquals(2, ((ListView) activity.findViewById(R.id.itemList)).getAdapter().getCount());
    }

    @Test
    public void aRetryAfterAnErrorShowsTheOrderAgainWithADialogLoader() {
        JSONObject order = server.store().byId("orders", "5010");
        // While the order belongs to store 102, employee 1 cannot see it, so the first load ends
        // on the error view.
        order.put("store_id", "102"); // not a store of employee 1: 订单不存在
        activity = Robolectric.buildActivity(OrderOrderDetailActivity.class,
                new Intent(app(), OrderOrderDetailActivity.class).putExtra("orderId", "5010")).setup().get();
        // The error view is up once the retry button can be found.
        idleUntil(() -> activity.findViewById(R.id.btnTry) != null);
        // Moving the order back to store 101 lets the retry succeed.
        order.put("store_id", "101");
        // Makes the retry go through the dialog-loader path rather than the one used for the first
        // load.
        activity.loadingType = LoadingType.TypeDialog;
        activity.findViewById(R.id.btnTry).performClick();
        idleUntil(() -> !text(R.id.orderNumber).isEmpty());
        // isShown is true only if the detail views are visible again after the retry.
        assertTrue(activity.findViewById(R.id.orderNumber).isShown());
    }
}
