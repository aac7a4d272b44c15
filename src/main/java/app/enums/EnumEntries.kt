package app.enums

import app.enums.a_2

/**
 * Returns an immutable list view of the given enum entries, in the order of the array.
 */
public fun <T : Enum<T>> enumEntries(entries: Array<T>): a_2<T> = EnumEntryList(entries)
