package com.ixnetix.master.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.beanRes.UserInfoRes;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.util.SPUtil;
import com.loopj.android.http.RequestParams;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/** Shared set-up of the profile edit screens: a logged-in employee whose profile came from s1 info. */
abstract class ProfileEditTestBase extends AppTestBase {
    protected ActivityController<PersonCenterActivity> center;

    /** s1 info, as the log-in screen calls it. */
    protected UserInfoRes info() {
        RequestParams params = new RequestParams();
        params.put("call_function", "info");
        params.put("store_id", "101");
        AtomicReference<UserInfoRes> res = new AtomicReference<>();
        HttpUtils.getInstance().post(app(), "s1/AppEmployee/index", params, UserInfoRes.class,
                (NetCallBack<UserInfoRes>) res::set);
        idleUntil(() -> res.get() != null);
        return res.get();
    }

    /** Logs employee 1 in, saves the profile as LoginActivity.saveUserInfo does, and opens the profile screen. */
    protected void openProfile() {
        logIn(1, "101");
        UserInfoRes me = info();
        new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).putValue("id", String.valueOf(me.getId()));
        app().setUserWorkComment(me.getGood_at());
        app().setUserWorkSeniority(me.getWork_seniority());
        app().setUserDescription(me.getDescription());
        app().setUserBirthDay(me.getBirthday());
        center = Robolectric.buildActivity(PersonCenterActivity.class).setup();
    }

    /** Taps a row of the profile screen and starts the screen it opens. */
    protected <T extends android.app.Activity> T open(int rowId, Class<T> screen) {
        center.get().findViewById(rowId).performClick();
        Intent next = shadowOf(center.get()).getNextStartedActivity();
        if (!screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("opened " + next.getComponent());
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    protected static void save(android.app.Activity a) {
        a.findViewById(R.id.rootRightLayout).performClick();
    }
}
