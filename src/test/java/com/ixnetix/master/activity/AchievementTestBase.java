package com.ixnetix.master.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.util.SPUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Shared setup of the achievement and salary screen tests: employee 1 (林晓) in store 101, and view helpers. */
public abstract class AchievementTestBase extends AppTestBase {

    @Before
    public void logInAsEmployee1() {
        logIn(1, "101");
        // the log-in screen saves the profile id from the info call; every v1 call sends it as employee_id
        new SPUtil(app(), "user_info", Context.MODE_MULTI_PROCESS).putValue("id", "1");
    }

    /** today + n days as yyyy-MM-dd, the form the seed's @D dates and the screens' extras take. */
    static String day(int n) {
        return LocalDate.now().plusDays(n).toString();
    }

    /** Every shown TextView text under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Row i of a list as the list draws it. */
    static List<String> row(android.widget.AbsListView list, int i) {
        return texts(list.getAdapter().getView(i, null, list));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks from..to in the shown DateRangePickerDialog and confirms. */
    static void pickRange(String from, String to) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        LocalDate f = LocalDate.parse(from);
        LocalDate t = LocalDate.parse(to);
        ((DatePicker) d.findViewById(R.id.fw_start_picker)).updateDate(f.getYear(), f.getMonthValue() - 1, f.getDayOfMonth());
        ((DatePicker) d.findViewById(R.id.fw_end_picker)).updateDate(t.getYear(), t.getMonthValue() - 1, t.getDayOfMonth());
        d.findViewById(R.id.fw_date_ok).performClick();
    }
}
