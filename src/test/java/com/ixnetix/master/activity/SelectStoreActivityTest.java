/*
 * Tests the store picker that follows log-in when an account has two stores: picking the second
 * store opens the main screen as a new task. The picked store is saved in the preferences and the
 * app, and the server moves the session to that store.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.newmain.NewMainActivity;
import com.ixnetix.master.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectStoreActivityTest extends AppTestBase {

    @Test
    public void anAccountWithTwoStoresPicksOneAndOpensTheMainScreen() {
        // This account has two stores, so log-in opens the store picker instead of the main
        // screen.
        LoginActivity login = LoginActivityTest.logInAs("13800000002", "654321");
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent pick = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectStoreActivity.class.getName(), pick.getComponent().getClassName());

        SelectStoreActivity select = Robolectric.buildActivity(SelectStoreActivity.class, pick).setup().get();
        RecyclerView list = select.findViewById(R.id.mStoreList);
        // The RecyclerView creates its rows only after it is measured and laid out, here with
        // 1080x1920 bounds, and the looper is then run so the rows are bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        TextView second = list.getChildAt(1).findViewById(R.id.mStoreName);
        assertEquals("徐汇店", second.getText().toString());
        second.performClick();

        idleUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent main = shadowOf(select).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        // Unlike the log-out test, the flags must match exactly, with no other bits set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        assertTrue(main.getBooleanExtra("fromLogin", false));
        SPUtil sp = new SPUtil(select, "user_info", Context.MODE_MULTI_PROCESS);
        assertEquals("102", sp.getValue("store_id"));
        assertEquals("徐汇店", app().getUserStoreName());
        // The server session now belongs to store 102, so the pick was sent to the server and not
        // only saved on the device.
        assertEquals("102", server.store().sessionFor(sp.getValue("sid"), sp.getValue("token")).storeId);
    }
}
