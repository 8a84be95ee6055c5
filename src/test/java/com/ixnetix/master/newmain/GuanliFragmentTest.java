/*
 * Drives the logout in the management tab from a logged-in main screen and checks both sides. On
 * the server, the test store's session must be gone; in the app, the login state and the stored
 * store_id must be cleared. The next activity must be the login screen, started with the
 * clear-task and new-task flags. The ActivityController is kept in a field so that closeMain can
 * destroy the activity after each test.
 */
package com.ixnetix.master.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.LoginActivity;
import com.ixnetix.master.server.Store;
import com.ixnetix.master.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GuanliFragmentTest extends AppTestBase {
    private ActivityController<NewMainActivity> main;

    @After
    public void closeMain() {
        if (main != null) {
            main.destroy(); // 注销 EventBus，免得留给后面的测试
        }
    }

    @Test
    public void logOutFromTheManagementTabEndsTheSessionAndOpensTheLoginScreen() {
        Store.Session s = logIn(1, "101");
        main = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity a = main.get();
        a.findViewById(R.id.mGuanliLay).performClick();
        // The tab's view is added asynchronously, so the test waits until the logout button exists
        // before clicking it.
        idleUntil(() -> a.findViewById(R.id.mLogOut) != null);
        idleUntilQuiet(); // a call still running when the session ends would answer 401 and log out on its own
        a.findViewById(R.id.mLogOut).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only the two task flags are masked out, so any other flags on the intent don't affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertNull(server.store().sessionFor(s.sid, s.token));
        assertFalse(app().isLoginState());
        // store_id is read with "" as the default, so an entry that was removed and one that was
        // emptied both pass.
        assertEquals("", new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).getValue("store_id", ""));
    }
}
