/*
 * Compares two millisecond timestamps by calendar day in the default time zone, either through
 * Calendar fields or through an offset-adjusted day count.
 */
package app.util2;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtils {

    public static boolean isDifferentDay(long earlier, long later) {
        final Calendar earlierCalendar = Calendar.getInstance();
        final Calendar laterCalendar = Calendar.getInstance();
        earlierCalendar.setTimeInMillis(earlier);
        laterCalendar.setTimeInMillis(later);
        // Fields are compared from the year downward, so a year or month mismatch returns true
        // before the day of month is checked.
        if (earlierCalendar.get(Calendar.YEAR) != laterCalendar.get(Calendar.YEAR)) {
            return true;
        }
        if (earlierCalendar.get(Calendar.MONTH) != laterCalendar.get(Calendar.MONTH)) {
            return true;
        }
        return earlierCalendar.get(Calendar.DAY_OF_MONTH)
                != laterCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameDay(long earlier, long later) {
        long delta=earlier-later;
        // Timestamps a full day (86,400,000 ms) or more apart are never the same day, so only
        // smaller gaps, in either order, reach the day-count comparison.
        if(delta>=0 && delta<24*3600*1000){
            return getEpochDay(earlier,TimeZone.getDefault()) == getEpochDay(later,TimeZone.getDefault());
        }
        if(delta <0 && delta>-24*3600*1000){
            return getEpochDay(earlier,TimeZone.getDefault()) == getEpochDay(later,TimeZone.getDefault());
        }
        return  false;
    }

    /**
     * 按时区偏移换算出自纪元起的天数
     */
    private static long getEpochDay(long timestamp, TimeZone timeZone) {
        long ti = timestamp + timeZone.getOffset(timestamp);
        // Integer division truncates toward zero, so adjusted times just before the epoch share
        // day number 0 with the first day after it.
        return ti / (24 * 3600 * 1000);
    }

}
