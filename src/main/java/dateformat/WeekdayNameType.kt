/*
 * Whether a weekday name is written in full or shortened.
 */
package dateformat

enum class WeekdayNameType {
    Full,
    Short,
}
