/*
 * Turns the combo hours launch data into one flat list of hour rows. refresh walks the days in
 * order, appends one ItemComboHour per hour, and records the list index where the clicked day
 * starts; list and index become a single State. step builds each row from the hour's times and the
 * three provider slots, read by index through the at helpers. state is null until refresh runs.
 */
package combohours

import androidx.lifecycle.ViewModel
import app.weather.combo.ItemComboHour
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import recycler.RecyclerItem
import se.braleria.weatherapp.data.network.combo.Hour
import se.braleria.weatherapp.data.network.combo.Providers
import se.braleria.weatherapp.data.network.combo.Symbol
import se.braleria.weatherapp.data.network.combo.Temperature
import se.braleria.weatherapp.data.network.combo.Value
import se.braleria.weatherapp.ui.combo.hours.ComboHoursActivityLaunchArgs
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.util.weather.model.WeatherPrecipitationUI
import se.braleria.weatherapp.util.weather.model.WeatherTemperatureUI
import se.braleria.weatherapp.util.weather.model.WeatherTimeUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboForecastUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboProviderUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboStepUI

/**
 * The combo hours screen: every hour of the given days, each with the active providers' symbol, temperature and
 * precipitation, and the place in the list where the chosen day begins.
 */
class ComboHoursViewModel(
    private val args: ComboHoursActivityLaunchArgs,
    private val forecastFormatter: ForecastFormatter,
) : ViewModel() {

    data class State(val items: List<RecyclerItem>, val position: Int)

    private val mutableState = MutableStateFlow<State?>(null)
    val state: StateFlow<State?> = mutableState

    fun refresh() {
        val data = args.comboHoursData
        val items = mutableListOf<RecyclerItem>()
        // Stays 0 if no day equals clickedDay; with two days of 24 hours and the second clicked,
        // it becomes 24.
        var position = 0
        for (day in data.days) {
            // Taken before the day's hours are added, so it points at that day's first row.
            if (day == data.clickedDay) position = items.size
            day.hours.forEachIndexed { i, hour -> items += ItemComboHour(step(hour, data.providers, i == 0)) }
        }
        mutableState.value = State(items, position)
    }

    // The first hour of a day carries the day's name too, so the days stand apart in one list.
    private fun step(hour: Hour, providers: Providers?, firstOfDay: Boolean): WeatherComboStepUI {
        // A missing start time gives an empty string rather than null.
        val time = hour.from?.let { forecastFormatter.formatTime(it) }.orEmpty()
        val label = if (firstOfDay && hour.from != null) {
            forecastFormatter.getDayDetailsAdjacentDate(hour.from) + " " + time
        } else {
            time
        }
        // Slots 0, 1 and 2 are foreca, smhi and yr; a missing or inactive provider drops its slot,
        // so two active providers give two entries.
        val forecasts = (0 until 3).mapNotNull { i ->
            val provider = providers?.at(i)?.takeIf { it.active } ?: return@mapNotNull null
            val temperature = hour.temperature?.at(i)
            val precipitation = hour.precipitation?.value?.at(i)
            WeatherComboProviderUI(
                provider.label.orEmpty(),
                WeatherComboForecastUI(
                    icon = hour.symbol?.at(i),
                    description = null,
                    temperature = temperature?.let { WeatherTemperatureUI(it.toFloat(), null) },
                    precipitation = precipitation?.let { WeatherPrecipitationUI(it.toFloat(), it > 0, null) },
                    wind = null,
                    incompleteData = false,
                ),
            )
        }
        return WeatherComboStepUI(label, false, forecasts, WeatherTimeUI(hour.from, hour.to))
    }

    /**
     * All four helpers must list the providers in the same order, because step reads symbol,
     * temperature and precipitation with the provider's i; an i outside 0 to 2 throws
     * IndexOutOfBoundsException.
     */
    private fun Providers.at(i: Int) = listOf(foreca, smhi, yr)[i]

    private fun Symbol.at(i: Int) = listOf(foreca, smhi, yr)[i]

    private fun Value.at(i: Int) = listOf(foreca, smhi, yr)[i]

    private fun Temperature.at(i: Int) = listOf(foreca, smhi, yr)[i]
}
