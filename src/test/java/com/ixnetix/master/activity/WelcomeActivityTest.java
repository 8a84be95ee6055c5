/*
 * Covers the start-up paths of the welcome screen: agreeing and disagreeing in the consent dialog,
 * a start that is already logged in, and the fallbacks when the boot call gets no answer. start()
 * clears Constants.ServerAddress before building the screen, so every start works out its address
 * again. nextScreen waits for a started activity and then takes its intent. The stored agree flag
 * and domain stay in the app between starts within a test, and the last test relies on this.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.ExitTrap;
import com.ixnetix.master.R;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.newmain.NewMainActivity;
import com.ixnetix.master.server.StandInServer;
import com.ixnetix.master.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WelcomeActivityTest extends AppTestBase {

    /** A start of the app: the address comes from the boot call (or the saved domain) as in a new process. */
    private WelcomeActivity start() {
        // An empty address makes the screen take it from the boot call or, failing that, from the
        // saved domain.
        Constants.ServerAddress = "";
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private static String nextScreen(WelcomeActivity activity) {
        // Peeking waits without taking the intent; the get that follows takes it, so a later call
        // sees only newer starts.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreeingRunsTheBootCallsAndOpensTheLoginScreen() {
        WelcomeActivity activity = start();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotNull(tips);
        tips.findViewById(R.id.mAgree).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
        assertTrue(app().getAgree());
        // the boot call's domain is the address of this start and is saved for the next one
        assertEquals(server.domain() + "/api/", Constants.ServerAddress);
        assertEquals(server.domain(), app().getDomain());
        // init issued an anonymous session, saved for the log-in call
        SPUtil sp = new SPUtil(app(), "user_info", 0);
        assertEquals(0, server.store().sessionFor(sp.getValue("sid"), sp.getValue("token")).employeeId);
    }

    @Test
    public void disagreeingEndsTheApp() {
        WelcomeActivity activity = start();
        Dialog tips = ShadowDialog.getLatestDialog();
        // ExitTrap catches the app's exit and returns its status, which must be 0.
        assertEquals(0, ExitTrap.exitStatusOf(() -> tips.findViewById(R.id.mDisagree).performClick()));
        assertFalse(app().getAgree());
        // No screen is started after refusing.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void loggedInWithAStoreStartsOnTheMainScreen() {
        app().setAgree(true);
        logIn(1, "101");
        assertEquals(NewMainActivity.class.getName(), nextScreen(start()));
    }

    @Test
    public void whenTheBootCallFailsTheSavedDomainIsUsedOrTheAppCloses() {
        app().setAgree(true);
        nextScreen(start()); // an earlier start saved the domain
        // A server started on port 0 and stopped at once gives an address that no longer answers.
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        Constants.BaseAddress = gone.baseAddress(); // the boot server does not answer
        assertEquals(LoginActivity.class.getName(), nextScreen(start()));
        assertEquals(server.domain() + "/api/", Constants.ServerAddress);
        // The upload path is built from the address the fallback chose.
        assertEquals(Constants.ServerAddress + "v1/employee/public/upload", Constants.uploadImagePath);

        app().setDomain(""); // no saved domain either
        WelcomeActivity last = start();
        // With no boot answer and no saved domain, the screen finishes after showing the server
        // error toast.
        idleUntil(last::isFinishing);
        assertEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(last).peekNextStartedActivity());
    }
}
