/*
 * Tests the salary screen, computing the expected values from the fake server's seed rather than
 * hard-coding them. commission sums employee 1's share of done orders by month and type, and
 * record finds that month's salary row. assertSalary compares every field with these sources,
 * including the real wage built from them. The arrows move one month at a time within the current
 * month and the five before it. A month without a salary row shows zeros and a toast.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

public class MySalaryActivityTest extends AchievementTestBase {

    private MySalaryActivity a;

    private View v() {
        return a.getWindow().getDecorView();
    }

    private void showMonth(YearMonth m) {
        // The month label uses YearMonth's own yyyy-MM form, so the wait compares against
        // m.toString().
        idleUntil(() -> text(v(), R.id.yearMothSelect).equals(m.toString()));
    }

    private void back(YearMonth to) {
        a.findViewById(R.id.runLeftBtn).performClick();
        showMonth(to);
    }

    /** Employee 1's commission in month m of the given order types, summed from the stored done orders. */
    private String commission(YearMonth m, Integer... types) {
        BigDecimal t = BigDecimal.ZERO;
        for (JSONObject o : server.store().rows("orders")) {
            // Skips orders that are not done (status 1), were not created in month m (created_at
            // prefix), or are not of one of the given types.
            if (o.getIntValue("status") != 1 || !o.getString("created_at").startsWith(m.toString())
                    || !Arrays.asList(types).contains(o.getIntValue("order_type"))) {
                continue;
            }
            for (Object item : o.getJSONArray("items")) {
                for (Object e : ((JSONObject) item).getJSONArray("employees")) {
                    if (((JSONObject) e).getIntValue("employee_id") == 1) {
                        // An order may have several items, each shared among several employees;
                        // only employee 1's amounts are added.
                        t = t.add(((JSONObject) e).getBigDecimal("amount"));
                    }
                }
            }
        }
        // setScale(2) without a rounding mode throws ArithmeticException if the sum has more than
        // two decimals.
        return t.setScale(2).toPlainString();
    }

    private JSONObject record(YearMonth m) {
        for (JSONObject s : server.store().rows("salaries")) {
            if (s.getIntValue("employee_id") == 1 && s.getString("month").equals(m.toString())) {
                return s;
            }
        }
        // A missing seed row fails the test rather than comparing against nothing.
        throw new AssertionError("no seed salary for " + m);
    }

    private void assertSalary(YearMonth m) {
        JSONObject r = record(m);
        // The four buckets are type 0 for project, 1 for package, 2 and 3 together for card, and 5
        // for goods.
        List<String> c = Arrays.asList(commission(m, 0), commission(m, 1), commission(m, 2, 3), commission(m, 5));
        assertEquals(c, Arrays.asList(text(v(), R.id.mProjectCommission), text(v(), R.id.mPackageCommission),
                text(v(), R.id.mCardCommission), text(v(), R.id.mGoodsCommission)));
        BigDecimal deduct = r.getBigDecimal("deduct_amount").setScale(2);
        // The real wage is base + bonus + subsection commission − deduction − withholding, plus
        // the four commissions added below.
        BigDecimal fin = r.getBigDecimal("baseSalary").add(r.getBigDecimal("bonus_amount"))
                .add(r.getBigDecimal("subsection_commission_amount")).subtract(deduct).subtract(r.getBigDecimal("withholding_amount"));
        for (String x : c) {
            fin = fin.add(new BigDecimal(x));
        }
        assertEquals(r.getBigDecimal("baseSalary").setScale(2).toPlainString(), text(v(), R.id.mBasicWage));
        assertEquals(r.getBigDecimal("bonus_amount").setScale(2).toPlainString(), text(v(), R.id.mOtherBonus));
        // A deduction shows with a leading minus unless it is zero, so 50 becomes "-50.00".
        assertEquals(deduct.signum() == 0 ? "0.00" : "-" + deduct.toPlainString(), text(v(), R.id.mAttendanceDeduction));
        assertEquals(fin.setScale(2).toPlainString(), text(v(), R.id.mRealWage));
        assertEquals(r.getString("comment"), text(v(), R.id.mComment));
        // The period shows the first day as yyyy/MM/dd, a dash, then the last day of the month as
        // MM/dd.
        assertEquals(m.atDay(1).toString().replace('-', '/') + "-" + m.atEndOfMonth().toString().substring(5).replace('-', '/'),
                text(v(), R.id.mTimeDetail));
    }

    @Test
    public void myMonthsSalaryAndTheMonthBefore() {
        YearMonth now = YearMonth.now();
        a = Robolectric.buildActivity(MySalaryActivity.class).setup().get();
        // The screen opens on the current month.
        showMonth(now);
        assertSalary(now);
        back(now.minusMonths(1));
        assertSalary(now.minusMonths(1)); // bonus 200, attendance deduction 50
        assertEquals("-50.00", text(v(), R.id.mAttendanceDeduction));
    }

    @Test
    public void theArrowsStayInTheLastSixMonthsAndAMonthWithoutSalaryShowsBlank() {
        YearMonth now = YearMonth.now();
        a = Robolectric.buildActivity(MySalaryActivity.class).setup().get();
        showMonth(now);
        // There is no month after the current one, so the right arrow only shows a toast.
        a.findViewById(R.id.runRightBtn).performClick();
        assertEquals("暂无下一个月工资", ShadowToast.getTextOfLatestToast());
        back(now.minusMonths(1));
        back(now.minusMonths(2));
        back(now.minusMonths(3)); // the seed has no salary for it: the server answers 404
        assertEquals("暂无" + now.minusMonths(3) + "工资", ShadowToast.getTextOfLatestToast());
        // The fields of a month without a salary are reset to "0.00".
        for (int id : new int[]{R.id.mProjectCommission, R.id.mBasicWage, R.id.mAttendanceDeduction, R.id.mRealWage}) {
            assertEquals("0.00", text(v(), id));
        }
        back(now.minusMonths(4));
        back(now.minusMonths(5));
        // The sixth month back is the limit, so this tap is refused and the label stays put.
        a.findViewById(R.id.runLeftBtn).performClick();
        assertEquals("暂无上一个月工资", ShadowToast.getTextOfLatestToast());
        assertEquals(now.minusMonths(5).toString(), text(v(), R.id.yearMothSelect));
    }
}
