/*
 * Enumerates the three precipitation units, with a static list of all entries built once from
 * values().
 */
package app.weather.mapper;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PrecipitationUnit {
    NONE, MM, MM_PER_DAY;

    private static final EnumEntries<PrecipitationUnit> entries = EnumEntriesKt.enumEntries(values());
}
