/*
 * Exercises the HTTP layer against the test server that AppTestBase provides, and against a second
 * local HttpServer that a test can start for itself. Each request runs asynchronously. The test
 * then spins the looper with idleUntil until the callback has stored its result in an
 * AtomicReference or a list. The second server records the sid header of every request and answers
 * with the mutable status and body fields, so a test can change them between calls; stopOther
 * shuts it down after each test. Tests that expect a logout register a listener on the default
 * EventBus and unregister it in finally.
 */
package com.ixnetix.master.netWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.beanRes.LoginInfoRes;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.HttpUtil;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.server.Store;
import com.ixnetix.master.util.SPUtil;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class HttpUtilsTest extends AppTestBase {

    /**
     * Builds the login form, posts it through HttpUtils and idles until the callback fills the
     * reference. It returns whatever parsed response arrived, whether success or failure.
     */
    private LoginInfoRes login(String username, String password) {
        RequestParams params = new RequestParams();
        params.put("call_function", "login");
        params.put("username", username);
        params.put("password", password);
        AtomicReference<LoginInfoRes> res = new AtomicReference<>();
        // The cast selects the NetCallBack overload for the method reference, so res::set receives
        // the parsed LoginInfoRes.
        HttpUtils.getInstance().post(app(), "s1/AppEmployee/index", params, LoginInfoRes.class,
                (NetCallBack<LoginInfoRes>) res::set);
        // The answer comes back on a callback, so reading res before it arrives would give null.
        idleUntil(() -> res.get() != null);
        return res.get();
    }

    @Test
    public void logInAnswersSidAndToken() {
        LoginInfoRes res = login("13800000001", "123456");
        assertTrue(res.isSuccess());
        assertNotNull(res.getSid());
        assertNotNull(res.getToken());
        // The sid and token handed back must also be a live session in the test server's store,
        // not just non-null strings.
        assertNotNull(server.store().sessionFor(res.getSid(), res.getToken()));
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() {
        LoginInfoRes res = login("13800000001", "000000");
        assertFalse(res.isSuccess());
        // The failure message is expected to be the server's own text, passed through unchanged.
        assertEquals("密码错误", res.getErrorMessage());
    }

    /**
     * Counts LOGIN_OUT events posted on the default EventBus while it is registered.
     */
    public static class LogoutListener {
        int count;

        @Subscriber(tag = "LOGIN_OUT")
        public void onLoginOut(Object o) {
            count++;
        }
    }

    @Test
    public void unknownTokenAnswers401AndPostsLoginOut() {
        // Plants a sid and token the server never issued in the user_info preferences, so the
        // request goes out with unknown credentials.
        SPUtil sp = new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS);
        sp.putValue("sid", "nosuchsid");
        sp.putValue("token", "nosuchtoken");
        LogoutListener listener = new LogoutListener();
        EventBus.getDefault().register(listener);
        try {
            AtomicReference<NetResult> res = new AtomicReference<>();
            HttpUtils.getInstance().post(app(), "v1/employee/msg/list", new RequestParams(), NetResult.class,
                    (NetCallBack<NetResult>) res::set);
            idleUntil(() -> res.get() != null);
            assertFalse(res.get().isSuccess());
            assertEquals("登录超时", res.get().getErrorMessage());
            // Exactly one LOGIN_OUT: the 401 must both fail the callback and post the logout
            // event, and post it only once.
            assertEquals(1, listener.count);
        } finally {
            // Unregistering in finally stops the listener from counting events in later tests,
            // even when an assertion above fails.
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Another host: keeps the sid header of each request and answers with status and body. */
    private HttpServer other;
    /**
     * A CopyOnWriteArrayList is used because the handler adds entries on the server's thread while
     * the test thread reads the size and the contents.
     */
    private final List<String> sids = new CopyOnWriteArrayList<>();
    /**
     * Status and body start as a success envelope. Tests may change them before a later call, and
     * the handler reads them at each request.
     */
    private int status = 200;
    private String body = "{\"code\":200,\"message\":\"success\"}";

    /**
     * Starts the second server on an ephemeral port (port 0) and returns its base URL, with a
     * trailing slash, built from the port actually bound.
     */
    private String other() throws IOException {
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            // String.valueOf turns a missing header into the text "null", which is the value the
            // tests compare against.
            sids.add(String.valueOf(ex.getRequestHeaders().getFirst("sid")));
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count, since the body
            // may hold non-ASCII text.
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        other.start();
        return "http://127.0.0.1:" + other.getAddress().getPort() + "/";
    }

    /**
     * Stops the second server at once after each test; tests that never started it leave the field
     * null and skip this.
     */
    @After
    public void stopOther() {
        if (other != null) {
            other.stop(0);
        }
    }

    @Test
    public void sessionHeadersGoOnlyToTheServer() throws IOException {
        // Logs in as employee 1 of store 101, so there is a session whose sid could be sent.
        Store.Session s = logIn(1, "101");
        // Pointing ServerAddress at the second host makes it the address HttpUtil.post treats as
        // the app's server.
        Constants.ServerAddress = other();
        RequestParams p = new RequestParams();
        HttpUtil.post(app(), Constants.ServerAddress, p, new HttpResponseHandler(NetResult.class, r -> { }));
        idleUntil(() -> sids.size() == 1);
        HttpUtil.getExteneral(app(), Constants.ServerAddress, "", p, new HttpResponseHandler(NetResult.class, r -> { }));
        idleUntil(() -> sids.size() == 2);
        // The first call, made with post, carries the session sid. The second, made with
        // getExteneral, arrives without the header and is recorded as "null".
        assertEquals(Arrays.asList(s.sid, "null"), sids);
    }

    @Test
    public void answersWithoutDataOrAsTextReachTheCaller() throws IOException {
        String url = other();
        AtomicReference<NetResult> res = new AtomicReference<>();
        // postBase is given the full URL of the second host directly.
        HttpUtils.getInstance().postBase(app(), url, new RequestParams(), NetResult.class, res::set);
        idleUntil(() -> res.get() != null);
        assertTrue(res.get().isSuccess()); // code 200 without a data field
        res.set(null);
        // Switches to a 500 with an HTML body that is not the JSON envelope; the caller must still
        // get a failed result with a generic message.
        status = 500;
        body = "<html>Internal Server Error</html>";
        HttpUtils.getInstance().postBase(app(), url, new RequestParams(), NetResult.class, res::set);
        idleUntil(() -> res.get() != null);
        assertFalse(res.get().isSuccess());
        assertEquals("数据请求失败", res.get().getErrorMessage());
    }

    @Test
    public void aV1CallFailingWithA401BodyLogsOut() throws IOException {
        // Routes the ApiHelper calls to the second host, which answers every one with status 401
        // and a JSON body carrying code 401.
        Constants.ServerAddress = other();
        status = 401;
        body = "{\"code\":401,\"message\":\"登录超时\"}";
        LogoutListener listener = new LogoutListener();
        List<Result> answered = new CopyOnWriteArrayList<>();
        EventBus.getDefault().register(listener);
        try {
            // One GET and one POST. Each is expected to post LOGIN_OUT and never reach its
            // callback.
            ApiHelper.get(app(), "t", ApiHelper.ITEM, new ApiParams(), "a", false, answered::add);
            ApiHelper.post(app(), "t", ApiHelper.ITEM, new ApiParams(), "b", false, answered::add);
            // Two recorded sids only show that both requests arrived; idleUntilQuiet then lets
            // both responses be handled before the counts are read.
            idleUntil(() -> sids.size() == 2);
            idleUntilQuiet();
            assertEquals(2, listener.count);
            // No Result reaches either callback, because each 401 becomes a logout instead of an
            // answer.
            assertEquals(0, answered.size());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
