package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.R;
import com.ixnetix.master.beanRes.UserInfoRes;
import com.ixnetix.master.lib.spinnerdatepicker.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateBaseInfoActivityTest extends ProfileEditTestBase {

    private static void pickBirthday(UpdateBaseInfoActivity a, int year, int month, int day) {
        a.findViewById(R.id.selectBirthDayLayout).performClick();
        // The click shows the picker at once, so the newest dialog is the date picker and the cast
        // holds.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based as in DatePicker: updateDate(1990, 8, 7) is shown as 1990-09-07.
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedBirthdaySeniorityAndSpecialtyAreSavedAndShown() {
        openProfile();
        UpdateBaseInfoActivity a = open(R.id.updateBaseInfoLayout, UpdateBaseInfoActivity.class);
        // These values are the seed profile's, shown before anything is edited.
        assertEquals("1992-05-20", text(a, R.id.birthDayTime));
        assertEquals("5", text(a, R.id.employTime));

        pickBirthday(a, 1990, 8, 7);
        assertEquals("1990-09-07", text(a, R.id.birthDayTime));
        ((EditText) a.findViewById(R.id.employTime)).setText("6");
        ((EditText) a.findViewById(R.id.hairStyleDesc)).setText(" 烫染造型 ");
        // The counter counts the trimmed text: " 烫染造型 " is six characters with its spaces but four
        // without, against a limit of 40.
        assertEquals("4/40", text(a, R.id.hairStyleDescCount));
        save(a);
        // Saving is asynchronous, so the test waits for the screen to finish before reading the
        // results.
        idleUntil(a::isFinishing);

        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // The date is stored with a " 00:00:00" time added. The specialty is stored trimmed,
        // without the spaces typed around it.
        assertEquals("1990-09-07 00:00:00", app().getUserBirthDay());
        assertEquals("6", app().getUserWorkSeniority());
        assertEquals("烫染造型", app().getUserWorkComment());
        JSONObject e = server.store().employee(1);
        assertEquals("1990-09-07 00:00:00", e.getString("birthday"));
        UserInfoRes me = info();
        assertEquals("1990-09-07 00:00:00", me.getBirthday());
        assertEquals("6", me.getWork_seniority());
        assertEquals("烫染造型", me.getGood_at());

        // Pausing and resuming the screen held by center makes it show the saved values again,
        // with 年 appended to the seniority.
        center.pause().resume();
        assertEquals("6年", text(center.get(), R.id.hairStyleEmployTime));
        assertEquals("烫染造型", text(center.get(), R.id.hairStyleSkill));
    }

    @Test
    public void eachEmptyFieldIsRefusedInTurn() {
        openProfile();
        // Empty stored values leave every field of the edit screen blank when it opens.
        app().setUserBirthDay("");
        app().setUserWorkSeniority("");
        app().setUserWorkComment("");
        UpdateBaseInfoActivity a = open(R.id.updateBaseInfoLayout, UpdateBaseInfoActivity.class);
        save(a);
        assertEquals("请选择出生日期！", ShadowToast.getTextOfLatestToast());
        // Month 0 is January, so the birthday becomes 1995-01-15 and the next check is reached.
        pickBirthday(a, 1995, 0, 15);
        save(a);
        assertEquals("请选择从业年限！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.employTime)).setText("3");
        ((EditText) a.findViewById(R.id.hairStyleDesc)).setText("   ");
        // A specialty of only spaces counts as empty.
        save(a);
        assertEquals("说说自己的擅长吧！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The server still has the seed birthday, so none of the refused saves was sent.
        assertEquals("1992-05-20 00:00:00", server.store().employee(1).getString("birthday"));
    }
}
