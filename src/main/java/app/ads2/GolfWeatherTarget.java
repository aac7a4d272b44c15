/*
 * Single-constant enum: GolfWeather carries one fixed string, read through getValue.
 */
package app.ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GolfWeatherTarget {
    GolfWeather("golf-weather");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    GolfWeatherTarget(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
