/*
 * Declares formatters that turn a DateType into a String using a pattern and a Locale, plus static
 * bridges that stand in for an omitted locale. Each bridge takes the target instance explicitly
 * and clears the locale when bit 0x4 of the mask is set. It then rejects any non-null marker with
 * UnsupportedOperationException and otherwise calls the matching instance method on that target. A
 * caller using a bridge with bit 0x4 set therefore gets the same result as a direct call with a
 * null locale.
 */
package app.format;

import java.util.Locale;

import dateformat.DateType;

public interface DateFacade
{
    // Default-argument bridges: bit 0x4 of the mask means the locale was omitted and defaults to null.
    static String defaultSimpleDate(DateFacade $this, String pattern, DateType date, Locale loc, int mask, Object marker) {
        // Only bit 0x4 is tested, and other mask bits are ignored: with mask 0x4 a passed locale
        // is discarded, while with mask 0x3 it survives because 0x3 & 0x4 is 0.
        if ((mask & 0x4) != 0) loc = null;
        // Any non-null marker aborts the call before delegation, so only a null marker reaches the
        // formatter.
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSimpleDate");
        // The call goes through the passed instance, so that instance's own implementation
        // produces the output.
        return $this.getSimpleDate(pattern, date, loc);
    }

    /**
     * This follows the same mask and marker rules as the bridge above and forwards to
     * getHoursMinutes.
     */
    static String defaultHoursMinutes(DateFacade $this, String pattern, DateType date, Locale loc, int mask, Object marker) {
        if ((mask & 0x4) != 0) loc = null;
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHoursMinutes");
        return $this.getHoursMinutes(pattern, date, loc);
    }

    static String defaultYear(DateFacade $this, String pattern, DateType date, Locale loc, int mask, Object marker) {
        if ((mask & 0x4) != 0) loc = null;
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getYear");
        return $this.getYear(pattern, date, loc);
    }

    /**
     * With mask 0x4, even a non-null locale such as Locale.FRANCE is replaced, so getMonthName
     * receives null.
     */
    static String defaultMonthName(DateFacade $this, String pattern, DateType date, Locale loc, int mask, Object marker) {
        if ((mask & 0x4) != 0) loc = null;
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMonthName");
        return $this.getMonthName(pattern, date, loc);
    }

    static String defaultMonthFullName(DateFacade $this, String pattern, DateType date, Locale loc, int mask, Object marker) {
        if ((mask & 0x4) != 0) loc = null;
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMonthFullName");
        return $this.getMonthFullName(pattern, date, loc);
    }

    static String defaultDayNumber(DateFacade $this, String pattern, DateType date, Locale loc, int mask, Object marker) {
        if ((mask & 0x4) != 0) loc = null;
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDayNumber");
        return $this.getDayNumber(pattern, date, loc);
    }

    static String defaultWeekdayFullName(DateFacade $this, String pattern, DateType date, Locale loc, int mask, Object marker) {
        if ((mask & 0x4) != 0) loc = null;
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWeekdayFullName");
        return $this.getWeekdayFullName(pattern, date, loc);
    }

    static String defaultMonthNumber(DateFacade $this, String pattern, DateType date, Locale loc, int mask, Object marker) {
        if ((mask & 0x4) != 0) loc = null;
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMonthNumber");
        return $this.getMonthNumber(pattern, date, loc);
    }

    static String defaultWeekdayShortName(DateFacade $this, String pattern, DateType date, Locale loc, int mask, Object marker) {
        if ((mask & 0x4) != 0) loc = null;
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWeekdayShortName");
        return $this.getWeekdayShortName(pattern, date, loc);
    }

    /**
     * Each formatter takes the pattern first, then the date, then the locale, and the bridges pass
     * these through in the same order.
     */
    String getSimpleDate(String s, final DateType date, final Locale locale);

    String getHours(String s, final DateType date, final Locale locale);

    String getHoursMinutes(String s, final DateType date, final Locale locale);

    String getYear(String s, final DateType date, final Locale locale);

    String getMonthName(String s, final DateType date, final Locale locale);

    String getMonthFullName(String s, final DateType date, final Locale locale);

    String getDayNumber(String s, final DateType date, final Locale locale);

    String getWeekdayFullName(String s, final DateType date, final Locale locale);

    String getMonthNumber(String s, final DateType date, final Locale locale);

    /**
     * The locale may arrive as null when this is reached through defaultWeekdayShortName with bit
     * 0x4 set.
     */
    String getWeekdayShortName(String s, final DateType date, final Locale locale);
}
