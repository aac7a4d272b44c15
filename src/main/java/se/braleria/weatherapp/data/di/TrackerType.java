/*
 * String constants naming three tracker kinds. INSTANCE exists only as a holder, and the
 * constructor is private.
 */
package se.braleria.weatherapp.data.di;

public final class TrackerType {
    public static final String FA = "tracker_fa";
    public static final String PULSE = "tracker_pulse";
    public static final String SIFO = "tracker_sifo";
    public static final TrackerType INSTANCE = new TrackerType();

    private TrackerType() {
    }
}
