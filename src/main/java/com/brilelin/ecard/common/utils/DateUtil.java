/*
 * Formats a date as a 年/月 month label and parses such labels back into year and month numbers.
 * Also computes the first and last millisecond of a month in the device time zone.
 */
package com.brilelin.ecard.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month labels ("2019年05月") and month bounds for the bill and recharge-record filters.
 */
public class DateUtil {

    //月份标签，如 2019年05月
    public static String getMonthLast(Date date) {
        return new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(date);
    }

    //当月第一天 00:00:00.000 的毫秒数
    public static long getMonthBegin(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    //当月最后一天 23:59:59.999 的毫秒数
    public static long getMonthEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Starts from the month's first instant and adds one month, so Calendar handles month
        // lengths and year rollover. May 2019 ends at 1 June minus 1 ms; a December month rolls
        // into the next January.
        calendar.setTimeInMillis(getMonthBegin(date));
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static int getYearByDate(String date) {
        // Example: "2019年05月" gives 2019. A string without 年 makes indexOf return -1, and
        // substring then throws.
        return Integer.parseInt(date.substring(0, date.indexOf("年")).trim());
    }

    public static int getMonthByDate(String date) {
        // Takes the text between 年 and 月, so "2019年05月" gives "05", which parses to 5.
        return Integer.parseInt(date.substring(date.indexOf("年") + 1, date.indexOf("月")).trim());
    }

    //"2019-05" → 该月第一天的秒级时间戳
    public static String dateToStamp(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(date);
            // Dividing the milliseconds by 1000 gives seconds at local midnight on the 1st.
            // Unparsable input returns an empty string instead.
            return String.valueOf(d.getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }
}
