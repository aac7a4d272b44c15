package app.jalbetia

import java.time.LocalDate

/** The day groups of a horizontal hour list, read by its sticky headers and group separators. */
interface DayGroupProvider {
    fun groupStart(position: Int): Int
    fun groupEnd(position: Int): Int
    fun dateAt(position: Int): LocalDate
    fun headerText(key: Any): String
    fun groupSize(key: Any): Int
}
