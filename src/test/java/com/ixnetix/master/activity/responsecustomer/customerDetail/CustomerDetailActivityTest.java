/*
 * Tests the customer detail screen for member 301 and the editors it launches, against the server
 * and store from CustomerTestBase. open() starts the detail activity with the extras the customer
 * list row sends and waits until the profile tab shows the name. The helpers read text from a
 * tab's fragment view and lay out a SuperRecyclerView's inner list to collect its rows. Tests
 * click controls, start the activity that click recorded, and then check toasts, the server store,
 * and that the profile tab reloads once an editor finishes. The five tabs are the profile,
 * archives, expenses, cards and packages, in that order.
 */
package com.ixnetix.master.activity.responsecustomer.customerDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.ixnetix.master.activity.responsecustomer.CustomerTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.responsecustomer.ResponsibleCustomerActivity;
import com.ixnetix.master.activity.responsecustomer.archives.ArchivesDetailEditActivity;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.bean.MembershipPackageBean;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailActivityTest extends CustomerTestBase {

    /**
     * Set by open(); null in a test until open() runs.
     */
    private CustomerDetailActivity activity;

    @Before
    public void asEmployee1() {
        // Every test needs this login before any detail request is made.
        logIn(1, "101");
    }

    /** Opens 王丽's detail as the list row does, and waits until the profile tab is filled. */
    private void open() {
        Intent intent = new Intent(app(), CustomerDetailActivity.class)
                .putExtra("memberId", 301).putExtra("memberName", "王丽").putExtra("lastTime", "");
        activity = start(CustomerDetailActivity.class, intent);
        // The name appearing in the profile tab marks the member request as answered.
        idleUntil(() -> text(tab(0), R.id.mName).equals("王丽"));
    }

    private View tab(int i) {
        // Fragments are in tab order; getView is null until a fragment has built its view, so call
        // this only after open().
        return activity.fragments.get(i).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible rows of a list, laid out on a phone-sized area. */
    static List<View> rows(View root, int listId) {
        // The rows live in the RecyclerView inside SuperRecyclerView, and they exist as children
        // only after measure and layout.
        RecyclerView rv = ((SuperRecyclerView) root.findViewById(listId)).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        List<View> out = new ArrayList<>();
        // getChildCount counts only laid-out views, so the result holds just the rows that fit in
        // 1600 pixels, not the whole adapter.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    private Intent next(Activity a) {
        // Each recorded intent is handed out once, so a second call for the same click gets the
        // next intent or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i;
    }

    @Test
    public void detailShowsTheProfileTab() {
        open();
        assertEquals("王丽详情", ((TextView) activity.findViewById(R.id.mTitle)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.mTabLayout);
        // Five tabs, with the archives tab at index 1.
        assertEquals(5, tabs.getTabCount());
        assertEquals("服务档案", tabs.getTabAt(1).getText().toString());
        View info = tab(0);
        assertEquals("13611110001", text(info, R.id.mMobile));
        assertEquals("3", text(info, R.id.mServiceNum));
        // Amounts are shown with two decimals.
        assertEquals("2464.00", text(info, R.id.mCastAmount));
        assertEquals("2000.00", text(info, R.id.mChargeAmount));
        assertEquals("喜欢偏短的发型", text(info, R.id.mRemark));
        assertEquals("设计师", text(info, R.id.mProfession));
        assertTrue(((Switch) info.findViewById(R.id.mSwitchStar)).isChecked());
        android.widget.GridView tags = info.findViewById(R.id.mMemberTags);
        assertEquals(2, tags.getAdapter().getCount()); // my 爱聊天 and the store's VIP
    }

    @Test
    public void callOpensTheDialer() {
        open();
        tab(0).findViewById(R.id.mCall).performClick();
        Intent dial = next(activity);
        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13611110001", dial.getDataString());
    }

    @Test
    public void starOffIsStoredAndReloadsTheCustomerList() {
        // The customer list is started first so the star change can be seen to reload it, and its
        // title gains the list prefix once it has loaded.
        ResponsibleCustomerActivity list = start(ResponsibleCustomerActivity.class, null);
        TextView listTitle = list.findViewById(R.id.mTitle);
        idleUntil(() -> listTitle.getText().toString().startsWith("负责客户("));
        open();
        // Clearing the title gives the second wait something to detect, since only a reload puts
        // the prefix back.
        listTitle.setText("");
        tab(0).findViewById(R.id.mSwitchStar).performClick();
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The star was stored as 1 and is 0 after the tap.
        assertEquals(0, server.store().member(301).getIntValue("is_asterisk"));
        idleUntil(() -> listTitle.getText().toString().startsWith("负责客户("));
    }

    @Test
    public void aFailedStarChangeFlipsBackOnceAndSendsNothingMore() {
        open();
        Switch star = tab(0).findViewById(R.id.mSwitchStar);
        int toasts = ShadowToast.shownToastCount();
        // The address is one static field used by every request, so it is saved here and put back
        // after the failure toast.
        String api = Constants.ServerAddress;
        Constants.ServerAddress = stoppedServerApi(); // the change cannot reach the server
        // The click flips the switch off first, and the failed request must then flip it back.
        star.performClick();
        idleUntil(() -> "修改失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        Constants.ServerAddress = api;
        // Waiting until quiet gives any second request or toast set off by the flip-back a chance
        // to appear before the counts are checked.
        idleUntilQuiet();
        // Switch back on, exactly one new toast, and the stored star still 1.
        assertTrue(star.isChecked());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(1, server.store().member(301).getIntValue("is_asterisk"));
    }

    @Test
    public void remarkIsSavedAndTheProfileReloads() {
        open();
        tab(0).findViewById(R.id.mEditRemark).performClick();
        Intent edit = next(activity);
        // The remark pencil starts the comment editor, which is filled in from the profile.
        assertEquals(EditCustomerCommentActivity.class.getName(), edit.getComponent().getClassName());
        EditCustomerCommentActivity screen = start(EditCustomerCommentActivity.class, edit);
        EditText comment = (EditText) screen.findViewById(R.id.mComment);
        assertEquals("喜欢偏短的发型", comment.getText().toString());
        comment.setText("改留长发");
        screen.findViewById(R.id.mSave).performClick();
        // The editor finishes on success, and the profile tab must then reload and show the new
        // remark.
        idleUntil(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("改留长发", server.store().member(301).getString("comment"));
        idleUntil(() -> text(tab(0), R.id.mRemark).equals("改留长发"));
    }

    @Test
    public void extendedInfoIsSavedWithABlankHeightAsZero() {
        open();
        tab(0).findViewById(R.id.mEditInfo).performClick();
        EditCustomerInfoActivity screen = start(EditCustomerInfoActivity.class, next(activity));
        // text() only needs a root view that contains the id, so the editor's decor view works as
        // well.
        assertEquals("静安区南京西路1号", text(screen.getWindow().getDecorView(), R.id.mAddress));
        ((EditText) screen.findViewById(R.id.mProfession)).setText("摄影师");
        ((EditText) screen.findViewById(R.id.mHeight)).setText("");
        screen.findViewById(R.id.mSave).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("摄影师", server.store().member(301).getString("job"));
        // The blank height is stored as "0", not as an empty value.
        assertEquals("0", server.store().member(301).getString("height"));
        idleUntil(() -> text(tab(0), R.id.mProfession).equals("摄影师"));
    }

    @Test
    public void extendedInfoNeedsAtLeastOneField() {
        open();
        tab(0).findViewById(R.id.mEditInfo).performClick();
        EditCustomerInfoActivity screen = start(EditCustomerInfoActivity.class, next(activity));
        // Clears all seven fields; the at-least-one-field rule is checked before any request, so
        // the toast is read without waiting.
        for (int id : new int[]{R.id.mHomePhone, R.id.mCardNum, R.id.mAddress, R.id.mProfession, R.id.mHeight, R.id.mWeight, R.id.mFavorite}) {
            ((EditText) screen.findViewById(id)).setText("");
        }
        screen.findViewById(R.id.mSave).performClick();
        assertEquals("请输入至少一项信息", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The stored job is still the original value.
        assertEquals("设计师", server.store().member(301).getString("job"));
    }

    @Test
    public void archivesTabListsTheArchivesAndOpensOne() {
        open();
        // The archives tab loads on its own request, and its total line reports two archives.
        idleUntil(() -> text(tab(1), R.id.mTotal).equals("查询到2条档案信息"));
        List<View> rows = rows(tab(1), R.id.mFileList);
        assertEquals("烫染服务档案", text(rows.get(0), R.id.mFileName));
        assertEquals("林晓", text(rows.get(0), R.id.mOperateName));
        assertEquals("周宁", text(rows.get(1), R.id.mOperateName));
        rows.get(0).performClick();
        // The row click's intent is recorded on the fragment's host activity.
        Intent open = next(activity.fragments.get(1).getActivity());
        assertEquals(ArchivesDetailEditActivity.class.getName(), open.getComponent().getClassName());
        // The archive id is sent as a string extra and the member id as an int extra.
        assertEquals("951", open.getStringExtra("id"));
        assertEquals(301, open.getIntExtra("memberId", 0));
    }

    @Test
    public void expensesTabShowsTotalsAndOrders() {
        open();
        // Four rows: a totals row first, then the orders.
        idleUntil(() -> rows(tab(2), R.id.mRecords).size() == 4);
        List<View> rows = rows(tab(2), R.id.mRecords);
        // The totals row repeats the profile's visit count and amount.
        assertEquals("3", text(rows.get(0), R.id.mCastTimes));
        assertEquals("2464.00", text(rows.get(0), R.id.mCastAmount));
        assertEquals("T5001", text(rows.get(1), R.id.mOrderNum));
        assertEquals("296.00", text(rows.get(1), R.id.mCastAmount));
    }

    @Test
    public void cardsAndPackagesTabsShowTheirRows() {
        open();
        // The cards and packages tabs each load a single row.
        idleUntil(() -> rows(tab(3), R.id.mCardList).size() == 1 && rows(tab(4), R.id.mPackageList).size() == 1);
        View card = rows(tab(3), R.id.mCardList).get(0);
        assertEquals("金卡", text(card, R.id.mCardName));
        assertEquals("C301001", text(card, R.id.mCardNum));
        assertEquals("1500.00", text(card, R.id.mCardAmount));
        View pack = rows(tab(4), R.id.mPackageList).get(0);
        assertEquals("护理套餐10次", text(pack, R.id.mPackageName));
        // The count is shown as two numbers joined by a slash.
        assertEquals("7/10", text(pack, R.id.mTotalCount));
        // an item that comes without its count shows none
        RecyclerView list = ((SuperRecyclerView) tab(4).findViewById(R.id.mPackageList)).getRecyclerView();
        // Unchecked cast to reach the list behind the adapter.
        BaseRecycleAdapter<MembershipPackageBean> packages = (BaseRecycleAdapter<MembershipPackageBean>) list.getAdapter();
        // Clearing the first item's total in the adapter's own list and notifying rebinds the row
        // with the count missing, without changing the server.
        packages.getList().get(0).getItems().get(0).setTotal_qty(null);
        packages.notifyDataSetChanged();
        pack = rows(tab(4), R.id.mPackageList).get(0);
        assertEquals("头皮护理", text(pack, R.id.mItemName));
        // A null count shows as an empty string.
        assertEquals("", text(pack, R.id.mItemCount));
    }
}
