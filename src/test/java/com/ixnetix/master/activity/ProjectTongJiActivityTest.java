/*
 * Tests the project statistics table for employee 1 at store 101, from yesterday to today: each
 * project's sales count and total, split into cash, card and package. The rows are read from the
 * data list, and the project numbers from the panel's separate left column, which findColumn
 * locates.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnetix.master.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class ProjectTongJiActivityTest extends AchievementTestBase {

    @Test
    public void theTableListsMyProjectsWithTheirSalesByPayment() {
        // employee 1, store 101, yesterday..today: 精剪 168 cash (5001) + 98 cash (5002), 头皮护理 128 card (5001),
        // 烫发 580 package (5003)
        Intent i = new Intent(app(), ProjectTongJiActivity.class).putExtra("from", day(-1)).putExtra("to", day(0));
        ProjectTongJiActivity a = Robolectric.buildActivity(ProjectTongJiActivity.class, i).setup().get();
        ListView data = (ListView) a.findViewById(R.id.mDataList);
        // Three projects have sales in the range, and the test waits until all three rows are
        // loaded.
        idleUntil(() -> data.getAdapter().getCount() == 3);
        // The columns are name, count, sales, cash, card and package; 精剪 sold twice, for 168+98 =
        // 266, all of it cash.
        assertEquals(Arrays.asList("精剪", "2", "266.0", "266.0", "0.0", "0.0"), row(data, 0));
        assertEquals(Arrays.asList("头皮护理", "1", "128.0", "0.0", "128.0", "0.0"), row(data, 1));
        assertEquals(Arrays.asList("烫发", "1", "580.0", "0.0", "0.0", "580.0"), row(data, 2));
        View panel = a.findViewById(R.id.mPanelList);
        // The first seven texts in the panel are its header cells.
        assertEquals(Arrays.asList("编号", "项目名称", "销售数量", "销售业绩", "现金类", "划卡类", "套餐类"), texts(panel).subList(0, 7));
        ListView skus = findColumn(panel, data);
        assertEquals(3, skus.getAdapter().getCount());
        // The left column holds the project numbers, row for row with the data list.
        assertEquals(Arrays.asList("P011"), row(skus, 0));
        assertEquals(Arrays.asList("P012"), row(skus, 2));
    }

    /** The panel's left column: the list in the panel besides the data list. */
    private static ListView findColumn(View v, ListView data) {
        // Searches depth first and returns the first ListView that is not the data list, or null
        // if there is none.
        if (v instanceof ListView && v != data) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findColumn(((ViewGroup) v).getChildAt(i), data);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
