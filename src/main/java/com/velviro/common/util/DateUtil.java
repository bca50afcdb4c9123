/*
 * Formats dates by pattern and tests whether two dates share a calendar day, both in the device's
 * default time zone.
 */
package com.velviro.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getFormatDateTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance(Locale.CHINA);
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance(Locale.CHINA);
        c2.setTime(date2);
        // Both the year and the day-of-year must match; day-of-year alone would equate dates a
        // year apart.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
