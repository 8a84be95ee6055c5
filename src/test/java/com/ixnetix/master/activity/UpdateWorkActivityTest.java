package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.bean.WorkDetailBean;
import com.ixnetix.master.lib.tagview.TagView;
import com.ixnetix.master.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

public class UpdateWorkActivityTest extends AppTestBase {

    @Test
    public void editingKeepsTheOldPhotosUploadsTheNewOneAndUpdatesTheWork() throws Exception {
        logIn(1, "101");
        // Writes employee id 1 into the user_info preferences beside the log-in session.
        new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).putValue("id", "1");
        // The images are cloned so the expected list keeps the old URLs after the server's row is
        // changed in place by the save.
        JSONArray oldImages = (JSONArray) server.store().byId("works", "801").getJSONArray("images").clone();

        // 作品详情 → 右上角菜单 → 修改
        MyWorkDetailActivity detail = Robolectric.buildActivity(MyWorkDetailActivity.class,
                new Intent().putExtra("workId", "801")).setup().get();
        ListView pics = detail.findViewById(R.id.picLIst);
        // Waits until the detail screen has loaded its pictures before using the menu.
        idleUntil(() -> pics.getAdapter().getCount() > 2);
        detail.findViewById(R.id.rootRightLayout).performClick();
        // The popup is found through the application's shadow, and the update item is read from
        // its content view.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.updateLayout).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(UpdateWorkActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("801", edit.getStringExtra("workId"));
        assertTrue(edit.getSerializableExtra("initBeaseData") instanceof WorkDetailBean);

        UpdateWorkActivity a = Robolectric.buildActivity(UpdateWorkActivity.class, edit).setup().get();
        GridView face = a.findViewById(R.id.faceRadioGroup);
        GridView hair = a.findViewById(R.id.hairRadioGroup);
        // The face options arrive asynchronously; three rows mean the grid is filled.
        idleUntil(() -> face.getChildCount() == 3);
        // Idling once more lets the prefill mark the checked options after the rows exist.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // prefilled from the work: text, gender, photos, tags, hair length 短发, face shape 圆脸
        EditText content = a.findViewById(R.id.workContent);
        assertEquals("日系空气感短发", content.getText().toString());
        assertEquals(R.id.genderWoman, ((RadioGroup) a.findViewById(R.id.genderRadioGroup)).getCheckedRadioButtonId());
        BGASortableNinePhotoLayout photos = a.findViewById(R.id.snpl_moment_add_photos);
        // The old photos are shown in the same order as on the server.
        assertEquals(new ArrayList<>(oldImages.toJavaList(String.class)), photos.getData());
        assertEquals(2, ((TagView) a.findViewById(R.id.tagGroup)).getTags().size());
        assertTrue(((RadioButton) hair.getChildAt(0).findViewById(R.id.tagRadio)).isChecked());
        assertTrue(((RadioButton) face.getChildAt(0).findViewById(R.id.tagRadio)).isChecked());

        content.setText("日系空气感短发 改");
        // Index 1 of the face grid is sent as face_model "2", as checked below.
        PublishWorkActivityTest.choose(a, R.id.faceRadioGroup, 1); // 方脸
        ((RadioGroup) a.findViewById(R.id.genderRadioGroup)).check(R.id.genderMan);
        PublishWorkActivityTest.pickPhotos(a, PublishWorkActivityTest.photo("new.png"));
        PublishWorkActivityTest.publish(a);
        idleUntil(a::isFinishing);

        // RESULT_OK is what the detail screen receives later to reload itself.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(ShadowToast.showedToast("作品修改成功"));
        JSONObject w = server.store().byId("works", "801");
        assertEquals("日系空气感短发 改", w.getString("description"));
        assertEquals("2", w.getString("face_model"));
        assertEquals("1", w.getString("category_id"));
        // Checking the man button is sent as gender 1.
        assertEquals(1, w.getIntValue("gender"));
        assertEquals(Arrays.asList("1", "3"), w.getJSONArray("tag_ids").toJavaList(String.class));
        JSONArray images = w.getJSONArray("images");
        assertEquals(3, images.size());
        // The two old URLs stay first and unchanged; the new photo is appended as the third.
        assertEquals(oldImages, new JSONArray(images.subList(0, 2)));
        // The uploaded file's name is the part of its URL after the last slash, and the server
        // must have stored that file.
        assertTrue(server.store().file(images.getString(2).substring(images.getString(2).lastIndexOf('/') + 1)) != null);

        // back on the detail screen the edit shows after the reload
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, null);
        // More than three rows means the reload brought in the third image.
        idleUntil(() -> pics.getAdapter().getCount() > 3);
    }
}
