/*
 * Drives the archive detail and edit screen under Robolectric against the server and store from
 * CustomerTestBase. Setup opens member 301's detail screen, taps the first archive row (archive
 * 951) and starts the activity that tap recorded. The first mEdit tap turns editing on and the
 * second submits, so tests tap it once, change rows through TemplateForm, then tap again. Results
 * are read from toasts, from whether the screen finishes, and from archive 951 in the server
 * store. A save with photos uploads them before the required-field check, so a refused save can
 * still have uploaded a new photo.
 */
package com.ixnetix.master.activity.responsecustomer.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ixnetix.master.activity.responsecustomer.CustomerTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.responsecustomer.customerDetail.CustomerDetailActivity;
import com.ixnetix.master.lib.spinnerdatepicker.DatePickerDialog;
import com.ixnetix.master.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class ArchivesDetailEditActivityTest extends CustomerTestBase {

    /**
     * Detail screen whose archives list launches the screen under test; the launch intent is read
     * from its shadow.
     */
    private CustomerDetailActivity detail;
    private ArchivesDetailEditActivity screen;

    /** 王丽's detail, archives tab, tap the first archive (951) and open the screen it starts. */
    @Before
    public void openTheNewestArchive() {
        logIn(1, "101");
        Intent intent = new Intent(app(), CustomerDetailActivity.class).putExtra("memberId", 301).putExtra("memberName", "王丽");
        detail = start(CustomerDetailActivity.class, intent);
        RecyclerView files = ((SuperRecyclerView) detail.findViewById(R.id.mFileList)).getRecyclerView();
        // Waits for both archives, then measures and lays the list out on a fixed 480x1600 area so
        // its rows exist as child views and the first can be clicked.
        idleUntil(() -> files.getAdapter().getItemCount() == 2);
        files.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 480, 1600);
        files.getChildAt(0).performClick();
        // The click only records an intent on the detail activity, and starting it here gives a
        // live screen.
        screen = start(ArchivesDetailEditActivity.class, shadowOf(detail).getNextStartedActivity());
        // Five template items mean the archive has loaded, and the tests address rows 0 to 4 by
        // these positions.
        idleUntil(() -> screen.itemBeans.size() == 5);
    }

    /**
     * Row 0's text input holds the required service content, and clearing it causes the refusal
     * toast.
     */
    private EditText input() {
        return TemplateForm.row(screen, 0).findViewById(R.id.mTemplateInput);
    }

    @Test
    public void archiveIsShownReadOnlyThenEditedWithAnAddedPhoto() throws Exception {
        assertEquals("精剪+头皮护理", input().getText().toString());
        assertEquals("细软", ((TextView) TemplateForm.row(screen, 1).findViewById(R.id.mNormalValue)).getText().toString());
        // Rows load read-only, and only the mEdit tap enables them and changes that button's
        // label.
        assertFalse(input().isEnabled());
        screen.findViewById(R.id.mEdit).performClick();
        assertEquals("完成", ((TextView) screen.findViewById(R.id.mEdit)).getText().toString());
        input().setText("精剪+染发");
        // Option index 2 is saved as "3" (see the check below), so stored choice values are one
        // higher than sheet indexes.
        TemplateForm.choose(screen, 1, 2);   // 正常
        TemplateForm.addPhoto(screen, 4, "after.jpg");

        screen.findViewById(R.id.mEdit).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // Items come back in row order, so item indexes match the row positions used above.
        JSONArray items = server.store().byId("archives", 951).getJSONArray("items");
        assertEquals(List.of("精剪+染发"), items.getJSONObject(0).getJSONArray("tag_content"));
        assertEquals(List.of("3"), items.getJSONObject(1).getJSONArray("tag_content"));
        // Row 2 was not touched, and its values 1 and 2 show that unchanged items are sent back as
        // they were.
        assertEquals(List.of("1", "2"), items.getJSONObject(2).getJSONArray("tag_content"));
        JSONArray photos = items.getJSONObject(4).getJSONArray("tag_content");
        // Two photos: the seeded one kept and after.jpg newly uploaded.
        assertEquals(2, photos.size());
        // The kept photo is stored as an absolute URL built from the base address with its
        // trailing slash removed.
        assertEquals(server.baseAddress().replaceAll("/$", "") + "/files/seed-a951.png", photos.getString(0));
        // The edit updates archive 951 in place, and the table still holds three archives.
        assertEquals(3, server.store().table("archives").size());
    }

    @Test
    public void aClearedRequiredItemIsRefusedAndNothingChanges() {
        screen.findViewById(R.id.mEdit).performClick();
        input().setText("");
        screen.findViewById(R.id.mEdit).performClick();
        // Waits on the toast rather than on finishing, because a refused save leaves the screen
        // open.
        idleUntil(() -> "请填写服务内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The stored service content is unchanged after the refusal.
        assertEquals(List.of("精剪+头皮护理"), server.store().byId("archives", 951).getJSONArray("items").getJSONObject(0).getJSONArray("tag_content"));
    }

    /** Taps 完成 and waits for the message it ends with. */
    private void done() {
        // Counting toasts first lets the wait end on any new toast, even one with the same text as
        // the last.
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(R.id.mEdit).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > shown);
    }

    @Test
    public void failedSavesAreReportedAndTheirRetryKeepsEachPhotoOnce() throws Exception {
        screen.findViewById(R.id.mEdit).performClick();
        File photo = new File(TemplateForm.addPhoto(screen, 4, "after.jpg"));
        File away = new File(photo.getPath() + ".away");
        // With the picked file gone, the save must stop with the upload-failure toast.
        assertTrue(photo.renameTo(away));         // the picked file cannot be compressed
        done();
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        // After the failure, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Putting the file back lets the next attempt upload it.
        assertTrue(away.renameTo(photo));
        input().setText("");
        done();                                   // uploaded, then refused
        assertEquals("请填写服务内容", ShadowToast.getTextOfLatestToast());
        // In the photo grid the first cell is the stored photo, and its second child is the
        // control that removes it.
        RecyclerView grid = TemplateForm.row(screen, 4).findViewById(R.id.mPictureList);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();   // the stored photo is removed
        done();                                   // only the new one is uploaded, then refused
        input().setText("精剪+染发");
        // Only once the required input is filled again does the save go through and finish the
        // screen.
        screen.findViewById(R.id.mEdit).performClick();
        idleUntil(screen::isFinishing);
        JSONArray photos = server.store().byId("archives", 951).getJSONArray("items").getJSONObject(4).getJSONArray("tag_content");
        // One photo remains: the seeded one was removed, and the new one is stored once although
        // it was uploaded on two earlier attempts.
        assertEquals(1, photos.size());
        assertNotEquals(server.baseAddress().replaceAll("/$", "") + "/files/seed-a951.png", photos.getString(0));
    }

    @Test
    public void aDateCanBeMovedEarlierButNothingIsSavedBeforeTheArchiveHasLoaded() {
        screen.findViewById(R.id.mEdit).performClick();
        TemplateForm.row(screen, 3).findViewById(R.id.mSelectValue).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the row shows 2000-05-20.
        picker.getDatePicker().updateDate(2000, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's click reaches the dialog through the main looper, so the looper
        // must idle before the row text changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-05-20", ((TextView) TemplateForm.row(screen, 3).findViewById(R.id.mNormalValue)).getText().toString());

        synchronized (server.store()) {           // the stand-in holds its answer to the detail request
            ArchivesDetailEditActivity early = start(ArchivesDetailEditActivity.class, new Intent(app(), ArchivesDetailEditActivity.class)
                    .putExtra("id", "951").putExtra("memberId", 301));
            // The edit and done taps both run before this second screen's detail answer arrives,
            // so the save must be refused with the data-error toast.
            early.findViewById(R.id.mEdit).performClick();
            early.findViewById(R.id.mEdit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("数据异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        }
        // Once the lock is released the held detail answer arrives, and waiting until quiet lets
        // any late save reach the store before the check.
        idleUntilQuiet();
        // Archive 951 still has five items, so the early screen sent nothing that replaced them.
        assertEquals(5, server.store().byId("archives", 951).getJSONArray("items").size());
    }
}
