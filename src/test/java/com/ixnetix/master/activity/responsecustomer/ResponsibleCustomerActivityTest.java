package com.ixnetix.master.activity.responsecustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.responsecustomer.customerDetail.CustomerDetailActivity;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.bean.ResponsCustomerBen;
import com.ixnetix.master.lib.spinnerdatepicker.DatePickerDialog;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class ResponsibleCustomerActivityTest extends CustomerTestBase {

    private ResponsibleCustomerActivity activity;

    @Before
    public void openAsEmployee1() {
        logIn(1, "101");
    }

    private void open() {
        activity = start(ResponsibleCustomerActivity.class, null);
        // The title gets its total only once the first answer is shown.
        idleUntil(() -> title().startsWith("负责客户("));
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.mTitle)).getText().toString();
    }

    private RecyclerView recycler() {
        // The list widget wraps a RecyclerView, which holds the row views.
        return ((SuperRecyclerView) activity.findViewById(R.id.mCustomerList)).getRecyclerView();
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (ResponsCustomerBen b : activity.mCustomerAdapter.getList()) {
            out.add(b.getName());
        }
        return out;
    }

    /** Applies the drawer: Done, then waits for the answer (the title is cleared so the new answer shows). */
    private void done() {
        ((TextView) activity.findViewById(R.id.mTitle)).setText("");
        activity.findViewById(R.id.mDone).performClick();
        idleUntil(() -> title().startsWith("负责客户("));
    }

    /** A control of the filter drawer (the list rows reuse some of its ids, e.g. mStar). */
    private void click(int id) {
        activity.findViewById(R.id.mFilterRightView).findViewById(id).performClick();
    }

    private void tapTag(String name) {
        GridView grid = activity.findViewById(R.id.mMemberTags);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A fresh view is built for each tag so its text can be read; the click then passes
            // that view with the position as both position and id.
            View v = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) v.findViewById(R.id.mTag)).getText().toString())) {
                grid.performItemClick(v, i, i);
                return;
            }
        }
        // Fails at once when no tag has the name, instead of letting a later assertion fail for an
        // unclear reason.
        throw new AssertionError("no tag " + name);
    }

    private JSONObject addMember(int id, String name, String birthday) {
        // Copying member 302 through a JSON string gives a separate row, so the later edits of id,
        // name and birthday do not change the seed member.
        JSONObject m = JSONObject.parseObject(server.store().member(302).toJSONString());
        m.put("id", id);
        m.put("name", name);
        m.put("birthday", birthday);
        server.store().table("members").add(m);
        return m;
    }

    @Test
    public void listShowsMyCustomersWithTotalRefreshesAndPages() {
        // 22 added members plus the 3 seed members make the total of 25.
        for (int i = 0; i < 22; i++) {
            addMember(400 + i, "顾客" + i, "1990-01-01");
        }
        open();
        assertEquals("负责客户(25)", title());
        // Only the first page of 20 is loaded at first.
        assertEquals(20, activity.mCustomerAdapter.getItemCount());
        // the seed's latest visitor first: 陈刚 came today
        assertEquals("陈刚", names().get(0));
        recycler().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler().layout(0, 0, 480, 800);
        TextView row = recycler().getChildAt(0).findViewById(R.id.mName);
        assertEquals("陈刚", row.getText().toString());

        // Scrolling to the last loaded row triggers load-more, which brings in the remaining five.
        recycler().scrollToPosition(19);
        idleUntil(() -> activity.mCustomerAdapter.getItemCount() == 25);

        server.store().member(302).put("name", "陈刚刚");
        // Refresh loads only the first page again, so the count falls back to 20 and shows the
        // renamed member.
        activity.onRefresh();
        idleUntil(() -> names().contains("陈刚刚"));
        assertEquals(20, activity.mCustomerAdapter.getItemCount());
    }

    @Test
    public void keywordSearchReplacesTheList() {
        open();
        EditText search = activity.findViewById(R.id.mSearchContent);
        // The same search box matches both phone numbers and names.
        search.setText("13611110003"); // by phone
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> List.of("赵敏").equals(names()));
        assertEquals("负责客户(1)", title());
        search.setText("王"); // by name
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> List.of("王丽").equals(names()));
        assertEquals("负责客户(1)", title());
    }

    @Test
    public void drawerFiltersApplyOnDone() {
        open();
        activity.findViewById(R.id.mFilter).performClick();
        click(R.id.mTotalCost);
        click(R.id.mWomen);
        // nothing is sent before Done
        assertEquals(List.of("陈刚", "王丽", "赵敏"), names());
        done();
        // After Done, two of the three seed customers remain, and the title's total follows the
        // filtered answer.
        assertEquals(List.of("王丽", "赵敏"), names());
        assertEquals("负责客户(2)", title());
    }

    @Test
    public void filterCombinations() {
        open();
        // amount 2000..100 is swapped to 100..2000; sorted by visits
        click(R.id.mConsTimes);
        ((EditText) activity.findViewById(R.id.mMinimumAmount)).setText("2000");
        ((EditText) activity.findViewById(R.id.mMaximumAmount)).setText("100");
        done();
        // The swapped bounds are written back into the boxes as decimals: the minimum box now
        // reads 100.0.
        assertEquals("100.0", ((EditText) activity.findViewById(R.id.mMinimumAmount)).getText().toString());
        assertEquals(List.of("陈刚", "赵敏"), names());
        // plus visit count ≥ 2 and the man box
        ((EditText) activity.findViewById(R.id.mMinimumNumber)).setText("2");
        click(R.id.mMan);
        done();
        assertEquals(List.of("陈刚"), names());
        // boxes cleared, man unchecked again: tag is single select by name, a second tap clears it
        ((EditText) activity.findViewById(R.id.mMinimumAmount)).setText("");
        ((EditText) activity.findViewById(R.id.mMaximumAmount)).setText("");
        ((EditText) activity.findViewById(R.id.mMinimumNumber)).setText("");
        // A second tap unchecks the man box.
        click(R.id.mMan);
        tapTag("VIP");
        // Tags are single select, so tapping 敏感头皮 replaces VIP as the selected tag.
        tapTag("敏感头皮");
        done();
        assertEquals(List.of("赵敏"), names());
        // Tapping the selected tag again clears it, leaving only the star box as a filter.
        tapTag("敏感头皮");
        click(R.id.mStar);
        done();
        assertEquals(List.of("王丽"), names());
    }

    @Test
    public void birthdayPresetsCompareMonthAndDayAcrossTheNewYear() {
        LocalDate today = LocalDate.now();
        // withYear keeps the month and day and changes only the year, so the presets must compare
        // month and day alone. This still works when today + 5, + 20 or + 40 falls in the next
        // calendar year.
        server.store().member(301).put("birthday", today.plusDays(5).withYear(1990).toString());
        server.store().member(302).put("birthday", today.plusDays(20).withYear(1985).toString());
        server.store().member(303).put("birthday", today.plusDays(40).withYear(1995).toString());
        open();
        // Only the birthday 5 days ahead is within seven days.
        click(R.id.mNearSeven);
        done();
        assertEquals(List.of("王丽"), names());
        // Within thirty days are the birthdays 5 and 20 days ahead; the one 40 days ahead stays
        // out.
        click(R.id.mThirty);
        done();
        assertEquals(List.of("陈刚", "王丽"), names());
        // A second tap clears the preset, so all three customers come back.
        click(R.id.mThirty);
        done();
        assertEquals(3, names().size());
    }

    @Test
    public void tappingARowOpensTheCustomerDetail() {
        open();
        recycler().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler().layout(0, 0, 480, 800);
        // The second row is member 301, whose id and name are passed to the detail screen.
        recycler().getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra("memberId", 0));
        assertEquals("王丽", next.getStringExtra("memberName"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        for (int i = 0; i < 22; i++) {
            addMember(400 + i, "顾客" + i, "1990-01-01");
        }
        open();
        // page 2 cannot reach the server; the next load-more asks for page 2 again
        String api = Constants.ServerAddress;
        // Pointing the address at a stopped server makes the page-2 request fail.
        Constants.ServerAddress = stoppedServerApi();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpUtils.getInstance().getClient().getThreadPool();
        // The HTTP client's pool counts finished tasks, so a count beyond this one shows that the
        // failed request has ended.
        long done = pool.getCompletedTaskCount();
        activity.onLoadMoreItems();
        idleUntil(() -> pool.getCompletedTaskCount() > done);
        // Waiting until all is quiet lets the failure's callbacks run before the address is
        // restored.
        idleUntilQuiet();
        Constants.ServerAddress = api;
        activity.onLoadMoreItems();
        // Reaching 25 shows that the retry asked for page 2 again; skipping ahead to page 3 would
        // never bring in the last five rows.
        idleUntil(() -> activity.mCustomerAdapter.getItemCount() == 25);
    }

    @Test
    public void aLastVisitWithoutATimeShowsItsDate() {
        for (JSONObject order : server.store().rows("orders")) {
            if (order.getIntValue("member_id") == 303) {
                // Every order of member 303 gets a date with no time part.
                order.put("created_at", "2025-03-01");
            }
        }
        open();
        recycler().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler().layout(0, 0, 480, 800);
        // The third row belongs to member 303.
        View row = recycler().getChildAt(2);
        assertEquals("赵敏", ((TextView) row.findViewById(R.id.mName)).getText().toString());
        assertEquals("2025-03-01", ((TextView) row.findViewById(R.id.mLastTime)).getText().toString());
    }

    @Test
    public void noStarBoxFiltersCustomersWithoutAStar() {
        open();
        click(R.id.mStar);
        // Ticking no-star unticks the star box, so the two boxes are never checked together.
        click(R.id.mNoStar);
        assertFalse(((CheckBox) activity.findViewById(R.id.mFilterRightView).findViewById(R.id.mStar)).isChecked());
        done();
        assertEquals(List.of("陈刚", "赵敏"), names());
    }

    /** Opens the picker of a birthday field, turns it to the date and confirms. */
    private void pickDate(int field, int year, int month, int day) {
        click(field);
        // The field's click has just shown a date picker, which is the latest dialog.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.getDatePicker().updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the confirmed dialog has closed before the next pick.
        idleUntil(() -> !d.isShowing());
    }

    @Test
    public void birthdayBoundsCannotCross() {
        open();
        int year = LocalDate.now().getYear();
        pickDate(R.id.mStartTime, year, 5, 10);
        // Month 5 is June: the start is 06-10. The end, 5 January, falls before it, so the end is
        // set to 06-10 as well.
        pickDate(R.id.mEndTime, year, 0, 5); // before the start: held at the start
        assertEquals("06-10", ((TextView) activity.findViewById(R.id.mEndTime)).getText().toString());
        pickDate(R.id.mEndTime, year, 7, 20);
        // The end is 08-20 (month 7). A start of 1 December falls after it, so the start is set to
        // 08-20.
        pickDate(R.id.mStartTime, year, 11, 1); // after the end: held at the end
        assertEquals("08-20", ((TextView) activity.findViewById(R.id.mStartTime)).getText().toString());
    }
}
