/*
 * Decides whether today is summer or winter. It compares the time provider's offset-adjusted date
 * with the first day of a start month and an end month in the current year.
 */
package se.braleria.weatherapp.util.season

import season.SummerWinterSeason
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import java.time.LocalDate
import org.koin.core.annotation.Factory

@Factory
class SeasonProvider constructor(private val timeProvider: TimeProvider2) {
    fun getSummerWinterSeason(
        startMonth: Int,
        endMonth: Int
    ): SummerWinterSeason {
        val startDate = LocalDate.now()
            .withMonth(startMonth)
            .withDayOfMonth(1)

        val endDate = LocalDate.now()
            .withMonth(endMonth)
            .withDayOfMonth(1)

        val today = timeProvider.nowWithOffset().toLocalDate()

        // Is the current date between the start and end date?
        return if (!today.isBefore(startDate) && today.isBefore(endDate)) {
            SummerWinterSeason.Summer
        } else {
            SummerWinterSeason.Winter
        }
    }
}
