package us.zoom.androidlib.utils;

import java.util.Calendar;

/**
 * Calendar arithmetic on times in milliseconds, in the device's time zone.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    private static Calendar calendarAt(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = calendarAt(time1);
        Calendar c2 = calendarAt(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Calendar days from the day of {@code from} to the day of {@code to}, whichever comes first.
     */
    public static int daysBetween(long to, long from) {
        long earlier = Math.min(to, from);
        long later = Math.max(to, from);
        Calendar day = calendarAt(earlier);
        Calendar last = calendarAt(later);
        int days = 0;
        while (day.get(Calendar.YEAR) < last.get(Calendar.YEAR)
                || day.get(Calendar.DAY_OF_YEAR) < last.get(Calendar.DAY_OF_YEAR)) {
            day.add(Calendar.DAY_OF_YEAR, 1);
            days++;
        }
        return days;
    }

    /**
     * Whole months to add to {@code start} to reach the first such date on or after {@code end}.
     */
    public static int monthsBetween(long start, long end) {
        Calendar startCalendar = calendarAt(start);
        Calendar endCalendar = calendarAt(end);
        int months = (endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * 12
                + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
        startCalendar.add(Calendar.MONTH, months);
        return startCalendar.getTimeInMillis() < end ? months + 1 : months;
    }

    /**
     * Whole years to add to {@code start} to reach the first such date on or after {@code end}.
     */
    public static int yearsBetween(long start, long end) {
        Calendar startCalendar = calendarAt(start);
        int years = calendarAt(end).get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
        startCalendar.add(Calendar.YEAR, years);
        return startCalendar.getTimeInMillis() < end ? years + 1 : years;
    }
}
