/*
 * Formats timestamps as Chinese display strings and builds year, month and day lists for date
 * pickers. Every time argument first passes through millis, so seconds and milliseconds can be
 * mixed. Formatting uses the device's default time zone. Relative labels compare calendar days
 * through dayDiff rather than elapsed hours.
 */
package com.dralalia.xldutils.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间的显示与日期选择器的列表。
 * 时间参数是毫秒；小于 1e11 的值当作秒（服务器有时给秒）。
 */
public class TimeUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because that field runs from 1 for Sunday to 7
     * for Saturday.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TimeUtils() {
    }

    private static long millis(long time) {
        // A ten-digit seconds count such as 1,500,000,000 is below 1e11, so it is multiplied by
        // 1000. Millisecond values are far above the threshold and pass unchanged.
        return time < 100000000000L ? time * 1000 : time;
    }

    private static String format(String pattern, long time) {
        // SimpleDateFormat is not thread-safe, so creating a new one per call avoids sharing one
        // instance between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis(time)));
    }

    /** 时刻，如 "08:05" */
    public static String formatTime(long time) {
        return format("HH:mm", time);
    }

    /** 日期，如 "2017-06-16" */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** 日期和时刻，如 "2017-06-16 08:05" */
    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** 日期和时刻到秒，如 "2017-06-16 08:05:09" */
    public static String formatFullTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** 评价时间，如 "2017.06.16" */
    public static String formatEvaluateTime(long time) {
        return format("yyyy.MM.dd", time);
    }

    /** 消息时间：今天只显示时刻，昨天显示 "昨天 08:05"，今年显示 "06-16 08:05"，更早显示完整日期 */
    public static String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        // A time tomorrow or later in the same year falls through to the "MM-dd HH:mm" branch, not
        // to the today or yesterday ones.
        int days = dayDiff(time, now);
        if (days == 0) {
            return formatTime(time);
        } else if (days == -1) {
            return "昨天 " + formatTime(time);
        } else if (format("yyyy", time).equals(format("yyyy", now))) {
            return format("MM-dd HH:mm", time);
        }
        return formatDateTime(time);
    }

    /** 星期，如 "星期五" */
    public static String formatWeekday(long time) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(millis(time));
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * time 相对 now 是哪天："今天"、"明天"、"后天"、"昨天"，其余为 "6月16日"。
     */
    public static String formatDay(long time, long now) {
        // Example: with time at 23:59 on the day before now and now just after midnight, the
        // result is -1 and "昨天", even though only minutes have passed.
        switch (dayDiff(time, now)) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            case -1:
                return "昨天";
            default:
                // Any other day, past or future (for example three days ahead), shows as month and
                // day without the year.
                return format("M月d日", time);
        }
    }

    /** time 的日历日减去 now 的日历日 */
    private static int dayDiff(long time, long now) {
        Calendar a = Calendar.getInstance(Locale.CHINA);
        a.setTimeInMillis(millis(time));
        Calendar b = Calendar.getInstance(Locale.CHINA);
        b.setTimeInMillis(millis(now));
        // Clearing both values to midnight makes the difference a whole number of days. For
        // example, 09:00 tomorrow against 22:00 today still gives 1.
        clearTime(a);
        clearTime(b);
        long diff = a.getTimeInMillis() - b.getTimeInMillis();
        // Rounding instead of truncating keeps the count right across a daylight-saving change,
        // where a day lasts 23 or 25 hours.
        return (int) Math.round(diff / (24.0 * 60 * 60 * 1000));
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** 从 start 到 end 经过多久，如 "1小时5分钟"、"12分钟"、"40秒" */
    public static String formatDuration(long start, long end) {
        // Sub-second remainders are dropped. An end before start is clamped to 0, which gives
        // "0秒".
        long seconds = Math.max(0, (millis(end) - millis(start)) / 1000);
        long hours = seconds / 3600;
        // Example: 3900 seconds gives hours 1 and minutes 5, so "1小时5分钟". Exactly 3600 seconds
        // gives "1小时0分钟".
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d小时%d分钟", hours, minutes);
        } else if (minutes > 0) {
            return String.format(Locale.CHINA, "%d分钟", minutes);
        }
        // Only durations under one minute reach this line. For example, 45 seconds gives "45秒".
        return String.format(Locale.CHINA, "%d秒", seconds);
    }

    /** 年份列表 "2000年" … 今年 */
    public static List<String> getYears() {
        int current = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        // The list starts at 2000 and includes the current year.
        for (int year = 2000; year <= current; year++) {
            years.add(year + "年");
        }
        return years;
    }

    /** 月份列表 "1月" … "12月" */
    public static List<String> getMonths() {
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month + "月");
        }
        return months;
    }

    /** 某年某月（1-12）的日列表 "1日" … "28/29/30/31日" */
    public static List<String> getDays(int year, int month) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // clear() drops the current time of day and all other fields, so only the year and month
        // set next decide the result.
        calendar.clear();
        // Calendar months are zero-based, which is why the code passes month - 1.
        calendar.set(year, month - 1, 1);
        // For example, February of a leap year gives 29 and April gives 30.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= count; day++) {
            days.add(day + "日");
        }
        return days;
    }
}
