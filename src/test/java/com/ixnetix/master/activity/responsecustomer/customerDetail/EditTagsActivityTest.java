/*
 * Tests the tag editor reached from member 301's profile, which has the employee's own tags in one
 * grid and shared system tags in another, each toggled by a tap. pencil() logs in, waits for the
 * profile, taps the tag pencil and returns the intent it recorded; open() then starts the editor
 * and waits until both grids have loaded. shown() reads each grid through its adapter and marks
 * checked tags. Saved choices are checked in the store: own tags under the employee's id key and
 * system tags under sys_tags. One test saves before either list could load and expects a refusal
 * that leaves the stored tags as they were.
 */
package com.ixnetix.master.activity.responsecustomer.customerDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.activity.responsecustomer.CustomerTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.netWork.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class EditTagsActivityTest extends CustomerTestBase {

    private CustomerDetailActivity detail;
    /**
     * Set by open(), or started directly when the tag lists must fail to load.
     */
    private EditTagsActivity screen;

    /** Opens member 301's detail, taps the tag pencil and opens the tag editor with both grids loaded. */
    private void open() {
        screen = start(EditTagsActivity.class, pencil());
        // The seeded store gives two own tags and three system tags, and each grid fills from its
        // own request, so both counts are awaited.
        idleUntil(() -> grid(R.id.mMemberTags).getCount() == 2 && grid(R.id.mSystemTags).getCount() == 3);
    }

    /** Opens member 301's detail and taps the tag pencil: the editor's intent. */
    private Intent pencil() {
        // There is no @Before, so each path into the editor logs in here.
        logIn(1, "101");
        Intent intent = new Intent(app(), CustomerDetailActivity.class).putExtra("memberId", 301).putExtra("memberName", "王丽");
        detail = start(CustomerDetailActivity.class, intent);
        View info = detail.fragments.get(0).getView();
        idleUntil(() -> "王丽".equals(((TextView) info.findViewById(R.id.mName)).getText().toString()));
        info.findViewById(R.id.mEditTag).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditTagsActivity.class.getName(), edit.getComponent().getClassName());
        return edit;
    }

    private GridView grid(int id) {
        return (GridView) screen.findViewById(id);
    }

    /** "name" for each tag of a grid, "name✓" when the row shows the check icon. */
    private List<String> shown(int id) {
        GridView g = grid(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // A null convertView builds a fresh row each time, so the result does not depend on
            // what the grid has laid out.
            View v = g.getAdapter().getView(i, null, g);
            out.add(((TextView) v.findViewById(R.id.mTag)).getText()
                    + (v.findViewById(R.id.mTagCheckIcon).getVisibility() == View.VISIBLE ? "✓" : ""));
        }
        return out;
    }

    private void tap(int gridId, int pos) {
        GridView g = grid(gridId);
        // Passes pos as both position and id, driving the grid's item click listener as a tap
        // would.
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
    }

    private JSONArray myTagsOf301() {
        // Own tags for the member are kept under the employee id as a string key, "1" here,
        // matching employee_id 1 on the created tag.
        return server.store().member(301).getJSONObject("employee_tags").getJSONArray("1");
    }

    @Test
    public void newOwnTagIsCreatedCheckedAndTheChoiceIsSaved() {
        open();
        ((EditText) screen.findViewById(R.id.mInputTag)).setText("常客");
        screen.findViewById(R.id.mAdd).performClick();
        // The new tag appears as a third own tag.
        idleUntil(() -> grid(R.id.mMemberTags).getCount() == 3);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // It is stored with id 4, after the three seeded rows, and belongs to employee 1.
        JSONObject created = server.store().byId("employee_tags", 4);
        assertEquals("常客", created.getString("tags_name"));
        assertEquals(1, created.getIntValue("employee_id"));
        // The new tag is listed first and already checked, and the existing tags keep their state.
        assertEquals(List.of("常客✓", "爱聊天✓", "喜欢安静"), shown(R.id.mMemberTags));

        tap(R.id.mMemberTags, 1);  // 爱聊天 off
        tap(R.id.mSystemTags, 1);  // 新客 on
        screen.findViewById(R.id.mSave).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // With the old own tag unchecked only tag 4 is stored, and the system tags 1 and 2 are
        // saved in order.
        assertEquals(List.of(4), myTagsOf301());
        assertEquals(List.of(1, 2), server.store().member(301).getJSONArray("sys_tags"));
        GridView profileTags = detail.fragments.get(0).getView().findViewById(R.id.mMemberTags);
        // The profile tab reloads its tag grid and now shows three tags.
        idleUntil(() -> profileTags.getAdapter().getCount() == 3);
    }

    @Test
    public void tagsArePreCheckedFromTheProfileAndAllCanBeCleared() {
        open();
        // The check marks come from the profile: one own tag and one system tag.
        assertEquals(List.of("爱聊天✓", "喜欢安静"), shown(R.id.mMemberTags));
        assertEquals(List.of("VIP✓", "新客", "敏感头皮"), shown(R.id.mSystemTags));
        // an empty name is refused before any call
        screen.findViewById(R.id.mAdd).performClick();
        assertEquals("请输入标签名字", ShadowToast.getTextOfLatestToast());
        // Still three rows, so nothing was sent.
        assertEquals(3, server.store().table("employee_tags").size());
        // with nothing checked both sets are sent as "" and stored empty
        tap(R.id.mMemberTags, 0);
        tap(R.id.mSystemTags, 0);
        screen.findViewById(R.id.mSave).performClick();
        idleUntil(screen::isFinishing);
        // Both stored sets are empty.
        assertTrue(myTagsOf301().isEmpty());
        assertTrue(server.store().member(301).getJSONArray("sys_tags").isEmpty());
    }

    @Test
    public void savingBeforeTheTagListsLoadedErasesNoTags() {
        Intent edit = pencil();
        String api = Constants.ServerAddress;
        Constants.ServerAddress = stoppedServerApi(); // neither tag list can load
        // The HTTP client's pool is read so the test can wait until both tag requests have
        // finished failing, not just been sent.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpUtils.getInstance().getClient().getThreadPool();
        long done = pool.getCompletedTaskCount();
        screen = start(EditTagsActivity.class, edit);
        // Two more completed tasks, one for each grid's request.
        idleUntil(() -> pool.getCompletedTaskCount() >= done + 2);
        idleUntilQuiet();
        // The address is restored before the tap, so a save that was sent would reach the store
        // and change it.
        Constants.ServerAddress = api;
        screen.findViewById(R.id.mSave).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Saving with no loaded lists is refused with the data-error toast, and the screen stays
        // open.
        assertEquals("数据异常，稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The stored own and system tags are still the single tag each had before.
        assertEquals(List.of(1), myTagsOf301());
        assertEquals(List.of(1), server.store().member(301).getJSONArray("sys_tags"));
    }
}
