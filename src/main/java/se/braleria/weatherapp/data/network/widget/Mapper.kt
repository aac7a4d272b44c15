/*
 * Converts the widget's network DTOs into the app's widget model. WidgetWeatherDto.toModel is the
 * entry point. It attaches the coordinates that the caller passes in to the location, keeps only
 * the URL of the open link, and maps each forecast. Each forecast in turn maps its now block and
 * every day. Temperatures and precipitation stay as the strings that were received.
 */
package se.braleria.weatherapp.data.network.widget

import geo.Coordinates2 as Coordinates
import java.time.OffsetDateTime
import java.util.Date
import app.widget.model.WidgetWeatherDay as Day
import app.widget.model.WidgetWeatherCurrentForecast as Now
import app.widget.model.WidgetWeatherPrecipitation as Precipitation
import app.widget.model.WidgetWeatherTemperature as Temperature
import app.widget.model.WidgetWeatherForecast as WidgetForecast
import app.widget.model.WidgetWeatherLocation as WidgetLocation
import app.widget.model.WidgetWeatherForecastData as WidgetWeather

internal fun WidgetWeatherLocationDto.toModel(coordinates: Coordinates): WidgetLocation {
    return WidgetLocation(name, coordinates)
}

internal fun WidgetWeatherNowDto.toPrecipitationModel(): Precipitation =
    Precipitation(precipitationAmount, Precipitation.PrecipitationIcon.fromIconName(precipitationIcon))

/**
 * The current temperature comes from the now block, while min and max come from the separate today
 * block.
 */
internal fun WidgetWeatherForecastDto.toTemperatureModel(): Temperature =
    Temperature(now.temperature, today.temperatureMin, today.temperatureMax)

internal fun WidgetWeatherDto.toModel(coordinates: Coordinates) =
    WidgetWeather(
        location = location.toModel(coordinates),
        openLink = openLink.url,
        forecasts = forecasts.map { it.toModel() })

/**
 * validUntil must be an ISO-8601 timestamp with an offset. OffsetDateTime.parse throws on anything
 * else, which fails the whole mapping. The parsed value becomes a java.util.Date through its
 * Instant.
 */
internal fun WidgetWeatherForecastDto.toModel() =
    WidgetForecast(
        validUntil = OffsetDateTime.parse(validUntil).toInstant().let(Date::from),
        currentForecast = Now(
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
            current = "",
            min = temperatureMin,
            max = temperatureMax
        )
    )
