package com.ixnetix.master.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

/**
 * Tests of the publish-work screen: a description, hair length, face shape, tag, gender and photos
 * are filled in, then saving uploads the photos, creates a work on the test server, and shares it.
 * Static helpers act like a user: photo writes PNGs under external storage, pickPhotos taps the
 * grid's plus cell and answers with the picker's result, choose taps a radio inside a grid cell,
 * and publish taps the title bar's right action. open() waits until the hair grid shows its three
 * options before any test touches it. Other tests check the order of the validation toasts, a
 * failed upload, and photos that cannot be used.
 */
public class PublishWorkActivityTest extends AppTestBase {

    /** Logs in employee 1 of store 101 with the prefs the log-in chain leaves (id, nick name). */
    @Before
    public void signIn() {
        logIn(1, "101");
        SPUtil sp = new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS);
        sp.putValue("id", "1");
        // The nick name is set here as well as the id.
        sp.putValue("nick_name", "小王");
    }

    /** Writes a small real PNG where the picker would find it. */
    static String photo(String name) throws Exception {
        // mkdirs also succeeds when the folder already exists, so photo can be called more than
        // once.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // Gives the image one non-black pixel.
        img.setRGB(3, 3, 0xFF0000);
        ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }

    /** Taps the plus cell with the permissions granted and answers with the picker's result. */
    static void pickPhotos(Activity a, String... paths) {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        BGASortableNinePhotoLayout grid = a.findViewById(R.id.snpl_moment_add_photos);
        // The grid's last child is the plus cell, which opens the picker.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The result carries the picked paths under the extra key the screen reads.
        Intent result = new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(java.util.Arrays.asList(paths)));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
        // Runs the main looper so that the screen has handled the result before this helper
        // returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Checks option `index` of a radio grid (hair length / face shape) as the user taps it. */
    static void choose(Activity a, int gridId, int index) {
        GridView grid = a.findViewById(gridId);
        // The tap goes to the radio inside the cell at index, not to the cell itself.
        grid.getChildAt(index).findViewById(R.id.tagRadio).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void publish(Activity a) {
        a.findViewById(R.id.rootRightLayout).performClick();
    }

    private PublishWorkActivity open() {
        PublishWorkActivity a = Robolectric.buildActivity(PublishWorkActivity.class).setup().get();
        GridView hair = a.findViewById(R.id.hairRadioGroup);
        // The hair grid is filled asynchronously; three children means its options are in.
        idleUntil(() -> hair.getChildCount() == 3);
        return a;
    }

    @Test
    public void publishingUploadsThePhotosCreatesTheWorkAndSharesInTurn() throws Exception {
        PublishWorkActivity a = open();
        GridView tags = a.findViewById(R.id.tagGridView);
        assertEquals(4, tags.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.workContent)).setText("  渐变奶茶色长卷发 ");
        // The counter counts the trimmed text: "渐变奶茶色长卷发" is 8 characters, out of at most 100.
        assertEquals("8/100", ((android.widget.TextView) a.findViewById(R.id.workContentCount)).getText().toString());
        // The third option (index 2) in each grid is stored as id "3" in the saved work.
        choose(a, R.id.hairRadioGroup, 2);           // 长发
        choose(a, R.id.faceRadioGroup, 2);           // 瓜子脸
        // The tag at position 1 is saved as tag id "2".
        tags.performItemClick(tags.getChildAt(1), 1, 1); // 韩式
        ((RadioGroup) a.findViewById(R.id.genderRadioGroup)).check(R.id.genderWoman);
        pickPhotos(a, photo("a.png"), photo("b.png"));
        // Turns on all three share targets, so sharing happens in turn after the work is created.
        a.findViewById(R.id.myWeixinCircleLayout).performClick();
        a.findViewById(R.id.myWeixinFriendLayout).performClick();
        a.findViewById(R.id.myQQLayout).performClick();
        // The work count before publishing, so the test can check that exactly one work was added.
        int before = server.store().table("works").size();

        publish(a);
        // WeChat (not installed here) ends at once; then QQ opens its share screen and answers
        idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult qq = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10103, qq.requestCode);
        // The success toast is already shown, but the screen stays open until the QQ share
        // answers.
        assertEquals("作品添加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // An OK answer with no data from the share screen is enough for the screen to finish.
        shadowOf(a).receiveResult(qq.intent, Activity.RESULT_OK, null);
        idleUntil(a::isFinishing);
        assertTrue(ShadowToast.showedToast("QQ分享成功"));

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONArray works = server.store().table("works");
        assertEquals(before + 1, works.size());
        JSONObject w = works.getJSONObject(works.size() - 1);
        assertEquals("渐变奶茶色长卷发", w.getString("description"));
        assertEquals("3", w.getString("category_id"));
        assertEquals("3", w.getString("face_model"));
        // Choosing the woman option saves gender 2.
        assertEquals(2, w.getIntValue("gender"));
        assertEquals(1, w.getIntValue("employee_id"));
        assertArrayEquals(new Object[]{"2"}, w.getJSONArray("tag_ids").toArray());
        JSONArray images = w.getJSONArray("images");
        assertEquals(2, images.size());
        for (Object u : images) {   // each photo was compressed (JPEG) and is served back at its URL
            try (InputStream in = new URL((String) u).openStream()) {
                // Only the first two bytes are read and checked.
                byte[] head = new byte[2];
                assertEquals(2, in.read(head));
                assertEquals((byte) 0xFF, head[0]);
                assertEquals((byte) 0xD8, head[1]);
            }
        }
    }

    @Test
    public void eachMissingFieldStopsPublishingWithItsToast() throws Exception {
        PublishWorkActivity a = open();
        publish(a);
        assertEquals("写点儿什么吧!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.workContent)).setText("短发");
        publish(a);
        assertEquals("请选择发长", ShadowToast.getTextOfLatestToast());
        choose(a, R.id.hairRadioGroup, 0);
        publish(a);
        assertEquals("请选择脸型", ShadowToast.getTextOfLatestToast());
        choose(a, R.id.faceRadioGroup, 0);
        publish(a);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aFailedUploadStopsBeforeTheWorkIsCreated() throws Exception {
        PublishWorkActivity a = open();
        ((EditText) a.findViewById(R.id.workContent)).setText("短发");
        choose(a, R.id.hairRadioGroup, 0);
        choose(a, R.id.faceRadioGroup, 0);
        pickPhotos(a, photo("c.png"));
        int before = server.store().table("works").size();
        // With the server stopped, the photo upload fails before any work can be created.
        server.stop(); // the upload cannot reach the server
        publish(a);
        idleUntil(() -> "上传图片失败,请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // No work was added, so a failed upload stops the flow before the create request.
        assertEquals(before, server.store().table("works").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the file for real, so a text file is no picture
    public void aPhotoThatCannotBeUsedEndsTheSpinnerWithItsToast() throws Exception {
        File notAnImage = new File(photo("e.png"));
        // e.png is overwritten with text, so it keeps its name but is no longer a picture.
        java.nio.file.Files.write(notAnImage.toPath(), "not a picture".getBytes());
        File gone = new File(photo("f.png"));
        assertTrue(gone.delete()); // picked, then removed from the disk
        // Each case pairs a picked path with the toast it must end on: one undecodable, one
        // missing.
        String[][] cases = {{notAnImage.getPath(), "图片压缩失败，请重新选择"}, {gone.getPath(), "图片不存在，请重新选择"}};
        for (String[] c : cases) {
            // Each case gets a fresh screen, so the first case's state cannot affect the second.
            PublishWorkActivity a = open();
            ((EditText) a.findViewById(R.id.workContent)).setText("短发");
            choose(a, R.id.hairRadioGroup, 0);
            choose(a, R.id.faceRadioGroup, 0);
            pickPhotos(a, c[0]);
            publish(a);
            idleUntil(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
            // Whatever the cause, the failure also closes the loading dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
