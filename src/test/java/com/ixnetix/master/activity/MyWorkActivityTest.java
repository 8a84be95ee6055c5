/*
 * Tests the legacy works list. After logging in, it waits for the two seed works. It checks that
 * the header button opens publishing with request code 103 and that tapping a row opens its detail
 * with workId and code 102. When RESULT_OK comes back for the detail after the server has dropped
 * the work, the list reloads from the first page and shows only what remains.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** J15 旧的作品列表（只有旧首页打开它）。 */
public class MyWorkActivityTest extends AppTestBase {

    @Test
    public void legacyWorksListOpensPublishAndDetailAndReloadsAfterADelete() {
        logIn(1, "101");
        MyWorkActivity a = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        RecyclerView list = ((SuperRecyclerView) a.findViewById(R.id.list)).getRecyclerView();
        // Waits for both the adapter's count and the bound child views, because the row text is
        // read next.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals("复古油头", ((TextView) list.getChildAt(0).findViewById(R.id.workDesc)).getText().toString());

        a.findViewById(R.id.rootRightLayout).performClick();
        ShadowActivity.IntentForResult publish = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PublishWorkActivity.class.getName(), publish.intent.getComponent().getClassName());
        // Publishing is started for a result, so the list can react when it returns.
        assertEquals(103, publish.requestCode);

        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("802", detail.intent.getStringExtra("workId"));
        assertEquals(102, detail.requestCode);

        // 详情页删掉作品后回 RESULT_OK：从第一页重新加载
        server.store().table("works").remove(server.store().byId("works", 802));
        // Delivers the detail's result to the activity as if the detail screen had finished with
        // RESULT_OK.
        shadowOf(a).receiveResult(detail.intent, Activity.RESULT_OK, null);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Only the other work is left after the reload.
        idleUntil(() -> list.getChildCount() == 1
                && "日系空气感短发".equals(((TextView) list.getChildAt(0).findViewById(R.id.workDesc)).getText().toString()));
    }
}
