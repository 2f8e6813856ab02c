/*
 * Counts the calendar days between two millisecond timestamps in the default time zone, ignoring
 * time of day.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import java.util.Calendar;

/**
 * 时间计算工具类
 */

public class TimeUtil {
    public static int getOffectDay(long currentTime, long lastReportTime) {
        Calendar data = Calendar.getInstance();
        data.setTimeInMillis(currentTime);
        Calendar homePvData = Calendar.getInstance();
        homePvData.setTimeInMillis(lastReportTime);
        int result;
        int data_year = data.get(Calendar.YEAR);
        int home_year = homePvData.get(Calendar.YEAR);
        int data_day = data.get(Calendar.DAY_OF_YEAR);
        int home_day = homePvData.get(Calendar.DAY_OF_YEAR);
        // Across a year boundary, the length of the earlier year is added. A last report on day
        // 365 of a 365-day year, with now on day 2, gives 2 - 365 + 365 = 2. 23:59 to 00:01 the
        // next day gives 1.
        if (data_year - home_year > 0)//年份不同
            result = data_day - home_day + homePvData.getActualMaximum(Calendar.DAY_OF_YEAR);//加上去年的天数
        else if (data_year - home_year < 0)//年份不同
            result = data_day - home_day - data.getActualMaximum(Calendar.DAY_OF_YEAR);//减去去年天数
        else
            result = data_day - home_day;//同一年
        return result;
    }
}
