package com.ixnetix.master.netWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.beanRes.LoginInfoRes;
import com.ixnetix.master.util.SPUtil;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.concurrent.atomic.AtomicReference;

public class HttpUtilsTest extends AppTestBase {

    private LoginInfoRes login(String username, String password) {
        RequestParams params = new RequestParams();
        params.put("call_function", "login");
        params.put("username", username);
        params.put("password", password);
        AtomicReference<LoginInfoRes> res = new AtomicReference<>();
        HttpUtils.getInstance().post(app(), "s1/AppEmployee/index", params, LoginInfoRes.class,
                (NetCallBack<LoginInfoRes>) res::set);
        idleUntil(() -> res.get() != null);
        return res.get();
    }

    @Test
    public void logInAnswersSidAndToken() {
        LoginInfoRes res = login("13800000001", "123456");
        assertTrue(res.isSuccess());
        assertNotNull(res.getSid());
        assertNotNull(res.getToken());
        assertNotNull(server.store().sessionFor(res.getSid(), res.getToken()));
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() {
        LoginInfoRes res = login("13800000001", "000000");
        assertFalse(res.isSuccess());
        assertEquals("密码错误", res.getErrorMessage());
    }

    public static class LogoutListener {
        int count;

        @Subscriber(tag = "LOGIN_OUT")
        public void onLoginOut(Object o) {
            count++;
        }
    }

    @Test
    public void unknownTokenAnswers401AndPostsLoginOut() {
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
            assertEquals(1, listener.count);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
