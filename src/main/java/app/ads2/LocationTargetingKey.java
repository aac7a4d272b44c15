/*
 * Four targeting-key constants, each carrying a fixed key string read through getValue. Their
 * strings share one prefix that differs from the generic keys' prefix.
 */
package app.ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationTargetingKey {
    Section("se-klart-section"),
    City("se-klart-city"),
    County("se-klart-county"),
    Country("se-klart-country");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    LocationTargetingKey(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
