/*
 * Checks the achievement summary tab against sums computed from the test server's store for the
 * same date range. openMain logs in, sets the store name to show and finds the YejiFragment.
 * assertSummary recomputes the expected totals and waits for the two summary text views to show
 * them. assertLinks clicks the four detail links and checks each started activity and its from and
 * to extras. A second test switches store through the pop-up list and expects the summary to
 * reload for the new store.
 */
package com.ixnetix.master.newmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.MonthAchievementActivity;
import com.ixnetix.master.activity.PersonRankActivity;
import com.ixnetix.master.activity.ProjectTongJiActivity;
import com.ixnetix.master.activity.YejiZhanbiActivity;
import com.ixnetix.master.server.Store;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.view.dialog.DateRangePickerDialog;
import com.ixnetix.master.view.dialog.SelectStorePopWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

public class YejiFragmentTest extends AppTestBase {
    private NewMainActivity main;
    private YejiFragment yeji;
    /**
     * Kept so the store-switch test can watch the server-side session's storeId change.
     */
    private Store.Session session;

    private void openMain(int employeeId, String storeId, String storeName) {
        app().setAgree(true);
        session = logIn(employeeId, storeId);
        app().setUserStoreName(storeName);
        main = Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fromLogin", true)).setup().get();
        yeji = NewMainActivityTest.tab(main, YejiFragment.class);
    }

    private String text(int id) {
        return ((TextView) yeji.getView().findViewById(id)).getText().toString();
    }

    /** Waits until the summary shows the server's sums for the range: total commission and project achievement. */
    private void assertSummary(int employeeId, String storeId, String from, String to) {
        // Commission adds every share's amount, while project achievement adds achievement only
        // for shares whose order type is 0.
        List<Store.Share> shares = server.store().shares(employeeId, storeId, from, to);
        double commission = 0;
        double project = 0;
        for (Store.Share s : shares) {
            commission += s.amount();
            project += s.orderType() == 0 ? s.achievement() : 0;
        }
        // Both sums pass through Store.money and floatValue before String.valueOf, so the expected
        // text uses float formatting: a sum of 100 is expected as "100.0".
        String c = String.valueOf(Store.money(commission).floatValue());
        String p = String.valueOf(Store.money(project).floatValue());
        try {
            idleUntil(() -> c.equals(text(R.id.mZongTiCheng)) && p.equals(text(R.id.mXiangMuYeji)));
        } catch (AssertionError e) {
            assertEquals(from + ".." + to, c + " " + p, text(R.id.mZongTiCheng) + " " + text(R.id.mXiangMuYeji));
        }
    }

    /** The four links carry the range shown. */
    private void assertLinks(String from, String to) {
        int[] links = {R.id.mYejiDeatil, R.id.mPaiMing, R.id.mZhanBi, R.id.mTongJi};
        Class<?>[] screens = {MonthAchievementActivity.class, PersonRankActivity.class, YejiZhanbiActivity.class,
                ProjectTongJiActivity.class};
        for (int i = 0; i < links.length; i++) {
            yeji.getView().findViewById(links[i]).performClick();
            // getNextStartedActivity also takes the intent off the queue, so each link's intent is
            // checked separately.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(from, next.getStringExtra("from"));
            assertEquals(to, next.getStringExtra("to"));
        }
    }

    @Test
    public void theSummaryFollowsEachRangeAndTheLinksCarryIt() {
        openMain(1, "101", "静安旗舰店");
        // All ranges are derived from the current date, so the expected values move with the day
        // the test runs.
        LocalDate today = LocalDate.now();
        LocalDate lastMonth = today.minusMonths(1);
        // the range selectors in turn (0: the default range, 昨日) and the range each one shows
        int[] selectors = {0, R.id.mToday, R.id.mThisMonth, R.id.mLastMonth, R.id.mChoseSelf, R.id.mYesToday};
        // ranges[i] belongs to selectors[i]. For example, this month runs from day 1 of the
        // current month to today, and last month runs from its first day to lengthOfMonth.
        LocalDate[][] ranges = {
                {today.minusDays(1), today.minusDays(1)},
                {today, today},
                {today.withDayOfMonth(1), today},
                {lastMonth.withDayOfMonth(1), lastMonth.withDayOfMonth(lastMonth.lengthOfMonth())},
                {lastMonth.withDayOfMonth(1), today},
                {today.minusDays(1), today.minusDays(1)},
        };
        for (int i = 0; i < selectors.length; i++) {
            // Selector 0 means no click, so the first pass checks the range shown on opening.
            if (selectors[i] != 0) {
                yeji.getView().findViewById(selectors[i]).performClick();
            }
            // The custom range opens a DateRangePickerDialog. Its start picker is set to the first
            // of last month, with minus one because DatePicker months are zero-based. Confirming
            // keeps today as the end.
            if (selectors[i] == R.id.mChoseSelf) {
                Dialog picker = ShadowDialog.getLatestDialog();
                assertEquals(DateRangePickerDialog.class, picker.getClass());
                ((DatePicker) picker.findViewById(R.id.fw_start_picker)).updateDate(lastMonth.getYear(), lastMonth.getMonthValue() - 1, 1);
                picker.findViewById(R.id.fw_date_ok).performClick();
            }
            String from = ranges[i][0].toString();
            String to = ranges[i][1].toString();
            assertSummary(1, "101", from, to);
            assertLinks(from, to);
        }
        assertEquals("林晓", text(R.id.userName));
        assertEquals("NO:A001", text(R.id.userNum));
        assertEquals("静安旗舰店", text(R.id.mStoreName));
    }

    @Test
    public void switchingTheStoreReloadsTheSummaryForIt() {
        openMain(2, "101", "静安旗舰店");
        String day = LocalDate.now().minusDays(1).toString();
        // Employee 2's summary is first checked on yesterday, the default range, before the store
        // is switched.
        assertSummary(2, "101", day, day);
        yeji.getView().findViewById(R.id.mStoreName).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectStorePopWindow && ShadowDialog.getLatestDialog().isShowing());
        ListView stores = ShadowDialog.getLatestDialog().findViewById(R.id.mStoreList);
        assertEquals(2, stores.getAdapter().getCount());
        // Picks list position 1, the second of the two stores, which the following checks expect
        // to be store 102.
        stores.performItemClick(null, 1, 1);

        // The switch must update the session on the test server, then the stored store_id, then
        // the shown name, before the summary is expected to reload.
        idleUntil(() -> "102".equals(session.storeId));
        assertEquals("102", new SPUtil(main, "user_info", Context.MODE_MULTI_PROCESS).getValue("store_id"));
        idleUntil(() -> "徐汇店".equals(text(R.id.mStoreName)));
        assertSummary(2, "102", day, day);
    }
}
