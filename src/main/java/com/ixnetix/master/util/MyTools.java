/*
 * Stateless static helpers for screen metrics, calendar arithmetic, Chinese date, weekday and
 * price text, phone masking, MD5 hex, the app version and the clipboard. The date methods go
 * through getTimeFormatLong and stringToDate, so all formatting and parsing use Locale.CHINA and
 * the device's default time zone.
 */
package com.ixnetix.master.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具: 屏幕尺寸, 日期, 金额格式, 手机号, 签名, 版本号, 剪贴板.
 */
public class MyTools {

    /**
     * Indexed 0 to 6 from Sunday, the same order as Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /*************** 屏幕 ***************/

    /** 屏幕宽度 (px) */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /** px 转 dp */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 5px at density 1.5 gives 3.33 + 0.5, which
        // truncates to 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /*************** 日期 ***************/

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份, 1-12 */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0 for January, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** 当前日 (day of month) */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** 某年某月的天数 (month 1-12) */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing the calendar drops the current time fields, so only the given year and month
        // decide the result.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Converts the 1-12 month back to Calendar's 0-based field. The calendar is lenient, so
        // out-of-range months roll into a neighbouring year.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Actual maximum for that month: February gives 28, or 29 in a leap year.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 某年某月的天数 (month 1-12), the same as getDaysByYearMonth */
    public static int getMonthDaysCount(int year, int month) {
        return getDaysByYearMonth(year, month);
    }

    /** 本月最后一天 */
    public static int getMonthDayNumber() {
        return getDaysByYearMonth(getCurrentYear(), getCurrentMonth());
    }

    /** 按格式格式化时间戳 (毫秒) */
    public static String getTimeFormatLong(String pattern, long millis) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 今天, yyyy-MM-dd */
    public static String getCurrentDayTime() {
        return getTimeFormatLong("yyyy-MM-dd", System.currentTimeMillis());
    }

    /** days 天后的日期 */
    public static String getDaysNearNowByNumber(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // add() carries overflow into the month and year, and a negative days value goes
        // backwards.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getTimeFormatLong(pattern, calendar.getTimeInMillis());
    }

    public static Date stringToDate(String date, String pattern) throws ParseException {
        if (date == null) {
            // Null becomes a ParseException, so callers handle one exception type for both missing
            // and bad text.
            throw new ParseException("null", 0);
        }
        // The default formatter is lenient, so an out-of-range month or day rolls over instead of
        // failing.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }

    /** 周岁 from a yyyy-MM-dd birthday; 0 when empty or unreadable */
    public static int getAgeByBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        Date date;
        try {
            date = stringToDate(birthday, "yyyy-MM-dd");
        } catch (ParseException e) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        // A birthday in the future gives 0 instead of a negative age.
        if (birth.after(now)) {
            return 0;
        }
        // Year difference first; it is reduced below if this year's birthday is still ahead, e.g.
        // birth month 5 day 20 and today month 5 day 10 lose one year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日还没到
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 星期几, week 0 = 星期日 … 6 = 星期六 */
    public static String getWeek(int week) {
        // The double modulo wraps any int: -1 gives ((-1 % 7) + 7) % 7 = 6, 星期六, and 8 gives 1,
        // 星期一.
        return WEEKS[((week % 7) + 7) % 7];
    }

    /** 星期几 of a yyyy-MM-dd date; "" when unreadable */
    public static String getWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(stringToDate(date, "yyyy-MM-dd"));
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEKS. A null date
            // also ends up as "" through the ParseException.
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /*************** 格式 ***************/

    /** 手机号中间四位打码: 13812345678 → 138****5678; other text is returned as is, null as "" */
    public static String getFormatMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        String m = mobile.trim();
        // Only exactly 11 digits after trimming are masked; substring(7) keeps the last four.
        if (m.length() == 11 && TextUtils.isDigitsOnly(m)) {
            return m.substring(0, 3) + "****" + m.substring(7);
        }
        return m;
    }

    /** 金额保留两位小数: "12.5" → "12.50"; text that is not a number gives "0.00" */
    public static String getPriceTwoDecimal(String price) {
        if (price == null) {
            return "0.00";
        }
        try {
            // Parsing the text into BigDecimal avoids binary float error; HALF_UP turns "2.345"
            // into "2.35", and toPlainString avoids exponent notation. Empty text throws and gives
            // "0.00".
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /** 32位小写MD5 (UTF-8) */
    public static String getMD5_32(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null is hashed as the empty string, not rejected.
            byte[] digest = md.digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff stops sign extension, so byte -1 prints as "ff"; 16 bytes give
                // 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /*************** 应用 ***************/

    /** 版本名 (versionName); "" when unknown */
    public static String getVersionStr(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Flag 0 requests no extra package data; a null versionName also maps to "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 复制到剪贴板 */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The toast appears only when the clipboard service was found and the text was set.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtil.toast(context, "已复制到剪贴板");
        }
    }
}
