/*
 * Converts weather data into UI models along two paths, plus a last formatting step. Regular
 * forecasts flow from WeatherRegular through toRegularUI into days and then hours. The TimeParser
 * and each day's list position are handed down, so every hour knows which day it belongs to. Combo
 * forecasts flow from the network DTO through days, steps and providers down to temperature,
 * precipitation and wind, with the place taken either from a Place or from loose fields. The
 * functions keep no state, and the forecast-day mappers take a WeatherRegularDayUI, so they run
 * after toRegularUI has built one.
 */
package app.weather.mapper

import app.place.Place
import dateformat.DateType
import dateformat.WeekdayNameType
import time.TimeParser
import se.braleria.weatherapp.data.network.weather.WeatherTemperatureDto as TemperatureRangeDto
import se.braleria.weatherapp.data.network.weather.WeatherTimeDto as TimeDto
import se.braleria.weatherapp.data.network.weather.combo.ComboDayDto as ComboDayDto2
import se.braleria.weatherapp.data.network.weather.combo.ComboWeatherDto as ComboDto
import se.braleria.weatherapp.data.network.weather.combo.ComboForecastDto as ComboForecastDto2
import se.braleria.weatherapp.data.network.weather.combo.ComboPrecipitationDto as ComboPrecipitationDto2
import se.braleria.weatherapp.data.network.weather.combo.ComboProviderDto as ComboProviderDto2
import se.braleria.weatherapp.data.network.weather.combo.ComboWeatherStepDto as ComboStepDto
import se.braleria.weatherapp.data.network.weather.combo.ComboWindDto as ComboWindDto2
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import app.weather.regular.WeatherRegular
import app.weather.regular.WeatherRegularAstronomy
import app.weather.regular.WeatherRegularDay
import app.weather.regular.WeatherRegularStep
import kotlin.math.roundToInt
import se.braleria.weatherapp.util.weather.model.ForecastDayDetailsUI
import se.braleria.weatherapp.util.weather.model.ForecastDayUI
import se.braleria.weatherapp.util.weather.model.MoonUI
import se.braleria.weatherapp.util.weather.model.WeatherPrecipitationUI
import se.braleria.weatherapp.util.weather.model.WeatherTemperatureUI
import se.braleria.weatherapp.util.weather.model.WeatherTimeUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboDayUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboForecastUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboPlaceUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboProviderUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboStepUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboWindUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularDayUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularHourUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI

/**
 * Copies the two moon fields unchanged; toRegularDayUI calls this when the day has astronomy data
 * and leaves moon null otherwise.
 */
fun WeatherRegularAstronomy.toMoonUI(): MoonUI = MoonUI(
    moonIlluminationPercentage = moonIlluminationPercentage,
    moonPhaseDescription = moonPhaseDescription
)

/**
 * Builds one hour row. Every forecast field goes through safe calls, so a step without a forecast
 * yields an hour with nulls and with empty strings in the three description fields instead of
 * failing. The hour is read from time.from via parseWithOffset and stays null when from is null.
 * Temperature and feels-like take the max of their ranges, rounded with roundToInt, so 12.5
 * becomes 13 and -2.5 becomes -2 because ties round up; a NaN input would make roundToInt throw.
 * sunEventType holds the enum constant's name as text. dayIndex is 0 when the caller gives none.
 */
fun WeatherRegularStep.toRegularHourUI(timeParser: TimeParser, dayIndex: Int = 0): WeatherRegularHourUI =
    WeatherRegularHourUI(
        time = time.from,
        hour = time.from?.let { timeParser.parseWithOffset(it) }?.hour,
        timeLabel = timeLabel,
        sunSymbol = forecast?.symbolCode,
        symbolDescription = forecast?.symbolDescription,
        temperature = forecast?.temperature?.max?.roundToInt(),
        feelsLike = forecast?.temperatureFeelsLike?.max?.roundToInt(),
        precipitation = forecast?.precipitation?.amount,
        precipitationFeelsLike = forecast?.precipitation?.nonZero,
        precipitationProbability = forecast?.precipitation?.probabilityPercentage,
        precipitationProbabilityDescription = forecast?.precipitation?.probabilityDescription ?: "",
        windDirection = forecast?.wind?.fromDirectionDescription,
        windDirectionAngle = forecast?.wind?.fromDirection?.roundToInt(),
        windSpeed = forecast?.wind?.speed?.roundToInt(),
        windGust = forecast?.wind?.speedOfGust?.roundToInt(),
        thunderProbability = forecast?.thunder?.percent(),
        thunderProbabilityDescription = forecast?.thunder?.probabilityDescription ?: "",
        cloudiness = forecast?.cloudAreaFractionPercentage,
        humidity = forecast?.relativeHumidityPercentage,
        pressure = forecast?.airPressureAtSeaLevel?.roundToInt(),
        uvStrength = forecast?.uv?.index?.roundToInt(),
        uvStrengthDescription = forecast?.uv?.indexDescription ?: "",
        sunEventType = sunEvent?.type?.name,
        sunEventLabel = sunEvent?.label,
        dayIndex = dayIndex
    )

/**
 * Maps every step to an hour carrying this day's index, then sorts the hours by time.
 * compareValues puts hours with a null time first, and the sort is stable, so equal times keep
 * step order. Day-level fields come from the day's own forecast, not from the hours:
 * temperatureMin and temperatureMax are the rounded ends of that range, so 3.4 and 11.6 give 3 and
 * 12. Missing astronomy leaves sunrise, sunset and moon null.
 */
fun WeatherRegularDay.toRegularDayUI(timeParser: TimeParser, dayIndex: Int = 0): WeatherRegularDayUI =
    WeatherRegularDayUI(
        hours = steps.map { step -> step.toRegularHourUI(timeParser, dayIndex) }
            .sortedWith(Comparator { a, b -> compareValues(a.time, b.time) }),
        datetime = midnight,
        symbol = forecast?.symbolCode,
        description = forecast?.symbolDescription,
        sunset = astronomy?.sunset,
        sunrise = astronomy?.sunrise,
        moon = astronomy?.toMoonUI(),
        uv = forecast?.uv?.index?.roundToInt(),
        uvDescription = forecast?.uv?.indexDescription ?: "",
        temperatureMin = forecast?.temperature?.min?.roundToInt(),
        temperatureMax = forecast?.temperature?.max?.roundToInt(),
        precipitation = forecast?.precipitation?.amount,
        precipitationFeelsLike = forecast?.precipitation?.nonZero,
        precipitationProbabilityValue = forecast?.precipitation?.probabilityPercentage,
        precipitationProbabilityDescription = forecast?.precipitation?.probabilityDescription ?: "",
        windSpeed = forecast?.wind?.speed?.roundToInt(),
        windDirection = forecast?.wind?.fromDirection?.roundToInt(),
        windDirectionDescription = forecast?.wind?.fromDirectionDescription,
        windSpeedOfGust = forecast?.wind?.speedOfGust?.roundToInt(),
        thunderProbability = forecast?.thunder?.percent(),
        thunderProbabilityDescription = forecast?.thunder?.probabilityDescription ?: ""
    )

/**
 * dayIndex is each day's position in days, so the first day gets 0 and the second gets 1; an empty
 * list gives an empty days list.
 */
fun WeatherRegular.toRegularUI(timeParser: TimeParser): WeatherRegularUI =
    WeatherRegularUI(
        timestamp = lastUpdateTime,
        days = days.mapIndexed { index, day ->
            day.toRegularDayUI(timeParser, index)
        }
    )

/**
 * Place data comes from the Place, and each day is mapped in list order without sorting.
 */
fun ComboDto.toComboUiWithPlace(place: Place): WeatherComboUI =
    WeatherComboUI(
        comboPlace = place.toComboPlaceUI(),
        lastUpdateTime = lastUpdateTime,
        comboDays = days.map { day -> day.toComboDayUI() }
    )

/**
 * Used when only raw place fields are at hand. A null name, region or country becomes an empty
 * string, and a null timezone falls back to Europe/Stockholm, so the place UI holds no null in
 * these fields. Days are mapped the same way as in toComboUiWithPlace.
 */
fun ComboDto.toComboUiWithPlaceId(
    placeId: String,
    name: String?,
    region: String?,
    country: String?,
    timezone: String?
): WeatherComboUI =
    WeatherComboUI(
        comboPlace = WeatherComboPlaceUI(
            placeId = placeId,
            placeName = name.orEmpty(),
            placeRegion = region.orEmpty(),
            placeCountry = country.orEmpty(),
            placeTimeZone = timezone ?: "Europe/Stockholm"
        ),
        lastUpdateTime = lastUpdateTime,
        comboDays = days.map { day -> day.toComboDayUI() }
    )

/**
 * Providers and steps keep their DTO order; a null time stays null instead of becoming an empty
 * WeatherTimeUI.
 */
fun ComboDayDto2.toComboDayUI(): WeatherComboDayUI =
    WeatherComboDayUI(
        midnight = midnight,
        providers = providers.map { provider -> provider.toComboProviderUI() },
        steps = steps.map { step -> step.toComboStepUI() },
        time = time?.toTimeUI()
    )

/**
 * Each step carries its own provider list, mapped the same way as a day's providers.
 */
fun ComboStepDto.toComboStepUI(): WeatherComboStepUI =
    WeatherComboStepUI(
        timeLabel = timeLabel,
        showHourLabel = showHourLabel,
        providers = providers.map { provider -> provider.toComboProviderUI() },
        time = time?.toTimeUI()
    )

/**
 * A provider without a forecast keeps a null forecast, so the UI can still list its name.
 */
fun ComboProviderDto2.toComboProviderUI(): WeatherComboProviderUI =
    WeatherComboProviderUI(
        name = name,
        forecast = forecast?.toComboForecastUI()
    )

/**
 * Each nested part is mapped only when it is present; incompleteData is passed through unchanged.
 */
fun ComboForecastDto2.toComboForecastUI(): WeatherComboForecastUI =
    WeatherComboForecastUI(
        icon = icon,
        description = description,
        temperature = temperature?.toTemperatureUI(),
        precipitation = precipitation?.toPrecipitationUI(),
        wind = wind?.toComboWindUI(),
        incompleteData = incompleteData
    )

/**
 * Copies both values without rounding, unlike the regular path, which rounds temperatures to whole
 * numbers.
 */
fun TemperatureRangeDto.toTemperatureUI(): WeatherTemperatureUI =
    WeatherTemperatureUI(
        max = max,
        min = min
    )

/**
 * Copies amount, nonZero and probability as they are; no unit or label is applied here.
 */
fun ComboPrecipitationDto2.toPrecipitationUI(): WeatherPrecipitationUI =
    WeatherPrecipitationUI(
        amount = amount,
        nonZero = nonZero,
        probability = probability
    )

/**
 * Keeps direction and speeds as given, with no rounding and no direction description.
 */
fun ComboWindDto2.toComboWindUI(): WeatherComboWindUI =
    WeatherComboWindUI(
        fromDirection = fromDirection,
        speed = speed,
        speedOfGust = speedOfGust
    )

/**
 * Copies the interval bounds unchanged.
 */
fun TimeDto.toTimeUI(): WeatherTimeUI =
    WeatherTimeUI(
        from = from,
        to = to
    )

/**
 * Only region and country default to empty. Name and timezone pass through as the Place holds
 * them, so unlike toComboUiWithPlaceId there is no time zone fallback here.
 */
fun Place.toComboPlaceUI(): WeatherComboPlaceUI =
    WeatherComboPlaceUI(
        placeId = id,
        placeName = name,
        placeRegion = region.orEmpty(),
        placeCountry = country.orEmpty(),
        placeTimeZone = timezone
    )

//
// Mappings to forecast day UI models, resolved through the formatters
//

fun WeatherRegularDayUI.toForecastDayUI(
    forecastFormatter: ForecastFormatter2,
    weatherFormatter: WeatherFormatter2
): ForecastDayUI =
    ForecastDayUI(
        weekdayName = datetime?.let { forecastFormatter.getDayWeekdayName(it, DateType.Offset, WeekdayNameType.Full) },
        weekdayDate = datetime?.let { forecastFormatter.getDayDate(it) },
        sunSymbolResId = weatherFormatter.sunSymbolResId(symbol),
        sunSymbolDescription = description,
        temperatureMax = temperatureMax,
        temperatureMin = temperatureMin,
        wind = weatherFormatter.dayWind(windSpeed),
        windDirection = windDirection?.toFloat(),
        precipitation = weatherFormatter.precipitationValue(precipitation, precipitationFeelsLike, PrecipitationUnit.MM),

        precipitationColorAttr = weatherFormatter.precipitationColorAttr(precipitation, precipitationFeelsLike)
    )

/**
 * Builds the detail view for one day from an already mapped day. For the sun entry, timeParser is
 * passed to getDaylightMinutes, whose result goes to getDayDetailsSun together with sunrise and
 * sunset. Precipitation uses MM_PER_DAY here, while the list mapper above uses MM. Probability,
 * thunder and UV each pair a value with its description, and every result has showDetails set to
 * false.
 */
fun WeatherRegularDayUI.toForecastDayDetailsUI(
    weatherFormatter: WeatherFormatter2,
    forecastFormatter: ForecastFormatter2,
    timeParser: TimeParser
): ForecastDayDetailsUI =
    ForecastDayDetailsUI(
        sunSymbolResId = weatherFormatter.sunSymbolResId(symbol),
        temperatureMax = temperatureMax,
        temperatureMin = temperatureMin,
        description = description,
        sun = forecastFormatter.getDayDetailsSun(sunrise, sunset, getDaylightMinutes(timeParser)),
        precipitation = weatherFormatter.precipitationValue(precipitation, precipitationFeelsLike, PrecipitationUnit.MM_PER_DAY),
        precipitationProbability = weatherFormatter.precipitationProbability(precipitationProbabilityValue, precipitationProbabilityDescription),
        windSpeed = weatherFormatter.windWithDirection(windDirectionDescription, windSpeed),
        windSpeedOfGust = weatherFormatter.hourWindGust(windSpeedOfGust),
        thunderProbability = weatherFormatter.thunderProbability(thunderProbability, thunderProbabilityDescription),
        moonPhase = weatherFormatter.moonPhase(moon),
        uvStrength = weatherFormatter.uvStrength(uv, uvDescription),
        showDetails = false
    )
