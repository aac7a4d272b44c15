package se.braleria.weatherapp.data.network.widget

import geo.Coordinates
import java.time.OffsetDateTime
import java.util.Date
import widget.Day
import widget.Now
import widget.Precipitation
import widget.Temperature
import widget.WidgetForecast
import widget.WidgetLocation
import widget.WidgetWeather

internal fun WidgetWeatherLocationDto.toModel(coordinates: Coordinates): WidgetLocation {
    return WidgetLocation(name, coordinates)
}

internal fun WidgetWeatherNowDto.toPrecipitationModel(): Precipitation =
    Precipitation(precipitationAmount, Precipitation.Icon.fromCode(precipitationIcon))

internal fun WidgetWeatherForecastDto.toTemperatureModel(): Temperature =
    Temperature(now.temperature, today.temperatureMin, today.temperatureMax)

internal fun WidgetWeatherDto.toModel(coordinates: Coordinates) =
    WidgetWeather(
        location = location.toModel(coordinates),
        openLink = openLink.url,
        forecasts = forecasts.map { it.toModel() })

internal fun WidgetWeatherForecastDto.toModel() =
    WidgetForecast(
        validUntil = OffsetDateTime.parse(validUntil).toInstant().let(Date::from),
        now = Now(
            weatherSymbol = now.weatherSymbol,
            precipitation = now.toPrecipitationModel(),
            temperature = toTemperatureModel()
        ),
        days = days.map { it.toModel() }
    )

internal fun WidgetWeatherDayDto.toModel() =
    Day(
        name = name,
        weatherSymbol = weatherSymbol,
        // A day carries only its min and max, so the current temperature stays empty
        temperature = Temperature(
            temperature = "",
            temperatureMin = temperatureMin,
            temperatureMax = temperatureMax
        )
    )
