package app.weather.mapper

import app.place.Place
import time.TimeParser
import app.weather.dto.TemperatureRangeDto
import app.weather.dto.TimeDto
import app.weather.dto.combo.ComboDayDto2
import app.weather.dto.combo.ComboDto
import app.weather.dto.combo.ComboForecastDto2
import app.weather.dto.combo.ComboPrecipitationDto2
import app.weather.dto.combo.ComboProviderDto2
import app.weather.dto.combo.ComboStepDto
import app.weather.dto.combo.ComboWindDto2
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

fun WeatherRegularAstronomy.toMoonUI(): MoonUI = MoonUI(
    moonPhase = moonIlluminationPercentage,
    moonPhaseDescription = moonPhaseDescription
)

fun WeatherRegularStep.toRegularHourUI(timeParser: TimeParser): WeatherRegularHourUI =
    WeatherRegularHourUI(
        timeLabel = timeLabel,
        hour = time.time?.let { timeParser.parseWithOffset(it) }?.hour,
        time = time.time,
        rawTime = time.time,
        timeValue = time.label,
        symbolCode = forecast?.symbolCode,
        symbolDescription = forecast?.symbolDescription,
        temperature = forecast?.temperature?.min?.roundToInt(),
        temperatureFeelsLike = forecast?.temperatureFeelsLike?.min?.roundToInt(),
        airPressure = forecast?.airPressureAtSeaLevel?.roundToInt(),
        relativeHumidity = forecast?.relativeHumidity,
        windDirectionDegrees = forecast?.wind?.directionDegrees?.roundToInt(),
        precipitation = forecast?.precipitation?.amount,
        precipitationNonZero = forecast?.precipitation?.nonZero,
        precipitationProbabilityMax = forecast?.precipitation?.probabilityPercentage,
        precipitationProbabilityDescription = forecast?.precipitation?.probabilityDescription ?: "",
        windSpeed = forecast?.wind?.speed?.roundToInt(),
        windGust = forecast?.wind?.gust?.roundToInt(),
        windDirection = forecast?.wind?.direction,
        windSpeedDescription = forecast?.wind?.speedDescription,
        thunderProbabilityMax = forecast?.thunder?.percent,
        thunderDescription = forecast?.thunder?.probabilityDescription ?: "",
        cloudAreaFraction = forecast?.cloudAreaFraction,
        uvIndex = forecast?.uv?.index?.roundToInt(),
        uvDescription = forecast?.uv?.indexDescription ?: "",
        sunEventType = sunEvent?.type?.value,
        sunEventLabel = sunEvent?.label
    )

fun WeatherRegularDay.toRegularDayUI(timeParser: TimeParser): WeatherRegularDayUI =
    WeatherRegularDayUI(
        steps = steps.map { step -> step.toRegularHourUI(timeParser) }
            .sortedWith(Comparator { a, b -> compareValues(a.time, b.time) }),
        date = midnight,
        symbolCode = forecast?.symbolCode,
        symbolDescription = forecast?.symbolDescription,
        sunset = astronomy?.sunset,
        sunrise = astronomy?.sunrise,
        moon = astronomy?.toMoonUI(),
        uvIndex = forecast?.uv?.index?.roundToInt(),
        uvDescription = forecast?.uv?.indexDescription ?: "",
        temperatureMax = forecast?.temperature?.max?.roundToInt(),
        temperatureMin = forecast?.temperature?.min?.roundToInt(),
        precipitation = forecast?.precipitation?.amount,
        precipitationNonZeroMax = forecast?.precipitation?.nonZero,
        precipitationProbabilityMax = forecast?.precipitation?.probabilityPercentage,
        precipitationProbabilityDescription = forecast?.precipitation?.probabilityDescription ?: "",
        windSpeed = forecast?.wind?.speed?.roundToInt(),
        windGust = forecast?.wind?.gust?.roundToInt(),
        windDirection = forecast?.wind?.direction,
        windDirectionDegrees = forecast?.wind?.directionDegrees?.roundToInt(),
        thunderProbabilityMax = forecast?.thunder?.percent,
        thunderDescription = forecast?.thunder?.probabilityDescription ?: ""
    )

fun WeatherRegular.toRegularUI(timeParser: TimeParser): WeatherRegularUI =
    WeatherRegularUI(
        lastUpdateTime = lastUpdateTime,
        days = days.map { day ->
            day.toRegularDayUI(timeParser)
        }
    )

fun ComboDto.toComboUiWithPlace(place: Place): WeatherComboUI =
    WeatherComboUI(
        place = place.toComboPlaceUI(),
        lastUpdateTime = lastUpdateTime,
        days = days.map { day -> day.toComboDayUI() }
    )

fun ComboDto.toComboUiWithPlaceId(
    placeId: String,
    name: String?,
    region: String?,
    country: String?,
    timezone: String?
): WeatherComboUI =
    WeatherComboUI(
        place = WeatherComboPlaceUI(
            id = placeId,
            name = name.orEmpty(),
            region = region.orEmpty(),
            country = country.orEmpty(),
            timezone = timezone ?: "Europe/Stockholm"
        ),
        lastUpdateTime = lastUpdateTime,
        days = days.map { day -> day.toComboDayUI() }
    )

fun ComboDayDto2.toComboDayUI(): WeatherComboDayUI =
    WeatherComboDayUI(
        date = date,
        providers = providers.map { provider -> provider.toComboProviderUI() },
        steps = steps.map { step -> step.toComboStepUI() },
        time = time?.toTimeUI()
    )

fun ComboStepDto.toComboStepUI(): WeatherComboStepUI =
    WeatherComboStepUI(
        label = label,
        complete = complete,
        providers = providers.map { provider -> provider.toComboProviderUI() },
        time = time?.toTimeUI()
    )

fun ComboProviderDto2.toComboProviderUI(): WeatherComboProviderUI =
    WeatherComboProviderUI(
        provider = provider,
        forecast = forecast?.toComboForecastUI()
    )

fun ComboForecastDto2.toComboForecastUI(): WeatherComboForecastUI =
    WeatherComboForecastUI(
        symbolCode = symbolCode,
        symbolDescription = symbolDescription,
        temperature = temperature?.toTemperatureUI(),
        precipitation = precipitation?.toPrecipitationUI(),
        wind = wind?.toComboWindUI(),
        uvIndex = uvIndex
    )

fun TemperatureRangeDto.toTemperatureUI(): WeatherTemperatureUI =
    WeatherTemperatureUI(
        min = min,
        max = max
    )

fun ComboPrecipitationDto2.toPrecipitationUI(): WeatherPrecipitationUI =
    WeatherPrecipitationUI(
        amount = amount,
        probabilityPercentage = probabilityPercentage,
        probabilityDescription = probabilityDescription
    )

fun ComboWindDto2.toComboWindUI(): WeatherComboWindUI =
    WeatherComboWindUI(
        speed = speed,
        direction = direction,
        gust = gust
    )

fun TimeDto.toTimeUI(): WeatherTimeUI =
    WeatherTimeUI(
        date = date,
        label = label
    )

fun Place.toComboPlaceUI(): WeatherComboPlaceUI =
    WeatherComboPlaceUI(
        id = id,
        name = name,
        region = region.orEmpty(),
        country = country.orEmpty(),
        timezone = timezone
    )

//
// Mappings to forecast day UI models, resolved through the formatters
//

fun WeatherRegularDayUI.toForecastDayUI(
    forecastFormatter: ForecastFormatter2,
    weatherFormatter: WeatherFormatter2
): ForecastDayUI =
    ForecastDayUI(
        dayLabel = date?.let { forecastFormatter.getWeekdayName(it) },
        date = date?.let { forecastFormatter.getDayDate(it) },
        sunSymbolResId = weatherFormatter.sunSymbolResId(symbolCode),
        description = symbolDescription,
        temperatureMax = temperatureMax,
        temperatureMin = temperatureMin,
        wind = weatherFormatter.dayWind(windDirection),
        windDirection = windDirectionDegrees?.toFloat(),
        precipitation = weatherFormatter.precipitationValue(precipitation, precipitationNonZeroMax),

        precipitationColor = weatherFormatter.precipitationColorAttr(precipitation, precipitationNonZeroMax)
    )

fun WeatherRegularDayUI.toForecastDayDetailsUI(
    weatherFormatter: WeatherFormatter2,
    forecastFormatter: ForecastFormatter2,
    timeParser: TimeParser
): ForecastDayDetailsUI =
    ForecastDayDetailsUI(
        sunSymbolResId = weatherFormatter.sunSymbolResId(symbolCode),
        temperatureMax = temperatureMax,
        temperatureMin = temperatureMin,
        description = symbolDescription,
        sun = forecastFormatter.getDayDetailsSun(sunrise, sunset, sunTimes(timeParser)),
        precipitation = weatherFormatter.precipitationValue(precipitation, precipitationNonZeroMax, PrecipitationUnit.MM_PER_DAY),
        precipitationProbability = weatherFormatter.precipitationProbability(precipitationProbabilityMax, precipitationProbabilityDescription),
        windSpeed = weatherFormatter.windWithDirection(windSpeed, windDirection),
        windSpeedOfGust = weatherFormatter.hourWindGust(windGust),
        thunderProbability = weatherFormatter.thunderProbability(thunderProbabilityMax, thunderDescription),
        moonPhase = weatherFormatter.moonPhase(moon),
        uvStrength = weatherFormatter.uvStrength(uvIndex, uvDescription),
        isExpanded = false
    )
