/*
 * Targeting key names, one per constant, each exposing a fixed key string through getValue. All
 * seventeen strings share one prefix, and the mapping is fixed when the class loads. This enum
 * offers no lookup from a string back to its constant, so a reverse mapping has to scan values()
 * and compare getValue results.
 */
package app.ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GenericTargetingKey {
    SdkVersion("se-generic-sdk-version"),
    AppMode("se-generic-appmode"),
    AppVersion("se-generic-appversion"),
    Orientation("se-generic-orientation"),
    Id("se-generic-id"),
    Audience("se-generic-audience"),
    SiteMode("se-generic-sitemode"),
    ScreenWidth("se-generic-screenwidth"),
    ScreenHeight("se-generic-screenheight"),
    Geo("se-generic-geo"),
    GeoFence("se-generic-geofence"),
    Weather("se-generic-weather"),
    AdFormat("se-generic-adformat"),
    AdSize("se-generic-adsize"),
    Section("se-generic-section"),
    Page("se-generic-page"),
    Test("se-generic-test");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    GenericTargetingKey(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
