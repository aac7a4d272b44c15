/*
 * Turns pollen data from the network layer into display values for the pollen screens: a list of
 * allergens with current activity, drawable ids for level values, a level total and localized date
 * labels. getCurrentLevels picks the levels from today onward, and getActivePollensString filters
 * allergens on that window. Dates are parsed and named through DateFacade with DateType.Offset and
 * the default locale from LocaleProvider2, while TimeInspector2 decides whether a date is today.
 */
package se.braleria.weatherapp.ui.pollen.main

import dateformat.DateType
import se.braleria.weatherapp.data.network.pollen.Level as PollenLevel
import se.braleria.weatherapp.data.network.pollen.Pollen as PollenType
import app.format.DateFacade
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2
import app.util2.capitalizeFirst
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2

@Factory
class PollenFormatter(
    private val timeInspector: TimeInspector2,
    private val localeProvider: LocaleProvider2,
    private val resourcesProvider: ResourcesProvider,
    private val dateFacade: DateFacade,
) {
    fun getActivePollensString(allergens: List<PollenType>?): String {
        // An allergen is kept only if some level in its current window is above zero, and a null
        // level counts as 0. Example: Birch with [2] and Grass with [0] give "Birch…". A null list
        // still yields "…", because orEmpty gives "" before the ellipsis is appended.
        return allergens?.filter { pollenType ->
            getCurrentLevels(pollenType.levels).any { level -> (level.level ?: 0) > 0 }
        }?.joinToString(separator = ", ") { it.name.orEmpty() }.orEmpty() + "…"
    }

    fun getCurrentLevels(levels: List<PollenLevel>?): List<PollenLevel> {
        // each level dated today is taken together with the up to three levels after it
        return buildList {
            // A null list gives an empty result. getOrNull shortens the window near the end of the
            // list. If two entries are dated today, both windows are added, so a level can appear
            // twice.
            levels?.forEachIndexed { index, level ->
                val date = level.date
                if (date != null && timeInspector.isToday(date)) {
                    add(level)
                    levels.getOrNull(index + 1)?.let(::add)
                    levels.getOrNull(index + 2)?.let(::add)
                    levels.getOrNull(index + 3)?.let(::add)
                }
            }
        }
    }

    fun getLevelDrawablesResIds(levels: List<PollenLevel>) =
        levels.map { level ->
            when (level.level) {
                0 -> R.drawable.pollen_level_none
                1 -> R.drawable.pollen_level_low
                2, 3 -> R.drawable.pollen_level_medium
                4, 5 -> R.drawable.pollen_level_high
                6, 7 -> R.drawable.pollen_level_extreme
                else -> R.drawable.pollen_level_no_data
            }
        }

    /**
     * A null date gives an empty string. Otherwise the result is the full weekday name with its
     * first letter capitalized in the default locale.
     */
    fun getPollenDayName(date: String?): String {
        return date?.let {
            dateFacade
                .getWeekdayFullName(date, DateType.Offset, localeProvider.default)
                .capitalizeFirst(localeProvider.default)
        } ?: ""
    }

    fun getPollenMapDate(date: String?): String {
        if (date == null) return ""
        // Today is labelled with the localized today string in place of the weekday. Both forms
        // then add the day number and month name, and only the first character of the whole string
        // is capitalized.
        val isSelectedDayToday = timeInspector.isToday(date)
        val dateStr =
            if (isSelectedDayToday) {
                val today = resourcesProvider.getString(R.string.today)
                "$today ${dateFacade.getDayNumber(date, DateType.Offset, localeProvider.default)} ${dateFacade.getMonthName(date, DateType.Offset, localeProvider.default)}"
            } else {
                "${dateFacade.getWeekdayFullName(date, DateType.Offset, localeProvider.default)} ${dateFacade.getDayNumber(date, DateType.Offset, localeProvider.default)} ${dateFacade.getMonthName(date, DateType.Offset, localeProvider.default)}"
            }
        return dateStr.capitalizeFirst(localeProvider.default)
    }

    /**
     * @return formatted date range string of pollen season
     */
    fun getPollenSeasonInfo(
        start: String?,
        end: String?,
    ): String {
        return if (start == null || end == null) {
            ""
        } else {
            val startDate = dateFacade.getSimpleDate(start, DateType.Offset, localeProvider.default)
            val endDate = dateFacade.getSimpleDate(end, DateType.Offset, localeProvider.default)
            // The formatted strings are compared, so two timestamps that format to the same simple
            // date show one date instead of a range.
            if (startDate == endDate) {
                startDate
            } else {
                "$startDate - $endDate"
            }
        }
    }

    fun sumPollenLevels(levels: List<PollenLevel>): Int {
        var sum = 0
        // Null levels are skipped, so [2, null, 3] sums to 5.
        levels.forEach { it.level?.let { value -> sum += value } }
        return sum
    }
}
