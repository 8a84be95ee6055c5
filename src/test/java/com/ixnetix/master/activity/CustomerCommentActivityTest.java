package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CustomerCommentActivityTest extends AppTestBase {

    private CustomerCommentActivity activity;
    private RecyclerView list;
    private Intent replyIntent;

    @Before
    public void openReviews() {
        logIn(1, "101");
        // Stores the profile id that v1 calls send as employee_id, as the log-in screen would.
        new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).putValue("id", "1");
        activity = Robolectric.buildActivity(CustomerCommentActivity.class).setup().get();
        list = activity.mRecycler.getRecyclerView();
        // The list is ready once both seed reviews are drawn.
        idleUntil(() -> list.getChildCount() == 2);
    }

    /** The row bound at that position (the old rows may still be animating out). */
    private View row(int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // Null when no holder is bound at that position yet.
        return h == null ? null : h.itemView;
    }

    private String text(int row, int id) {
        return ((TextView) row(row).findViewById(id)).getText().toString();
    }

    private CustomerCommentReplyActivity openReply() {
        // 第一条（701，尚未回复）显示回复按钮；第二条（702）显示回复气泡
        assertEquals(View.GONE, row(1).findViewById(R.id.mReplay).getVisibility());
        assertEquals("回复：谢谢光临，下次见！", text(1, R.id.commentContent));
        assertEquals("匿名评价", text(1, R.id.userName));
        row(0).findViewById(R.id.mReplay).performClick();
        // The reply screen is started for a result; its intent is kept so that the result can be
        // delivered back later.
        replyIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CustomerCommentReplyActivity.class.getName(), replyIntent.getComponent().getClassName());
        assertEquals("701", replyIntent.getStringExtra("commentId"));
        return Robolectric.buildActivity(CustomerCommentReplyActivity.class, replyIntent).setup().get();
    }

    @Test
    public void replyingShowsTheReplyInTheList() {
        assertEquals("剪得很满意，手法很轻。", text(0, R.id.commentDesc));
        CustomerCommentReplyActivity reply = openReply();
        ((EditText) reply.findViewById(R.id.commentContent)).setText("谢谢夸奖");
        // The counter shows the typed length over 100: 谢谢夸奖 is 4 characters, so it reads 4/100.
        assertEquals("4/100", ((TextView) reply.findViewById(R.id.commentCount)).getText().toString());
        reply.findViewById(R.id.rootRightLayout).performClick(); // 提交
        idleUntil(reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        assertEquals("谢谢夸奖", server.store().byId("reviews", "701").getString("reply"));

        // Hands RESULT_OK to the list screen as if the reply screen had returned, which makes the
        // list update.
        shadowOf(activity).receiveResult(replyIntent, Activity.RESULT_OK, null);
        // Waits for row 0 to be bound again with the reply text.
        idleUntil(() -> row(0) != null && text(0, R.id.commentContent).equals("回复：谢谢夸奖"));
        assertEquals(View.GONE, row(0).findViewById(R.id.mReplay).getVisibility());
    }

    @Test
    public void anEmptyReplyIsRefused() {
        CustomerCommentReplyActivity reply = openReply();
        reply.findViewById(R.id.rootRightLayout).performClick();
        // The empty submit is refused on the device side: a toast is shown, the screen stays open
        // and the stored reply stays empty.
        assertEquals("写点儿什么吧！", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        assertTrue(server.store().byId("reviews", "701").getString("reply").isEmpty());
    }
}
