/*
 * Builds the fixed option lists for the travel spinners: twelve months and eight ranking choices.
 * Each label is resolved from string resources once, while the instance is constructed, so
 * resources must be reachable when Koin creates it. Each ranking choice pairs one of four weather
 * metric keys with an ascending or descending sort keyword, so every metric appears twice, once
 * per direction. The private enums keep those raw keys in one place; only their string values
 * leave this class, carried inside SpinnerAttribute.
 */
package se.braleria.weatherapp.ui.travel.providers

import se.braleria.weatherapp.ui.travel.providers.TravelSpinnerParamsProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerAttribute
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerMonth
import se.braleria.weatherapp.util.resources.ResourcesProvider

@Factory(binds = [TravelSpinnerParamsProvider::class])
class TravelSpinnerParamsProviderImpl(
    resourcesProvider: ResourcesProvider,
) : TravelSpinnerParamsProvider {
  /**
   * The second argument is a lowercase literal that does not change with locale; only the
   * displayed name follows the device language. The list runs from January to December.
   */
  override val spinnerMonths: List<SpinnerMonth> = listOf(
      SpinnerMonth(resourcesProvider.getString(R.string.january), "january"),
      SpinnerMonth(resourcesProvider.getString(R.string.february), "february"),
      SpinnerMonth(resourcesProvider.getString(R.string.march), "march"),
      SpinnerMonth(resourcesProvider.getString(R.string.april), "april"),
      SpinnerMonth(resourcesProvider.getString(R.string.may), "may"),
      SpinnerMonth(resourcesProvider.getString(R.string.june), "june"),
      SpinnerMonth(resourcesProvider.getString(R.string.july), "july"),
      SpinnerMonth(resourcesProvider.getString(R.string.august), "august"),
      SpinnerMonth(resourcesProvider.getString(R.string.september), "september"),
      SpinnerMonth(resourcesProvider.getString(R.string.october), "october"),
      SpinnerMonth(resourcesProvider.getString(R.string.november), "november"),
      SpinnerMonth(resourcesProvider.getString(R.string.december), "december"),
  )

  /**
   * The value strings are copied unchanged into SpinnerAttribute.attribute, so editing one changes
   * the key every consumer of spinnerAttributes receives.
   */
  private enum class WeatherMetric(val value: String) {
    Sun("sunpercent"),
    Temp("temperatureMax"),
    Water("watertemperature"),
    Rain("rainydays"),
  }

  /**
   * Dsc maps to the keyword desc, so sort always carries either asc or desc.
   */
  private enum class SortOrder(val value: String) {
    Asc("asc"),
    Dsc("desc"),
  }

  /**
   * For each metric, the most or highest option, which is descending, comes before the least or
   * lowest option, which is ascending. For example, most_sun becomes attribute sunpercent with
   * sort desc, and the next entry reuses sunpercent with asc.
   */
  override val spinnerAttributes: List<SpinnerAttribute> = listOf(
      SpinnerAttribute(
          name = resourcesProvider.getString(R.string.most_sun),
          attribute = WeatherMetric.Sun.value,
          sort = SortOrder.Dsc.value,
      ),
      SpinnerAttribute(
          name = resourcesProvider.getString(R.string.least_sun),
          attribute = WeatherMetric.Sun.value,
          sort = SortOrder.Asc.value,
      ),
      SpinnerAttribute(
          name = resourcesProvider.getString(R.string.highest_temp),
          attribute = WeatherMetric.Temp.value,
          sort = SortOrder.Dsc.value,
      ),
      SpinnerAttribute(
          name = resourcesProvider.getString(R.string.lowest_temp),
          attribute = WeatherMetric.Temp.value,
          sort = SortOrder.Asc.value,
      ),
      SpinnerAttribute(
          name = resourcesProvider.getString(R.string.highest_water_temp),
          attribute = WeatherMetric.Water.value,
          sort = SortOrder.Dsc.value,
      ),
      SpinnerAttribute(
          name = resourcesProvider.getString(R.string.lowest_water_temp),
          attribute = WeatherMetric.Water.value,
          sort = SortOrder.Asc.value,
      ),
      SpinnerAttribute(
          name = resourcesProvider.getString(R.string.most_rainy),
          attribute = WeatherMetric.Rain.value,
          sort = SortOrder.Dsc.value,
      ),
      SpinnerAttribute(
          name = resourcesProvider.getString(R.string.least_rainy),
          attribute = WeatherMetric.Rain.value,
          sort = SortOrder.Asc.value,
      ),
  )
}
