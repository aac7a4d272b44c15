/*
 * Turns a possibly missing WidgetWeather into the state the home-screen widget draws. The checks
 * run in a fixed order: loading first, then the two error cases, then a full Loaded state. Weather
 * symbols come from WeatherFormatter, and the daily rows are placed into four fixed view slots.
 */
package app.widget

import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import app.widget.WidgetUIState.Loaded.DayUiState
import app.widget.model.WidgetWeather
import app.widget.model.WidgetWeatherCurrentForecast
import app.widget.model.WidgetWeatherPrecipitation.PrecipitationIcon.RAIN
import app.widget.model.WidgetWeatherPrecipitation.PrecipitationIcon.SLEET
import app.widget.model.WidgetWeatherPrecipitation.PrecipitationIcon.SNOW
import se.braleria.weatherapp.R

abstract class WidgetStateMapper {
    companion object {
        /**
         * These are four row templates that carry only view ids, and their text and icon values
         * are filled in per update. Because there are four of them, at most four forecast days are
         * ever shown.
         */
        private val widgetDays = listOf(
            DayUiState(R.id.widget_r1_day, symbolViewId = R.id.widget_r1_icon, minTempViewId = R.id.widget_r1_min_temp, maxTempViewId = R.id.widget_r1_max_temp),
            DayUiState(R.id.widget_r2_day, symbolViewId = R.id.widget_r2_icon, minTempViewId = R.id.widget_r2_min_temp, maxTempViewId = R.id.widget_r2_max_temp),
            DayUiState(R.id.widget_r3_day, symbolViewId = R.id.widget_r3_icon, minTempViewId = R.id.widget_r3_min_temp, maxTempViewId = R.id.widget_r3_max_temp),
            DayUiState(R.id.widget_r4_day, symbolViewId = R.id.widget_r4_icon, minTempViewId = R.id.widget_r4_min_temp, maxTempViewId = R.id.widget_r4_max_temp)
        )

        /**
         * Loading is checked before the error cases, so a widget that is updating shows Loading
         * even if its forecast is empty.
         */
        fun toWidgetState(widget: WidgetWeather?, weatherFormatter: WeatherFormatter): WidgetUIState = when {
            // No weather data yet, or an update is in progress.
            widget == null || widget.isUpdating -> WidgetUIState.Loading

            // Error type 1 means the current forecast equals the empty placeholder, and type 2
            // means there are no daily forecasts. The Error state carries only this number.
            widget.currentForecast == WidgetWeatherCurrentForecast.empty -> WidgetUIState.Error(type = 1)

            widget.daysForecast.isEmpty() -> WidgetUIState.Error(type = 2)

            else -> {
                val placeName = widget.location.name
                val followLocation = widget.followLocation

                // Map the weather format ui state in the widget format state (UIState)
                val currentSymbolResId = weatherFormatter.sunSymbolResId(widget.currentForecast.weatherSymbol)
                val currentTemperature = widget.currentForecast.temperature.current
                val currentTemperatureMin = widget.currentForecast.temperature.min
                val currentTemperatureMax = widget.currentForecast.temperature.max
                val precipitation = widget.currentForecast.precipitation.amount
                // This `when` is used as an expression, so it must cover every icon value, and a
                // new precipitation icon needs its own branch here.
                val currentPrecipitationResId = when (widget.currentForecast.precipitation.icon) {
                    RAIN -> R.drawable.ic_widget_drop
                    SNOW -> R.drawable.ic_widget_snow
                    SLEET -> R.drawable.ic_widget_snow_drop
                }

                WidgetUIState.Loaded(
                    placeName = placeName,
                    followLocation = followLocation,
                    currentSymbolResId = currentSymbolResId,
                    currentTemperature = currentTemperature,
                    currentTemperatureMin = currentTemperatureMin,
                    currentTemperatureMax = currentTemperatureMax,
                    currentPrecipitation = precipitation,
                    currentPrecipitationResId = currentPrecipitationResId,
                    days = widgetDays.mapIndexed { index, day ->
                        val forecastDay = widget.daysForecast.getOrNull(index)

                        // Slots with no matching day get an empty name and are then filtered out.
                        // For example, with two forecast days, slots three and four have the name
                        // "" and are dropped, so two rows remain. Days past the fourth are
                        // ignored.
                        day.copy(
                            name = forecastDay?.name ?: "",
                            symbolRestId = weatherFormatter.sunSymbolResId(forecastDay?.weatherSymbol),
                            minTemp = forecastDay?.temperature?.min ?: "",
                            maxTemp = forecastDay?.temperature?.max ?: ""
                        )
                    }.filter { it.name.isNotEmpty() },
                    updatedAt = widget.updatedAt,
                    openLink = widget.openLink
                )
            }
        }
    }
}
