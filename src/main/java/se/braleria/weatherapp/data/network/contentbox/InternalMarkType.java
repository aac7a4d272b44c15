/*
 * Two mark kinds: no mark, or an icon.
 */
package se.braleria.weatherapp.data.network.contentbox;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InternalMarkType {
    NOTHING,

    ICON;

    /**
     * Built once when the class loads; getEntries() hands back this same instance on every call.
     */
    private static final EnumEntries<InternalMarkType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<InternalMarkType> getEntries() {
        return $ENTRIES;
    }
}
