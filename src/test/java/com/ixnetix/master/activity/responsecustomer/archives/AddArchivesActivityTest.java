/*
 * Adds archives for member 301, whose detail screen starts with two archives. templateSheet taps
 * the add button and waits for the template sheet. addScreen picks a row in it, taps Done and
 * builds the add screen from the intent that Done started. TemplateForm's helpers then fill the
 * template rows by index. The tests cover a full save with an uploaded photo and the refreshed
 * total, the refusals for no template and an empty required item, a failed upload when a picked
 * file can no longer be read, and adapter rows rebound to another item reading and writing only
 * that item.
 */
package com.ixnetix.master.activity.responsecustomer.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.activity.responsecustomer.CustomerTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.responsecustomer.customerDetail.CustomerDetailActivity;
import com.ixnetix.master.adapter.TemplateItemAdapter;
import com.ixnetix.master.adapter.holder.TemplateFileHolder;
import com.ixnetix.master.adapter.holder.TemplateInputHolder;
import com.ixnetix.master.bean.TemplateItemBean;
import com.ixnetix.master.view.dialog.SelectArchivesPopwindow;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class AddArchivesActivityTest extends CustomerTestBase {

    private CustomerDetailActivity detail;

    @Before
    public void openDetail() {
        logIn(1, "101");
        Intent intent = new Intent(app(), CustomerDetailActivity.class).putExtra("memberId", 301).putExtra("memberName", "王丽");
        detail = start(CustomerDetailActivity.class, intent);
        // The total text appears once the member's archives have loaded.
        idleUntil(() -> total().equals("查询到2条档案信息"));
    }

    private String total() {
        return ((TextView) detail.findViewById(R.id.mTotal)).getText().toString();
    }

    /** Taps 添加档案 and waits for the template sheet. */
    private Dialog templateSheet() {
        detail.findViewById(R.id.mAddFile).performClick();
        // The sheet is shown after its templates load, so the wait checks both its type and that
        // it is visible.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectArchivesPopwindow && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the template at index in the sheet, Done, and opens the add screen it starts. */
    private AddArchivesActivity addScreen(Dialog sheet, int index, String title) {
        ListView list = sheet.findViewById(R.id.mArchivesList);
        // The row's inner layout is clicked on a freshly built view of that row, which marks the
        // template as chosen.
        list.getAdapter().getView(index, null, list).findViewById(R.id.mArchivesLay).performClick();
        sheet.findViewById(R.id.mDone).performClick();
        Intent start = shadowOf(detail).getNextStartedActivity();
        AddArchivesActivity add = start(AddArchivesActivity.class, start);
        // The title is set once the chosen template has loaded on the add screen.
        idleUntil(() -> title.equals(((TextView) add.findViewById(R.id.mTitle)).getText().toString()));
        return add;
    }

    @Test
    public void archiveFromATemplateIsSavedWithItsUploadedPhotoAndTheListRefreshes() throws Exception {
        Dialog sheet = templateSheet();
        assertEquals(2, ((ListView) sheet.findViewById(R.id.mArchivesList)).getAdapter().getCount());
        AddArchivesActivity add = addScreen(sheet, 0, "烫染服务档案");
        // The first template in the sheet is template 901.
        assertEquals("901", add.id);
        ((EditText) TemplateForm.row(add, 0).findViewById(R.id.mTemplateInput)).setText("染发+护理");
        // Options are sent one-based: index 1 is saved as "2", and indexes 0 and 1 are saved as
        // "1" and "2".
        TemplateForm.choose(add, 1, 1);          // 粗硬
        assertEquals("粗硬", ((TextView) TemplateForm.row(add, 1).findViewById(R.id.mNormalValue)).getText().toString());
        TemplateForm.choose(add, 2, 0, 1);       // 欧莱雅、施华蔻
        // The picked date is today, as the saved item shows.
        TemplateForm.pickDate(add, 3);
        TemplateForm.addPhoto(add, 4, "effect.jpg");

        add.findViewById(R.id.mSave).performClick();
        idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = server.store().byId("archives", 954);
        assertEquals(301, saved.getIntValue("member_id"));
        assertEquals(1, saved.getIntValue("operator_id"));
        assertEquals("烫染服务档案", saved.getString("from_name"));
        JSONArray items = saved.getJSONArray("items");
        // Even a text answer is saved as a list of one value.
        assertEquals(List.of("染发+护理"), items.getJSONObject(0).getJSONArray("tag_content"));
        assertEquals(List.of("2"), items.getJSONObject(1).getJSONArray("tag_content"));
        assertEquals(List.of("1", "2"), items.getJSONObject(2).getJSONArray("tag_content"));
        assertEquals(List.of(LocalDate.now().toString()), items.getJSONObject(3).getJSONArray("tag_content"));
        String url = items.getJSONObject(4).getJSONArray("tag_content").getString(0);
        assertNotNull(server.store().file(url.substring(url.lastIndexOf('/') + 1)));
        // After the add screen finishes, the detail screen reloads and shows the third archive.
        idleUntil(() -> total().equals("查询到3条档案信息"));
    }

    @Test
    public void aTemplateMustBeChosenAndRequiredItemsFilled() {
        Dialog sheet = templateSheet();
        // Done without a chosen template is refused and starts nothing.
        sheet.findViewById(R.id.mDone).performClick();
        assertEquals("请选择一个模板", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        AddArchivesActivity add = addScreen(sheet, 1, "护理档案");
        add.findViewById(R.id.mSave).performClick();
        assertEquals("请完善头皮状况数据", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        // The archives table still holds its three seed rows.
        assertEquals(3, server.store().table("archives").size());
    }

    @Test
    public void aPhotoThatCannotBeCompressedIsReportedAndOneAfterAnEmptyPhotoItemIsUploaded() throws Exception {
        JSONArray defs = server.store().byId("templates", 901).getJSONArray("items");
        // The copy of the photo item definition is renamed and inserted at index 4, which moves
        // 效果照片 to index 5.
        JSONObject before = (JSONObject) defs.getJSONObject(4).clone();
        before.put("tag_name", "对比照片");
        defs.add(4, before);                      // an optional photo item before 效果照片
        AddArchivesActivity add = addScreen(templateSheet(), 0, "烫染服务档案");
        ((EditText) TemplateForm.row(add, 0).findViewById(R.id.mTemplateInput)).setText("染发");
        TemplateForm.choose(add, 1, 1);
        // addPhoto returns the picked file's path, so the file can be renamed away and back.
        File photo = new File(TemplateForm.addPhoto(add, 5, "effect.jpg"));
        File away = new File(photo.getPath() + ".away");
        assertTrue(photo.renameTo(away));         // the picked file cannot be read any more
        add.findViewById(R.id.mSave).performClick();
        idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the file restored, the second save goes through: the empty photo item is passed
        // over, and the photo at index 5 is uploaded.
        assertTrue(away.renameTo(photo));
        add.findViewById(R.id.mSave).performClick();
        idleUntil(add::isFinishing);
        String url = server.store().byId("archives", 954).getJSONArray("items").getJSONObject(5).getJSONArray("tag_content").getString(0);
        assertNotNull(server.store().file(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void reboundRowsShowAndWriteOnlyTheirOwnItem() {
        AddArchivesActivity add = addScreen(templateSheet(), 0, "烫染服务档案");
        TemplateForm.choose(add, 2, 0);
        TemplateForm.choose(add, 2, 0);           // 欧莱雅 ticked, then unticked again
        // With no option ticked, the row's value text is empty.
        assertEquals("", ((TextView) TemplateForm.row(add, 2).findViewById(R.id.mNormalValue)).getText().toString());

        // Two text items, one with content and one without, and two file items, one with check_val
        // 3 and one with an empty check_val.
        List<TemplateItemBean> beans = JSON.parseArray("[{tag_type:'text',tag_content:['一']},{tag_type:'text'},"
                + "{tag_type:'file',check_val:'3'},{tag_type:'file',check_val:''}]", TemplateItemBean.class);
        // The adapter is built straight over these beans, apart from the screen's own list.
        TemplateItemAdapter adapter = new TemplateItemAdapter(add, add, beans, true);
        // View type 0 gives an input row.
        TemplateInputHolder text = (TemplateInputHolder) adapter.onCreateViewHolder(add.mItemList, 0);
        adapter.onBindViewHolder(text, 0);
        adapter.onBindViewHolder(text, 1);        // the row is recycled for the empty item
        // Rebinding to the item without content clears the text shown, so item 0's value is not
        // carried over.
        assertEquals("", text.mTemplateInput.getText().toString());
        text.mTemplateInput.setText("二");
        adapter.onBindViewHolder(text, 0);        // and back
        assertEquals(List.of("一"), beans.get(0).getTag_content());
        // The text typed while the row was bound to item 1 went to item 1 only; item 0 kept its
        // value.
        assertEquals(List.of("二"), beans.get(1).getTag_content());

        // View type 4 gives a file row.
        TemplateFileHolder file = (TemplateFileHolder) adapter.onCreateViewHolder(add.mItemList, 4);
        adapter.onBindViewHolder(file, 2);
        beans.get(2).setActionType(1);
        beans.get(2).setDatas(new ArrayList<>(List.of("/sdcard/a.jpg")));
        // A bind with the bean as payload and action type 1 adds the bean's picked paths to the
        // row.
        adapter.onBindViewHolder(file, 2, List.<Object>of(beans.get(2)));   // a picked photo is added
        adapter.onBindViewHolder(file, 2);        // full rebind
        assertEquals(List.of("/sdcard/a.jpg"), file.mPictureList.getData());
        // The item's count follows the one photo added.
        assertEquals(1, beans.get(2).getItemCount());
        adapter.onBindViewHolder(file, 3);        // recycled for an item without a count of its own
        // An item whose check_val is empty gets a limit of nine, not the limit of the item bound
        // before it.
        assertEquals(9, file.mPictureList.getMaxItemCount());
    }
}
