/*
 * Turns a month number into its localized name by looking up a string resource id in a fixed map
 * keyed 1 to 12 and resolving it through ResourcesProvider. Koin builds a new instance each time
 * one is requested, because of @Factory.
 */
package se.braleria.weatherapp.ui.travel.providers

import se.braleria.weatherapp.ui.travel.providers.TravelMonthProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

@Factory(binds = [TravelMonthProvider::class])
class TravelMonthProviderImpl(
    private val resourcesProvider: ResourcesProvider,
) : TravelMonthProvider {
  private val basicMonthsMap = mapOf(
      1 to R.string.january,
      2 to R.string.february,
      3 to R.string.march,
      4 to R.string.april,
      5 to R.string.may,
      6 to R.string.june,
      7 to R.string.july,
      8 to R.string.august,
      9 to R.string.september,
      10 to R.string.october,
      11 to R.string.november,
      12 to R.string.december,
  )

  override fun getTravelMonthName(month: Int): String {
    // A number outside the map, such as 0 or 13, yields null, so let is skipped and orEmpty
    // returns an empty string instead of null or an exception.
    return basicMonthsMap[month]?.let { resourcesProvider.getString(it) }.orEmpty()
  }
}
