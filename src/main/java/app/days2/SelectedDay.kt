/*
 * Describes the chosen day in a list of ComboDay entries, with its position and the labels of the
 * days on either side. create finds the selected date with indexOfDay and falls back to the first
 * day when the date is not found. findNext and findPrevious return the neighbouring entries
 * themselves. Both return null when the date is unknown or at an edge of the list.
 */
package app.days2

import combo.ComboDay

data class SelectedDay(
    val index: Int,
    val previousDay: String?,
    val currentDayDate: String,
    val currentDayFormatted: String,
    val nextDay: String?
) {
    /**
     * True only when create found a following day whose label it stored.
     */
    val hasNextDay get() = nextDay != null

    val hasPreviousDay get() = previousDay != null

    companion object {

        // Position of the day whose date equals selectedDay, or -1 if none matches.
        fun indexOfDay(
            comboDays: List<ComboDay>,
            selectedDay: String
        ): Int {
            comboDays.forEachIndexed { index, comboDay ->
                if (comboDay.day == selectedDay) {
                    return index
                }
            }

            return -1
        }

        fun findNext(
            comboDays: List<ComboDay>,
            selectedDay: String
        ): ComboDay? {
            val currentDayIndex = indexOfDay(comboDays, selectedDay)

            if (currentDayIndex == -1) {
                return null
            }

            // On the last day this asks for an index past the end, and getOrNull returns null
            // instead of throwing.
            return comboDays.getOrNull(currentDayIndex + 1)
        }

        fun findPrevious(
            comboDays: List<ComboDay>,
            selectedDay: String
        ): ComboDay? {
            val currentDayIndex = indexOfDay(comboDays, selectedDay)

            if (currentDayIndex == -1) {
                return null
            }

            // On the first day this asks for index -1, which getOrNull also turns into null.
            return comboDays.getOrNull(currentDayIndex - 1)
        }

        /**
         * Example: for days [A, B, C] with B selected, index is 1, previousDay is A's label and
         * nextDay is C's label. An unmatched date selects A instead, with a null previousDay.
         */
        fun create(
            comboDays: List<ComboDay>,
            selectedDay: String
        ): SelectedDay {
            // An empty list gives EMPTY, whose index 0 does not point at any day.
            if (comboDays.isEmpty()) return EMPTY

            var currentDayIndex = indexOfDay(comboDays, selectedDay)
            if (currentDayIndex == -1) {
                currentDayIndex = 0
            }

            val currentDayObj = comboDays.getOrNull(currentDayIndex) ?: return EMPTY
            val previousDayObj = comboDays.getOrNull(currentDayIndex - 1)
            val nextDayObj = comboDays.getOrNull(currentDayIndex + 1)

            return SelectedDay(
                index = currentDayIndex,
                currentDayDate = currentDayObj.day,
                currentDayFormatted = currentDayObj.date,
                previousDay = previousDayObj?.label,
                nextDay = nextDayObj?.label
            )
        }

        /**
         * Blank dates and no neighbours, so both has-flags are false.
         */
        val EMPTY = SelectedDay(
            index = 0,
            currentDayDate = "",
            currentDayFormatted = "",
            previousDay = null,
            nextDay = null
        )
    }
}
