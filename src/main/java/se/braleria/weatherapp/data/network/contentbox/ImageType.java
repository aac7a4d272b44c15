/*
 * Enumerates three image sizes, from large down to small.
 */
package se.braleria.weatherapp.data.network.contentbox;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageType {
    LARGE,

    MEDIUM,

    SMALL;

    /**
     * Built once from values(), so getEntries() returns the same list each call instead of copying
     * the array.
     */
    private static final EnumEntries<ImageType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ImageType> getEntries() {
        return $ENTRIES;
    }
}
