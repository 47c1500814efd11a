/*
 * Shortens a timestamp string for display in a list, comparing it with today's date.
 */
package com.syneren.librarybase.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表中的时间：createTime（yyyy-MM-dd HH:mm:ss）是今天的显示时分，今年的显示月日，更早的显示年月日；
 * 其他写法原样显示
 */
public final class TimeUtils {
    private static final TimeUtils INSTANCE = new TimeUtils();

    private TimeUtils() {
    }

    public static TimeUtils getInstance() {
        return INSTANCE;
    }

    public String getTime(String createTime) {
        // The pattern requires at least "yyyy-MM-dd HH:mm", which keeps every substring below in
        // range; null gives "" and any other shape is returned unchanged.
        if (createTime == null || !createTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*")) {
            return createTime == null ? "" : createTime;
        }
        // Today's date in the device's default time zone, in the same layout as createTime.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (createTime.startsWith(today)) {
            // Characters 11 to 15 are the HH:mm part.
            return createTime.substring(11, 16);
        }
        // The first five characters of today are "yyyy-", so a time from this year gives MM-dd and
        // anything else gives yyyy-MM-dd.
        return createTime.startsWith(today.substring(0, 5)) ? createTime.substring(5, 10) : createTime.substring(0, 10);
    }
}
