package com.ixnetix.master.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.ixnetix.master.R;
import com.ixnetix.master.view.aachartcore.AAChartCreator.AASeriesElement;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AADataElement;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAOptions;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAPie;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The charts' page does not load under Robolectric, so these check the options handed to each chart. */
public class YejiZhanbiActivityTest extends AchievementTestBase {

    private YejiZhanbiActivity open() {
        // The range is passed to the screen as its from and to extras.
        Intent i = new Intent(app(), YejiZhanbiActivity.class).putExtra("from", day(-1)).putExtra("to", day(0));
        YejiZhanbiActivity a = Robolectric.buildActivity(YejiZhanbiActivity.class, i).setup().get();
        ListView table = (ListView) a.findViewById(R.id.mXiangMuList);
        // All four conditions must hold together, since the loads finish in no set order.
        idleUntil(() -> a.keshuQushiModel.aa_toAAOptions().series != null && a.laodongModel1.aa_toAAOptions().series != null
                && table.getAdapter().getCount() > 0 && a.laodongOptions2.series != null);
        return a;
    }

    private static List<Float> ys(AAOptions o) {
        List<Float> out = new ArrayList<>();
        // Only the first series is read, and each of its points is cast to AADataElement.
        for (Object e : ((AASeriesElement) o.series[0]).data) {
            out.add(((AADataElement) e).y);
        }
        return out;
    }

    private static List<String> names(AAOptions o) {
        List<String> out = new ArrayList<>();
        for (Object s : o.series) {
            out.add(((AASeriesElement) s).name);
        }
        return out;
    }

    @Test
    public void theFourChartsShowMyFiguresOfTheRange() {
        // employee 1, store 101: yesterday 5001 (精剪 168 cash 指定, 头皮护理 128 card 非指定) and 5002 (精剪 98 cash 内创),
        // today 5003 (烫发 580 package 指定)
        YejiZhanbiActivity a = open();
        // substring(5) drops the year and dash, leaving the MM-dd form the axes use.
        String d1 = day(-1).substring(5), d0 = day(0).substring(5);
        AAOptions clients = a.keshuQushiModel.aa_toAAOptions();
        assertArrayEquals(new String[]{d1, d0}, clients.xAxis.categories);
        // Yesterday had two orders (5001 and 5002) and today one (5003). The remaining eight
        // columns are zero padding.
        assertEquals(Arrays.asList(2f, 1f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f), ys(clients)); // padded to ten columns

        // The pie's data are name and count pairs.
        Object[][] pie = (Object[][]) ((AAPie) a.xiangMuModel.aa_toAAOptions().series[0]).data;
        // 指定 counts two: the 精剪 in 5001 and the 烫发 in 5003. 非指定 and 内创 each count one.
        assertEquals(Arrays.asList("指定", 2), Arrays.asList(pie[0]));
        assertEquals(Arrays.asList("非指定", 1), Arrays.asList(pie[1]));
        assertEquals(Arrays.asList("内创", 1), Arrays.asList(pie[2]));
        ListView table = (ListView) a.findViewById(R.id.mXiangMuList);
        assertEquals(3, table.getAdapter().getCount());
        // The three middle columns follow the pie's 指定, 非指定 and 内创 counts per category. 剪发 has one
        // 指定 (168) and one 内创 (98), for a total of 266.00.
        assertEquals(Arrays.asList("剪发", "1.00", "0.00", "1.00", "266.00"), row(table, 0));
        assertEquals(Arrays.asList("护理", "0.00", "1.00", "0.00", "128.00"), row(table, 1));
        assertEquals(Arrays.asList("烫染", "1.00", "0.00", "0.00", "580.00"), row(table, 2));

        AAOptions labour = a.laodongModel1.aa_toAAOptions();
        assertArrayEquals(new String[]{"剪发", "烫染", "护理"}, labour.xAxis.categories); // every seed category
        // Totals per category: 168 + 98 = 266 for 剪发, 580 for 烫染 and 128 for 护理.
        assertEquals(Arrays.asList(266f, 580f, 128f), ys(labour));

        assertArrayEquals(new String[]{d1, d0}, a.laodongOptions2.xAxis.categories);
        assertEquals(Arrays.asList("项目数", "现金类业绩", "劳动业绩"), names(a.laodongOptions2));
        AASeriesElement[] s = Arrays.copyOf(a.laodongOptions2.series, 3, AASeriesElement[].class);
        // Project count: yesterday 3 (two items in 5001 and one in 5002), today 1.
        assertArrayEquals(new Object[]{3f, 1f}, s[0].data);
        // Cash-type performance: yesterday 168 + 98 = 266 from cash payments, today 0 because 5003
        // was paid by package.
        assertArrayEquals(new Object[]{266f, 0f}, s[1].data);
        // Labour: yesterday 266 + 128 = 394, today 580.
        assertArrayEquals(new Object[]{394f, 580f}, s[2].data);
    }

    @Test
    public void theTogglesRedrawTheSeriesAtOnceFromTheLoadedData() {
        YejiZhanbiActivity a = open();
        a.findViewById(R.id.mChose1).performClick(); // 项目数 off
        a.findViewById(R.id.mChose8).performClick(); // 提成 on: yesterday 33.6 + 19.2 + 19.6, today 87
        assertEquals(Arrays.asList("现金类业绩", "劳动业绩", "提成"), names(a.laodongOptions2));
        // With 项目数 off, 提成 is the third series: 33.6 + 19.2 + 19.6 = 72.4 yesterday, and 87 today.
        assertArrayEquals(new Object[]{72.4f, 87f}, ((AASeriesElement) a.laodongOptions2.series[2]).data);
        // Switching 项目数 back on puts it first again, ahead of the other series rather than after
        // them.
        a.findViewById(R.id.mChose1).performClick();
        assertEquals(Arrays.asList("项目数", "现金类业绩", "劳动业绩", "提成"), names(a.laodongOptions2));
    }

    @Test
    public void aRangeWithoutFiguresEmptiesTheSecondLabourChart() {
        YejiZhanbiActivity a = open();
        a.findViewById(R.id.mChange).performClick();
        pickRange(day(5), day(6));
        // The reload for the new range ends with no series in the second labour chart.
        idleUntil(() -> a.laodongOptions2.series.length == 0);
        assertEquals(day(5) + "~" + day(6), a.mDateRange.getText().toString());
        assertEquals(0, a.laodongOptions2.xAxis.categories.length);
        a.findViewById(R.id.mChose8).performClick(); // a toggle draws nothing of the old range either
        assertEquals(0, a.laodongOptions2.series.length);
    }
}
