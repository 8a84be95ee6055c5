/*
 * Robolectric tests of the personal centre screen: it shows profile values kept by the app,
 * changes the avatar through a photo picker and an upload, logs out after a confirm dialog, and
 * switches to offline mode by quitting the process. open() logs in employee 1 at store 101 and
 * seeds the app's profile values before it builds the activity, so every test starts from the same
 * profile. The avatar tests read the intent the screen started and feed a picker result back into
 * it. The log-out tests go through the confirm dialog. The offline test swaps the JVM security
 * manager so that System.exit is caught.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.server.Store;
import com.ixnetix.master.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

public class PersonCenterActivityTest extends AppTestBase {

    /**
     * The test server's session for the logged-in employee, kept so that tests can check whether
     * it still exists or end it.
     */
    private Store.Session session;

    private PersonCenterActivity open() {
        session = logIn(1, "101");
        SPUtil sp = new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS);
        sp.putValue("id", "1");
        // Seniority is stored as a bare number; the screen adds the unit when it shows it ("5"
        // becomes "5年").
        app().setUserWorkSeniority("5");
        app().setUserWorkComment("短发造型、日系烫发");
        app().setUserDescription("从业五年，擅长短发设计。");
        return Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
    }

    /**
     * Counts events posted on the default EventBus with the tag "CHANGE_HEADER"; the first test
     * treats one such event as the sign that the avatar change has finished.
     */
    public static class HeaderListener {
        int count;

        @Subscriber(tag = "CHANGE_HEADER")
        public void onHeader(Object o) {
            count++;
        }
    }

    /**
     * Grants the storage and camera permissions, taps the header row, and returns the intent of
     * the activity that was started, or null if none was started.
     */
    private static Intent pick(Activity a) {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.updateHeaderLayout).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void profileShowsMyDataAndAPickedPhotoBecomesMyAvatar() throws Exception {
        PersonCenterActivity a = open();
        assertEquals("5年", ((TextView) a.findViewById(R.id.hairStyleEmployTime)).getText().toString());
        assertEquals("短发造型、日系烫发", ((TextView) a.findViewById(R.id.hairStyleSkill)).getText().toString());
        assertEquals("从业五年，擅长短发设计。", ((TextView) a.findViewById(R.id.hairStyleDesc)).getText().toString());

        Intent picker = pick(a);
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        // A real 40x30 PNG in the cache dir gives the screen an image it can actually read and
        // compress.
        File photo = new File(a.getCacheDir(), "photo.png");
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            ImageIO.write(img, "png", out);
        }
        // Builds the same result intent the picker returns, with the one selected path.
        Intent picked = new BGAPhotoPickerActivity.IntentBuilder(a)
                .selectedPhotos(new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))).build();
        HeaderListener header = new HeaderListener();
        // The listener is registered before the result is delivered so the event cannot be missed,
        // and it is unregistered in finally so it does not outlive this test.
        EventBus.getDefault().register(header);
        try {
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK, picked);
            idleUntil(() -> header.count == 1);
        } finally {
            EventBus.getDefault().unregister(header);
        }
        String avatar = server.store().employee(1).getString("avatar");
        // The avatar URL points at a file the server stored on upload; the URL is passed as the
        // message so a failure prints it.
        assertTrue(avatar, avatar.startsWith(server.domain() + "/files/up-") && avatar.endsWith(".jpg"));
        assertEquals(avatar, app().getUserHeader());
        assertEquals(1, server.store().files().size());
        // The PNG was sent as a JPEG, so the screen re-encodes the picture before uploading it.
        assertEquals("image/jpeg", server.store().files().values().iterator().next().contentType);
    }

    @Test
    public void aPickedPhotoThatIsGoneIsNotUploaded() {
        PersonCenterActivity a = open();
        // The file is never created, so the path points at nothing.
        File notAPhoto = new File(a.getCacheDir(), "deleted.jpg");
        Intent picked = new BGAPhotoPickerActivity.IntentBuilder(a)
                .selectedPhotos(new ArrayList<>(Arrays.asList(notAPhoto.getAbsolutePath()))).build();
        shadowOf(a).receiveResult(pick(a), Activity.RESULT_OK, picked);
        idleUntil(() -> "图片压缩失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().files().isEmpty());
        // The avatar keeps its seeded value because nothing was uploaded.
        assertEquals(server.domain() + "/files/seed-emp1.png", server.store().employee(1).getString("avatar"));
    }

    /**
     * Taps log-out, checks the confirm dialog's question, then taps the given dialog button
     * (btn_ok or btn_cancle).
     */
    private static void logOutButton(Activity a, int button) {
        a.findViewById(R.id.logOutBtn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出当前账号吗？", ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(button).performClick();
    }

    @Test
    public void logOutAfterConfirmEndsTheSessionAndOpensTheLoginScreen() {
        PersonCenterActivity a = open();
        logOutButton(a, R.id.btn_ok);
        idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only these two flag bits are compared, so any other flags on the intent are allowed.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        // A completed log-out removes the server session, clears the app's login flag and empties
        // the stored sid.
        assertNull(server.store().sessionFor(session.sid, session.token));
        assertFalse(app().isLoginState());
        assertEquals("", new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).getValue("sid", ""));
    }

    @Test
    public void cancelKeepsTheSessionAndAFailedLogOutKeepsMeLoggedIn() {
        PersonCenterActivity a = open();
        logOutButton(a, R.id.btn_cancle);
        assertNotNull(server.store().sessionFor(session.sid, session.token));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Ending the session on the server first makes the log-out request fail, so the screen has
        // to show its failure toast and stay open.
        server.store().endSession(session);
        logOutButton(a, R.id.btn_ok);
        idleUntil(() -> "退出登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app().isLoginState());
        assertFalse(a.isFinishing());
    }

    /** 拦下 System.exit，记下退出码。 */
    static class NoExit extends SecurityManager {
        /**
         * Stays null until exit is attempted; it is volatile so the polling loop sees a value
         * written by whichever thread calls exit.
         */
        volatile Integer status;

        /**
         * Allows every other permission, so only exit is intercepted.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The code is recorded and the throw stops the JVM from actually exiting.
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void offlineSwitchAsksToReopenThenLogsOutAndQuits() throws Exception {
        PersonCenterActivity a = open();
        NoExit noExit = new NoExit();
        SecurityManager before = System.getSecurityManager();
        // Installed before the tap so that the delayed exit is caught; the previous manager is put
        // back in finally.
        System.setSecurityManager(noExit);
        try {
            a.findViewById(R.id.modeLayout).performClick();
            // The toast appears at once and the user is still logged in; the log-out and exit come
            // later.
            assertEquals("请再次打开程序！", ShadowToast.getTextOfLatestToast());
            assertTrue(app().isLoginState());
            // Polls every 50 ms for up to 10 seconds until the exit is attempted.
            long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
            while (noExit.status == null && System.nanoTime() < deadline) {
                Thread.sleep(50);
            }
        } finally {
            System.setSecurityManager(before);
        }
        // Exit code 0, then logged out and finishing, shows the whole offline switch ran.
        assertEquals(Integer.valueOf(0), noExit.status);
        assertFalse(app().isLoginState());
        assertTrue(a.isFinishing());
        // 离线模式只写入 MLog.mode 是否为离线，应用总是在线模式
        assertFalse(app().isOffLineDebug());
    }
}
