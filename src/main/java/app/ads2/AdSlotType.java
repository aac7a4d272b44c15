/*
 * Ad slot types, each carrying a fixed string from getValue. Takeover and ContentDisplay share the
 * same string, so the string alone cannot tell which constant produced it.
 */
package app.ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdSlotType {
    Banner("320x320"),
    Takeover("1x1"),
    ContentDisplay("1x1"),
    FullscreenScroll("3x3");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AdSlotType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
