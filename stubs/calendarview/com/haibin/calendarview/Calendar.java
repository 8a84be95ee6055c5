// Stand-in for the CalendarView library (com.haibin.calendarview): Calendar, one day of the
// calendar with its scheme marks, as activity/MyArrangeWorkActivity uses it.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日历中的一天。month 从 1 开始；getWeek() 为 0 = 星期日 … 6 = 星期六。
 * scheme / schemeColor / workTime / schemes 为该天的标记（班次名称、颜色、时间等）。
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private String workTime;
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** 0 = 星期日 … 6 = 星期六 */
    public int getWeek() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public void addScheme(Scheme scheme) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(scheme);
    }

    public void addScheme(int schemeColor, String scheme) {
        Scheme s = new Scheme();
        s.shcemeColor = schemeColor;
        s.scheme = scheme;
        addScheme(s);
    }

    boolean sameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    /** 复制日期，并带上 schemeCalendar（可为 null）中的标记。 */
    static Calendar of(int y, int m, int d, Calendar schemeCalendar) {
        Calendar c = new Calendar();
        c.year = y;
        c.month = m;
        c.day = d;
        if (schemeCalendar != null) {
            c.scheme = schemeCalendar.scheme;
            c.schemeColor = schemeCalendar.schemeColor;
            c.workTime = schemeCalendar.workTime;
            c.schemes = schemeCalendar.schemes;
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return sameDay(c.year, c.month, c.day);
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
    }

    /** 多标记中的一个标记（颜色 + 文字）。 */
    public static class Scheme implements Serializable {
        int shcemeColor;
        String scheme;

        public Scheme() {
        }
    }
}
