/*
 * Answers calendar questions about dates passed as strings and compares two Instants.
 * isTodayRespectingTimeZone takes the zone as a separate string, and isOlderThan measures age in
 * TimeInspector.TimeUnit units.
 */
package se.braleria.weatherapp.util.time;

import java.time.Instant;

public interface TimeInspector2 {
    boolean isThisYear(String date);
    boolean isInTheFuture(String date);
    boolean isBeforeOrEqual(Instant first, Instant second);
    boolean isYesterday(String date);
    boolean isToday(String date);
    boolean isTodayRespectingTimeZone(String date, String timeZone);
    boolean isSunday(String date);
    boolean isSameDay(String dateOne, String dateTwo);

    boolean isOlderThan(String date, TimeInspector.TimeUnit unit);
}
