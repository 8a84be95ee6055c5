package com.ixnetix.master.newmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.activity.MyWorkDetailActivity;
import com.ixnetix.master.activity.PublishWorkActivity;
import com.ixnetix.master.server.Store;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ZuopingFragmentTest extends AppTestBase {
    private ActivityController<NewMainActivity> controller;

    @After
    public void closeMain() {
        // Null when a test failed before the activity was built.
        if (controller != null) {
            controller.destroy(); // 注销 EventBus，免得留给后面的测试
        }
    }

    @Test
    public void worksTabListsMyWorksNewestFirstAndOpensTheTappedOne() {
        logIn(1, "101");
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = controller.get();
        main.findViewById(R.id.mZuoPingLay).performClick();
        // The list is null until the tab's layout is in place, and a count of 2 can come before
        // any row is laid out; waiting for a child keeps getChildAt(0) from returning null.
        idleUntil(() -> list(main) != null && list(main).getAdapter().getItemCount() == 2 && list(main).getChildCount() > 0);
        RecyclerView list = list(main);
        View first = list.getChildAt(0);
        assertEquals("复古油头", ((TextView) first.findViewById(R.id.workDesc)).getText().toString());
        assertEquals("3次浏览", ((TextView) first.findViewById(R.id.scanCount)).getText().toString());
        assertEquals("静安旗舰店", ((TextView) first.findViewById(R.id.hairStyleShop)).getText().toString());
        first.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWorkDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("802", next.getStringExtra("workId"));
    }

    @Test
    public void aPublishedWorkShowsAfterReturningFromThePublishScreen() {
        logIn(1, "101");
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = controller.get();
        main.findViewById(R.id.mZuoPingLay).performClick();
        idleUntil(() -> list(main) != null && list(main).getAdapter().getItemCount() == 2);
        main.findViewById(R.id.mCamera).performClick();
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishWorkActivity.class.getName(), publish.getComponent().getClassName());
        // The JSON round trip copies work 801 with all its fields, so changing id, description and
        // created_at does not touch the stored row.
        JSONObject w = JSON.parseObject(JSON.toJSONString(server.store().byId("works", 801)));
        w.put("id", 804);
        w.put("description", "新作品");
        w.put("created_at", Store.now());
        server.store().table("works").add(w);
        // Stands in for the publish screen finishing with RESULT_OK; the list must then reload to
        // three rows with the new work first.
        shadowOf(main).receiveResult(publish, Activity.RESULT_OK, null);
        idleUntil(() -> list(main).getAdapter().getItemCount() == 3 && list(main).getChildCount() > 0
                && "新作品".equals(((TextView) list(main).getChildAt(0).findViewById(R.id.workDesc)).getText().toString()));
    }

    /**
     * Returns null instead of throwing, so the wait conditions can poll before the tab has been
     * inflated.
     */
    static RecyclerView list(android.app.Activity a) {
        SuperRecyclerView v = (SuperRecyclerView) a.findViewById(R.id.list);
        return v == null ? null : v.getRecyclerView();
    }
}
