/*
 * Formats identifiers, timestamps and coordinates as strings. The id methods fill "sdrn" templates
 * with a provider and an id, and the date and decimal formatters are kept per thread.
 */
package com.oblera.pulse.tracker.internal.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ObleraUtils {

    /**
     * Each template takes the provider first and then the id, so formatUserId("p", "42") yields
     * "sdrn:p:user:42".
     */
    private static final String APPLICATION_SIGNATURE = "sdrn:%s:application:%s";
    private static final String CLIENT_ID = "sdrn:%s:client:%s";
    private static final String ENVIRONMENT_ID = "sdrn:%s:environment:%s";
    private static final String SESSION_ID = "sdrn:%s:session:%s";
    private static final String USER_ID = "sdrn:%s:user:%s";

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance from this
     * ThreadLocal.
     */
    private static final ThreadLocal<SimpleDateFormat> TIMESTAMP_FORMAT = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            // The trailing Z is a literal and matches only because the zone is set to UTC on the
            // next line; output has millisecond precision.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat;
        }

    };

    private static final ThreadLocal<DecimalFormat> DECIMAL_FORMAT = new ThreadLocal<DecimalFormat>() {

        @Override
        protected DecimalFormat initialValue() {
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            // Keeps at most three fraction digits and no trailing zeros, so 12.34567 becomes
            // "12.346" and 3.0 becomes "3".
            decimalFormat.applyPattern("#.###");
            return decimalFormat;
        }

    };

    private ObleraUtils() {
    }

    public static String formatApplicationSignature(String provider, String applicationId) {
        return String.format(Locale.US, APPLICATION_SIGNATURE, provider, applicationId);
    }

    public static String formatClientId(String provider, String deviceId) {
        return String.format(Locale.US, CLIENT_ID, provider, deviceId);
    }

    public static String formatDate(Date date) {
        return TIMESTAMP_FORMAT.get().format(date);
    }

    public static String formatEnvironmentId(String provider, String environment) {
        return String.format(Locale.US, ENVIRONMENT_ID, provider, environment);
    }

    public static String formatSessionId(String provider, String sessionId) {
        return String.format(Locale.US, SESSION_ID, provider, sessionId);
    }

    public static String formatUserId(String provider, String userId) {
        return String.format(Locale.US, USER_ID, provider, userId);
    }

    public static Date parseDate(String date) throws ParseException {
        // Throws ParseException when the start of the text does not match the pattern.
        return TIMESTAMP_FORMAT.get().parse(date);
    }

    public static String truncateCoordinate(double coordinate) {
        return DECIMAL_FORMAT.get().format(coordinate);
    }

}
