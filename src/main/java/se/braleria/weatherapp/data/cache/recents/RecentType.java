/*
 * Two kinds of recent entry. The entries field wraps values() once, so getEntries always returns
 * the same EnumEntries.
 */
package se.braleria.weatherapp.data.cache.recents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecentType {
    RECENT_SEARCH,
    VISITED
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
