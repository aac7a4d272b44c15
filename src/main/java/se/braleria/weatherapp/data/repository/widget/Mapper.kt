/*
 * Converts widget weather data between stored entities and app widget models, in both directions.
 * A forecast row keeps the current forecast in flat columns and holds up to four day slots;
 * toEntity fills these slots from a model and toForecastDaysModel reads them back. The main read
 * path, toModel(validFrom), sorts a widget's forecast rows and picks the first one still valid
 * after the given date. It then joins that row with the widget row, and if nothing matches the
 * widget still maps, with an empty forecast.
 */
package se.braleria.weatherapp.data.repository.widget

import geo.Coordinates2 as Coordinates
import logging.AppLogger
import java.util.Date
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherDayEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherForecastEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherWithForecastEntity
import app.widget.model.WidgetWeatherCurrentForecast as CurrentForecastModel
import app.widget.model.WidgetWeatherDay as ForecastDayModel
import app.widget.model.WidgetWeatherLocation as LocationModel
import app.widget.model.WidgetWeatherPrecipitation as PrecipitationModel
import app.widget.model.WidgetWeatherTemperature as TemperatureModel
import app.widget.model.WidgetWeatherForecast as WidgetForecastModel
import app.widget.model.WidgetWeather as WidgetModel

internal fun WidgetWeatherEntity.toLocationModel(): LocationModel =
    LocationModel(
        name = placeName,
        coordinates = Coordinates(latitude = placeLatitude, longitude = placeLongitude)
    )

/**
 * The stored icon name becomes an icon again through fromIconName, which reverses
 * PrecipitationIcon.toEntity, where iconName is saved.
 */
fun WidgetWeatherForecastEntity.toPrecipitationModel() = PrecipitationModel(
    amount = currentPrecipitation,
    icon = PrecipitationModel.PrecipitationIcon.fromIconName(currentPrecipitationIcon)
)

/**
 * Maps the widget row on its own and reads no forecast, so the current forecast is the empty
 * placeholder and the day list is empty.
 */
fun WidgetWeatherEntity.toModel(): WidgetModel = WidgetModel(
    id = widgetId,
    updatedAt = updatedAt,
    followLocation = followLocation,
    location = toLocationModel(),
    openLink = openLink,
    currentForecast = CurrentForecastModel.empty,
    daysForecast = emptyList(),
    isUpdating = isUpdating
)

fun WidgetWeatherForecastEntity.toTemperatureModel() = TemperatureModel(
    current = currentTemperature,
    min = currentTemperatureMin,
    max = currentTemperatureMax
)

fun WidgetWeatherForecastEntity.toCurrentForecastModel(): CurrentForecastModel {
    return CurrentForecastModel(
        precipitation = toPrecipitationModel(),
        temperature = toTemperatureModel(),
        weatherSymbol = currentWeatherSymbol
    )
}

/**
 * Days fill four fixed slots by position. With two days, day3Forecast and day4Forecast stay null,
 * and any day after the fourth is not stored.
 */
internal fun WidgetForecastModel.toEntity(widgetId: Int) = WidgetWeatherForecastEntity(
    widgetId = widgetId,
    validUntil = validUntil,
    currentWeatherSymbol = currentForecast.weatherSymbol,
    currentTemperature = currentForecast.temperature.current,
    currentTemperatureMin = currentForecast.temperature.min,
    currentTemperatureMax = currentForecast.temperature.max,
    currentPrecipitation = currentForecast.precipitation.amount,
    currentPrecipitationIcon = currentForecast.precipitation.icon.toEntity(),
    day1Forecast = days.getOrNull(0)?.toEntity(),
    day2Forecast = days.getOrNull(1)?.toEntity(),
    day3Forecast = days.getOrNull(2)?.toEntity(),
    day4Forecast = days.getOrNull(3)?.toEntity()
)

fun PrecipitationModel.PrecipitationIcon.toEntity() = iconName

/**
 * Day rows keep only min and max, so the current temperature is an empty string.
 */
fun WidgetWeatherDayEntity.toTemperatureModel() = TemperatureModel(
    current = "",
    min = temperatureMin,
    max = temperatureMax
)

fun ForecastDayModel.toEntity() = WidgetWeatherDayEntity(
    name = name,
    weatherSymbol = weatherSymbol,
    temperatureMin = temperature.min,
    temperatureMax = temperature.max
)

/**
 * Null slots are skipped and the other days keep their slot order, so with only day1 and day3 set
 * the list has two entries.
 */
internal fun WidgetWeatherForecastEntity.toForecastDaysModel(): List<ForecastDayModel> {
    return listOf(
        day1Forecast?.toModel(),
        day2Forecast?.toModel(),
        day3Forecast?.toModel(),
        day4Forecast?.toModel()
    ).filterNotNull()
}

fun WidgetWeatherDayEntity.toModel() = ForecastDayModel(
    name = name,
    weatherSymbol = weatherSymbol,
    temperature = toTemperatureModel()
)

internal fun WidgetWeatherWithForecastEntity.toModel(validFrom: Date): WidgetModel {
    // Rows are sorted by validUntil in ascending order, so find returns the earliest row that
    // still qualifies.
    val sortedForecasts = forecasts.sortedBy { it.validUntil }
    // Date.after is strict. With rows valid until 10:00 and 11:00 and validFrom at 10:00, the
    // 11:00 row is chosen.
    val filteredForecast = sortedForecasts.find { it.validUntil.after(validFrom) }

    AppLogger.tag("WidgetProvider").log("Finding valid forecast for widgetId=${widget.widgetId}...")
    AppLogger.tag("WidgetProvider").log("Total forecast rows: ${forecasts.size} validFrom: $validFrom")
    AppLogger.tag("WidgetProvider").log("Found validUntil: ${filteredForecast?.validUntil}")

    // When no row qualifies, all candidate validUntil dates are logged so they can be compared
    // with validFrom.
    if (filteredForecast == null) {
        AppLogger.tag("WidgetProvider").log(
            "Non-compliant candidates: ${
                sortedForecasts.map { it.validUntil }
            }"
        )
    }

    // With no match this falls back to the empty current forecast and no days, while the widget
    // fields below still come from the widget row.
    val currentForecast = filteredForecast?.toCurrentForecastModel() ?: CurrentForecastModel.empty
    val forecastDays = filteredForecast?.toForecastDaysModel() ?: emptyList()

    return WidgetModel(
        id = widget.widgetId,
        updatedAt = widget.updatedAt,
        followLocation = widget.followLocation,
        location = widget.toLocationModel(),
        openLink = widget.openLink,
        currentForecast = currentForecast,
        daysForecast = forecastDays,
        isUpdating = widget.isUpdating
    )
}
