/*
 * Tests log-in through the real LoginActivity against the fake server held by the test base.
 * logInAs fills the form and taps the button, then returns at once. Each test then idles until the
 * asynchronous reply shows, either as a started activity or as a toast. The tests cover a
 * one-store account reaching NewMainActivity with its store and session saved in the user_info
 * prefs, the order in which empty inputs are refused, a wrong password, and an account with no
 * stores.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.newmain.NewMainActivity;
import com.ixnetix.master.server.Store;
import com.ixnetix.master.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    /** Opens the log-in screen as the start-up does, types the account and password, ticks the agreement, taps log-in. */
    static LoginActivity logInAs(String user, String pass) {
        // setup() takes the activity through create, start and resume, so the views exist before
        // any text is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumber)).setText(user);
        ((EditText) login.findViewById(R.id.passContent)).setText(pass);
        ((CheckBox) login.findViewById(R.id.mCheckBt)).setChecked(true);
        // The click only sends the request, so callers must idle before checking what the server
        // answered.
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    private static void awaitToast(String text) {
        // Waits on the text of the latest toast, because the toast appears only after the server
        // reply is handled.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInWithOneStoreOpensTheMainScreen() {
        LoginActivity login = logInAs("13800000001", "123456");
        // peek waits without consuming the intent, and the next line takes it.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromLogin", false));
        assertTrue(login.isFinishing());
        // Reads the same prefs file name and mode that the log-in writes to.
        SPUtil sp = new SPUtil(login, "user_info", Context.MODE_MULTI_PROCESS);
        assertEquals("101", sp.getValue("store_id"));
        assertEquals("静安旗舰店", app().getUserStoreName());
        assertEquals("A001", app().getEmployeeNumber());
        assertEquals("13800000001", app().getLastUserEmail());
        assertTrue(app().isLoginState());
        // the session saved on the phone is the server's session of employee 1 in store 101
        Store.Session s = server.store().sessionFor(sp.getValue("sid"), sp.getValue("token"));
        assertEquals(1, s.employeeId);
        assertEquals("101", s.storeId);
    }

    @Test
    public void eachMissingInputHasItsToast() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an empty form, the agreement box is checked first, then the account, then the
        // password, as the three toasts show.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请同意并勾选以下用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.mCheckBt)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入正确的登录账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000001");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // None of the refused taps reached the point of creating a server session.
        assertTrue(server.store().sessions().isEmpty());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = logInAs("13800000001", "000000");
        awaitToast("密码错误");
        // A refused password starts no next screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertTrue(server.store().sessions().isEmpty());
    }

    @Test
    public void anAccountWithoutStoresCannotGoOn() {
        // Clearing employee 1's store_ids on the fake server makes a correct log-in come back with
        // no usable store.
        server.store().employee(1).getJSONArray("store_ids").clear();
        LoginActivity login = logInAs("13800000001", "123456");
        awaitToast("无可用门店");
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
