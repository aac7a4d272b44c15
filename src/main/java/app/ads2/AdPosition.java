/*
 * Ad placement positions, each constant tied to a fixed string returned by getValue. Callers read
 * that string, not the constant name, so renaming a constant leaves the string unchanged.
 */
package app.ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdPosition {
    Native("native"),
    Panorama("panorama_1"),
    PanoramaTop("toppanorama"),
    PanoramaBottom("panorama_bottom"),
    Integration("integration_1"),
    Takeover("takeover"),
    Fullscreen("fullscreen");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AdPosition(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
