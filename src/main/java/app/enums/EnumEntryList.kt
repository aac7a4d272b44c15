/*
 * Presents an enum entries array as a list, answering contains and index lookups from each
 * element's ordinal rather than by scanning the array.
 */
package app.enums

import java.io.Serializable

import pc.i_2
import app.enums.a_2

internal class EnumEntryList<T : Enum<T>>(private val entries: Array<T>) : pc.c_2<T>(), a_2<T>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        return containsEnum(element)
    }

    override fun get(index: Int): T {
        // The index is checked against the array size before the array is read.
        pc.c_2.a.b(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        return indexOfEnum(element)
    }

    override fun lastIndexOf(element: T): Int {
        return lastIndexOfEnum(element)
    }

    fun containsEnum(element: T): Boolean = (i_2.L(entries, element.ordinal) === element)

    /**
     * Returns the ordinal only when i_2.L yields this same instance for it, otherwise -1;
     * lastIndexOfEnum follows the identical rule.
     */
    fun indexOfEnum(element: T): Int {
        val ordinal = element.ordinal
        return if (i_2.L(entries, ordinal) === element) ordinal else -1
    }

    fun lastIndexOfEnum(element: T): Int {
        val ordinal = element.ordinal
        return if (i_2.L(entries, ordinal) === element) ordinal else -1
    }

}
