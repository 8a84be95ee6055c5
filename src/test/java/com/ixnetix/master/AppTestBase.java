package com.ixnetix.master;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixnetix.master.base.Constants;
import com.ixnetix.master.base.MyApplication;
import com.ixnetix.master.data.HttpUtil;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.server.StandInServer;
import com.ixnetix.master.server.Store;
import com.ixnetix.master.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in on a free port with fresh data for every test, points the app at it the way the
 * boot call does, and idles the main looper until the server's answer has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        Constants.BaseAddress = server.baseAddress();
        Constants.ServerAddress = server.domain() + "/api/";
        Constants.uploadImagePath = Constants.ServerAddress + "v1/employee/public/upload";
        new HttpUtils(); // a fresh shared s1 client: no headers left from an earlier test
        HttpUtil.getClient().removeAllHeaders(); // the shared v1 client too, as in a fresh process
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Logs the employee in on the server and saves the session and store as the log-in screen does. */
    protected Store.Session logIn(int employeeId, String storeId) {
        Store.Session s = server.store().newSession(employeeId);
        s.storeId = storeId;
        SPUtil sp = new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS);
        sp.putValue("sid", s.sid);
        sp.putValue("token", s.token);
        sp.putValue("store_id", storeId);
        app().setLoginState(true);
        return s;
    }

    /** The api address of a stand-in that has stopped: every call to it fails. */
    protected static String stoppedServerApi() {
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        return gone.domain() + "/api/";
    }

    /** Idles until neither shared HTTP client has a request running and every answer has been handled. */
    public static void idleUntilQuiet() {
        idleUntil(() -> running(HttpUtils.getInstance().getClient()) == 0 && running(HttpUtil.getClient()) == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static int running(com.loopj.android.http.AsyncHttpClient client) {
        return ((java.util.concurrent.ThreadPoolExecutor) client.getThreadPool()).getActiveCount();
    }

    /** PAUSED looper: idle the main looper until the condition holds, with a bounded wait in real time. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
