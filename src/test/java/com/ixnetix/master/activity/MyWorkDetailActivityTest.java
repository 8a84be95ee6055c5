/*
 * Tests the work-detail screen against the fake server. open logs in, stores the nick name used in
 * share text, and starts the screen with a workId extra. openLoaded then waits until tempData is
 * set, which marks a loaded detail. menu taps the header button and then an item of the latest
 * popup, and share goes through the share item to a target in the sheet dialog. The tests cover
 * showing, full-screen pictures and deleting; a work the server refuses; and sharing to WeChat and
 * QQ and copying the link.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.util.ProductPictureFullscreen;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.wxapi.OnResponseListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

// 微信 SDK 的类没有 stackmap（给 dex 用的），JVM 校验不过；交给 Robolectric 插桩后重算栈帧
public class MyWorkDetailActivityTest extends AppTestBase {

    private MyWorkDetailActivity open(String workId) {
        logIn(1, "101");
        // The nick name is the one that appears in the QQ share text.
        new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).putValue("nick_name", "林晓");
        MyWorkDetailActivity a = Robolectric.buildActivity(MyWorkDetailActivity.class,
                new Intent(app(), MyWorkDetailActivity.class).putExtra("workId", workId)).setup().get();
        return a;
    }

    private MyWorkDetailActivity openLoaded(String workId) {
        MyWorkDetailActivity a = open(workId);
        idleUntil(() -> a.tempData != null);
        return a;
    }

    /** 右上角菜单里的一项 */
    private static void menu(Activity a, int id) {
        a.findViewById(R.id.rootRightLayout).performClick();
        // The popup is taken from the application's shadow as the latest PopupWindow shown.
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    private static void share(Activity a, int target) {
        menu(a, R.id.shareLayout);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(target).performClick();
    }

    @Test
    public void detailShowsTheWorkOpensPicturesFullScreenAndDeletes() {
        MyWorkDetailActivity a = openLoaded("801");
        assertEquals("日系空气感短发", a.workDesc.getText().toString());
        assertEquals("13次浏览", a.scanCount.getText().toString());
        assertEquals(2, a.tagGridView.getAdapter().getCount());
        ListView pics = a.picLIst;
        // Tapping the second picture passes every picture URL together with the tapped position.
        pics.performItemClick(null, 1, 1);
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductPictureFullscreen.class.getName(), full.getComponent().getClassName());
        String base = server.domain() + "/files/";
        // Picture URLs are the server domain plus /files/ plus the stored file name.
        assertArrayEquals(new String[]{base + "seed-w801a.png", base + "seed-w801b.png"}, full.getStringArrayExtra("pictureArr"));
        assertEquals(1, full.getIntExtra("position", -1));
        // Starting the full-screen activity with that intent checks that it can open with these
        // extras.
        Robolectric.buildActivity(ProductPictureFullscreen.class, full).setup();

        menu(a, R.id.delLayout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除作品吗？", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        idleUntil(a::isFinishing);
        // RESULT_OK is the result the works list answers by reloading.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(server.store().byId("works", 801));
    }

    @Test
    public void aWorkThatIsNotMineShowsTheServersMessageAndItsMenuHasNoData() {
        MyWorkDetailActivity a = open("803");
        // Work 803 belongs to someone else; the server's own message is shown as a toast.
        idleUntil(() -> "作品不存在".equals(ShadowToast.getTextOfLatestToast()));
        menu(a, R.id.shareLayout);
        // Without loaded detail data, share and edit only show a no-data toast.
        assertEquals("暂无数据！", ShadowToast.getTextOfLatestToast());
        menu(a, R.id.updateLayout);
        assertEquals("暂无数据！", ShadowToast.getTextOfLatestToast());
        // The refused work is still stored on the server.
        assertTrue(server.store().byId("works", 803) != null);
    }

    @Test
    public void shareToWeChatQqAndCopyLink() {
        MyWorkDetailActivity a = openLoaded("801");
        // The expected link uses the same format string as the app, filled with the two values.
        String link = String.format(Constants.shareUrl, "9001", "801");

        // 微信：这里没有微信宿主，分享停在 SDK 的安装检查上，结果交给监听器
        List<String> wx = new ArrayList<>();
        a.wxShare.setListener(new OnResponseListener() {
            public void onSuccess() { wx.add("ok"); }
            public void onCancel() { wx.add("cancel"); }
            public void onFail(String message) { wx.add(message); }
        });
        share(a, R.id.weixinFriendLayout);
        share(a, R.id.weixinCircleLayout);
        // Each WeChat target reports to the listener once, so two taps give two entries.
        assertEquals(2, wx.size());
        assertEquals(a.getString(R.string.fw_wx_not_installed), wx.get(0));

        // QQ：系统分享选择器带上标题与链接，返回 RESULT_OK 即“分享成功”
        share(a, R.id.qqLayout);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT, and its text carries the nick
        // line and ends with the link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("《林晓》又有新的创作灵感了！") && text.endsWith(link));
        // Feeding RESULT_OK back to the chooser's request is what produces the success toast.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // 复制链接
        share(a, R.id.copyLinkLayout);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the exact share link.
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }
}
