/*
 * Tests the four bottom tabs of the main screen, the exit on a second back press, the state after
 * recreation, and the update flow that downloads an offered package and starts the installer.
 * openMain reproduces how the login screen opens the main screen: consent set, login done, and the
 * fromLogin extra. Tab switching is checked through the check boxes and through which fragments
 * are hidden. The static tab helper is also used by YejiFragmentTest.
 */
package com.ixnetix.master.newmain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.ExitTrap;
import com.ixnetix.master.R;
import com.ixnetix.master.view.dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class NewMainActivityTest extends AppTestBase {

    /** The main screen as the log-in screen opens it, for employee 1 in store 101. */
    private NewMainActivity openMain() {
        app().setAgree(true);
        logIn(1, "101");
        return Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fromLogin", true)).setup().get();
    }

    /**
     * Returns the first fragment of the given class that the support fragment manager holds, and
     * fails the test if there is none.
     */
    static <T extends Fragment> T tab(NewMainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A click posts a fragment transaction; idling the main looper lets it run before the caller
     * asserts.
     */
    private static void click(NewMainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the given check box may be checked, and every fragment must be visible exactly when it
     * is of the given type, so a second fragment of that type would have to be visible too.
     */
    private static void assertShown(NewMainActivity main, int check, Class<? extends Fragment> type) {
        int[] checks = {R.id.mYejiCheck, R.id.mYuyueCheck, R.id.mZuoPingCheck, R.id.mGuanliCheck};
        for (int c : checks) {
            assertEquals(c == check, ((CheckBox) main.findViewById(c)).isChecked());
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(type.isInstance(f), !f.isHidden());
        }
    }

    @Test
    public void theFourTabsSwitchAndBackTwiceExits() {
        NewMainActivity main = openMain();
        // Lets the initial tab transaction finish before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, R.id.mYejiCheck, YejiFragment.class);
        click(main, R.id.mYuyueLay);
        assertShown(main, R.id.mYuyueCheck, YuyueFragment.class);
        assertEquals("预约订单", ((TextView) tab(main, YuyueFragment.class).getView().findViewById(R.id.title_txt)).getText().toString());
        click(main, R.id.mZuoPingLay);
        assertShown(main, R.id.mZuoPingCheck, ZuopingFragment.class);
        assertEquals("我的作品", ((TextView) tab(main, ZuopingFragment.class).getView().findViewById(R.id.title_txt)).getText().toString());
        click(main, R.id.mGuanliLay);
        assertShown(main, R.id.mGuanliCheck, GuanliFragment.class);
        click(main, R.id.mYeJiLay);
        assertShown(main, R.id.mYejiCheck, YejiFragment.class);
        // After every tab has been visited there are four fragments, so switching back reuses the
        // hidden fragment instead of adding another.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size()); // one fragment per tab, kept

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a toast. The second, run inside
        // ExitTrap, must end the process with status 0.
        assertTrue(main.dispatchKeyEvent(back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ExitTrap.exitStatusOf(() -> main.dispatchKeyEvent(back)));
    }

    @Test
    public void aRecreatedMainScreenShowsOnlyTheFirstTab() {
        app().setAgree(true);
        logIn(1, "101");
        // Built without the fromLogin extra, unlike openMain.
        ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class).setup();
        click(c.get(), R.id.mYuyueLay);
        click(c.get(), R.id.mZuoPingLay);
        c.recreate(); // rotation: the tab fragments are restored, and the screen starts on 业绩 again
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first tab and the two tabs opened before recreation are restored, and every
        // restored fragment except the YejiFragment is hidden.
        assertEquals(3, c.get().getSupportFragmentManager().getFragments().size());
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof YejiFragment, !f.isHidden());
        }
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // These bytes are served as the update file, and the saved file must match them byte for
        // byte.
        byte[] apk = "stand-in update package 2.3.0".getBytes(StandardCharsets.UTF_8);
        // Rewrites the store's app_version offer with a number, a version name and a file URL for
        // the saved bytes, so the check made when the screen opens finds an offer.
        JSONObject offer = server.store().data().getJSONObject("app_version");
        offer.put("number", 20230101);
        offer.put("version", "2.3.0");
        offer.put("file_url", server.store().saveFile("master.apk", "application/vnd.android.package-archive", apk));

        NewMainActivity main = openMain();
        // The version check answers after the screen is set up, so the test waits until a showing
        // UpdateDialog appears.
        idleUntil(() -> updateDialog() != null);
        UpdateDialog dialog = updateDialog();
        assertEquals("发现新版本 2.3.0", ((TextView) dialog.findViewById(R.id.fw_update_title)).getText().toString());
        // Tapping the update-now button starts the download. The install intent is expected only
        // after the file has been saved.
        dialog.findViewById(R.id.fw_update_now).performClick();

        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals(UpdateDialog.FILE_PROVIDER_AUTHORITY, uri.getAuthority());
        // The installer receives a content URI under the FileProvider authority, together with
        // read permission for it.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertFalse(dialog.isShowing());
        // The file is expected in the app's external downloads directory, named after the offered
        // version: version 2.3.0 gives update_2.3.0.apk.
        File saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update_2.3.0.apk");
        assertTrue(uri.getPath().endsWith(saved.getName()));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    /**
     * Returns the first shown dialog that is an UpdateDialog and is still showing, or null so that
     * idleUntil can keep polling.
     */
    private static UpdateDialog updateDialog() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog && d.isShowing()) {
                return (UpdateDialog) d;
            }
        }
        return null;
    }
}
