package com.garlator.sp.openapi.security.utils;

import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * The whole days from the first date to the second, negative when the second is earlier.
     */
    public static int differentDays(Date from, Date to) {
        return (int) ChronoUnit.DAYS.between(from.toInstant(), to.toInstant());
    }
}
