/*
 * Checks what happens when the server answers 401 because it no longer knows the session it was
 * given. The main screen must finish and open the login screen, with a toast and cleared login
 * data. A v1 call through ApiHelper must post LOGIN_OUT on the EventBus instead of invoking its
 * callback. Each test ends the session in the test server's store right after logging in, so the
 * app still holds a sid and token the server now rejects.
 */
package com.ixnetix.master.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.activity.LoginActivity;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.concurrent.atomic.AtomicInteger;

/** J28：服务器答 401（会话失效）时主界面退出登录，回到登录页。 */
public class SessionExpiryTest extends AppTestBase {
    /**
     * Kept in a field so that closeMain can destroy the activity after the test.
     */
    private ActivityController<NewMainActivity> main;

    @After
    public void closeMain() {
        if (main != null) {
            main.destroy();
        }
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOutToTheLoginScreen() {
        // The session ends before the screen is built, so the screen's first server calls are
        // answered with 401.
        server.store().endSession(logIn(1, "101"));
        main = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity a = main.get();
        // The main screen finishes itself once it has handled the 401.
        idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TOP set; other flags are not
        // checked.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("登录超时", ShadowToast.getTextOfLatestToast());
        assertFalse(app().isLoginState());
        // The stored sid is read with "" as the default, so removing it and emptying it both pass.
        assertEquals("", new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).getValue("sid", ""));
    }

    public static class LogoutListener {
        final AtomicInteger count = new AtomicInteger();

        @Subscriber(tag = "LOGIN_OUT")
        public void onLoginOut(Object o) {
            count.incrementAndGet();
        }
    }

    @Test
    public void aV1CallAnswered401PostsLoginOutInsteadOfCallingTheScreenBack() {
        server.store().endSession(logIn(1, "101"));
        LogoutListener listener = new LogoutListener();
        AtomicInteger answered = new AtomicInteger();
        EventBus.getDefault().register(listener);
        try {
            ApiHelper.post(app(), "t", ApiHelper.ITEM, new ApiParams(), "v1/employee/work/myWork", false,
                    result -> answered.incrementAndGet());
            // Waits for the logout event; the callback count must then still be zero.
            idleUntil(() -> listener.count.get() == 1);
            assertEquals(0, answered.get());
            // 会话有效时同一个调用正常回调，不退出登录
            logIn(1, "101");
            ApiHelper.post(app(), "t", ApiHelper.ITEM, new ApiParams(), "v1/employee/work/myWork", false,
                    result -> answered.incrementAndGet());
            // With a fresh session the same call reaches its callback once, and the listener count
            // stays at 1, so the earlier logout came from the 401 alone.
            idleUntil(() -> answered.get() == 1);
            assertEquals(1, listener.count.get());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
