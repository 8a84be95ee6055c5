package com.ixnetix.master.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.MyWorkDetailActivity;
import com.ixnetix.master.base.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ShareToOthersBottomDialogTest extends AppTestBase {

    private MyWorkDetailActivity openWork() {
        logIn(1, "101");
        MyWorkDetailActivity detail = Robolectric.buildActivity(MyWorkDetailActivity.class,
                new Intent().putExtra("workId", "801")).setup().get();
        ListView pics = detail.findViewById(R.id.picLIst);
        idleUntil(() -> pics.getAdapter().getCount() > 2);
        return detail;
    }

    @Test
    public void copyLinkPutsTheWorksShareLinkOnTheClipboardAndCloses() {
        MyWorkDetailActivity detail = openWork();
        detail.findViewById(R.id.rootRightLayout).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.shareLayout).performClick();

        ShareToOthersBottomDialog sheet = (ShareToOthersBottomDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.copyLinkLayout).performClick();

        assertFalse(sheet.isShowing());
        String brand = server.store().storeInfo("101").getString("brand_store_id");
        ClipboardManager cb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.format(Constants.shareUrl, brand, "801"), cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConfirmDialogShownWithoutAListenerClosesOnItsButtons() {
        DefaultDialog dialog = new DefaultDialog(openWork());
        dialog.show();
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theGifLoaderShowsAgainAfterADismiss() {
        GifLoadingDialog gif = new GifLoadingDialog(openWork());
        gif.showDialogDelay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(gif.isShowing());
        gif.dismiss();
        gif.showDialogDelay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(gif.isShowing());
    }
}
