package se.braleria.weatherapp.data.repository.widget

import geo.Coordinates
import logging.AppLogger
import java.util.Date
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherDayEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherForecastEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherWithForecastEntity
import widgets.CurrentForecastModel
import widgets.ForecastDayModel
import widgets.LocationModel
import widgets.PrecipitationModel
import widgets.TemperatureModel
import widgets.WidgetForecastModel
import widgets.WidgetModel

internal fun WidgetWeatherEntity.toLocationModel(): LocationModel =
    LocationModel(
        name = placeName,
        coordinates = Coordinates(latitude = placeLatitude, longitude = placeLongitude)
    )

fun WidgetWeatherForecastEntity.toPrecipitationModel() = PrecipitationModel(
    value = currentPrecipitation,
    icon = PrecipitationModel.Icon.fromSymbols(currentPrecipitationIcon)
)

fun WidgetWeatherEntity.toModel(): WidgetModel = WidgetModel(
    id = widgetId,
    updatedAt = updatedAt,
    followLocation = followLocation,
    location = toLocationModel(),
    openLink = openLink,
    currentForecast = CurrentForecastModel.default(),
    forecastDays = emptyList(),
    isUpdating = isUpdating
)

fun WidgetWeatherForecastEntity.toTemperatureModel() = TemperatureModel(
    value = currentTemperature,
    min = currentTemperatureMin,
    max = currentTemperatureMax
)

fun WidgetWeatherForecastEntity.toCurrentForecastModel(): CurrentForecastModel {
    return CurrentForecastModel(
        precipitation = toPrecipitationModel(),
        temperature = toTemperatureModel(),
        symbol = currentWeatherSymbol
    )
}

internal fun WidgetForecastModel.toEntity(widgetId: Int) = WidgetWeatherForecastEntity(
    widgetId = widgetId,
    validUntil = validUntil,
    currentWeatherSymbol = current.symbol,
    currentTemperature = current.temperature.value,
    currentTemperatureMin = current.temperature.min,
    currentTemperatureMax = current.temperature.max,
    currentPrecipitation = current.precipitation.value,
    currentPrecipitationIcon = current.precipitation.icon.toEntity(),
    day1Forecast = forecastDays.getOrNull(0)?.toEntity(),
    day2Forecast = forecastDays.getOrNull(1)?.toEntity(),
    day3Forecast = forecastDays.getOrNull(2)?.toEntity(),
    day4Forecast = forecastDays.getOrNull(3)?.toEntity()
)

fun PrecipitationModel.Icon.toEntity() = value

fun WidgetWeatherDayEntity.toTemperatureModel() = TemperatureModel(
    value = "",
    min = temperatureMin,
    max = temperatureMax
)

fun ForecastDayModel.toEntity() = WidgetWeatherDayEntity(
    name = name,
    weatherSymbol = symbol,
    temperatureMin = temperature.min,
    temperatureMax = temperature.max
)

internal fun WidgetWeatherForecastEntity.toForecastDaysModel(): List<ForecastDayModel?> {
    return listOf(
        day1Forecast?.toModel(),
        day2Forecast?.toModel(),
        day3Forecast?.toModel(),
        day4Forecast?.toModel()
    )
}

fun WidgetWeatherDayEntity.toModel() = ForecastDayModel(
    name = name,
    symbol = weatherSymbol,
    temperature = toTemperatureModel()
)

internal fun WidgetWeatherWithForecastEntity.toModel(validFrom: Date): WidgetModel {
    val sortedForecasts = forecasts.sortedBy { it.validUntil }
    val filteredForecast = sortedForecasts.find { it.validUntil.after(validFrom) }

    AppLogger.tag("WidgetProvider").log("Finding valid forecast for widgetId=${widget.widgetId}...")
    AppLogger.tag("WidgetProvider").log("Total forecast rows: ${forecasts.size} validFrom: $validFrom")
    AppLogger.tag("WidgetProvider").log("Found validUntil: ${filteredForecast?.validUntil}")

    if (filteredForecast == null) {
        AppLogger.tag("WidgetProvider").log(
            "Non-compliant candidates: ${
                sortedForecasts.map { it.validUntil }
            }"
        )
    }

    val currentForecast = filteredForecast?.toCurrentForecastModel() ?: CurrentForecastModel.default()
    val forecastDays = filteredForecast?.toForecastDaysModel() ?: emptyList()

    return WidgetModel(
        id = widget.widgetId,
        updatedAt = widget.updatedAt,
        followLocation = widget.followLocation,
        location = widget.toLocationModel(),
        openLink = widget.openLink,
        currentForecast = currentForecast,
        forecastDays = forecastDays,
        isUpdating = widget.isUpdating
    )
}
