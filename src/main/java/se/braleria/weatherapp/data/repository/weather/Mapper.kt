/*
 * Turns stored weather entities back into network and domain model objects, with one `toModel`
 * extension per entity type, and drops forecast periods that have already ended.
 * `WeatherEntity.toModel` is the entry point: it converts the regular and combo branches, and each
 * branch maps its days, then their steps, forecasts and providers, down to leaf values. Nested
 * parts that are nullable stay null instead of getting defaults, and lists are converted element
 * by element in their stored order. The two `filterOutDaysAndStepsFromPast` functions work on
 * entities and return pruned copies, so they can run before conversion.
 */
package se.braleria.weatherapp.data.repository.weather

import se.braleria.weatherapp.data.network.weather.combo.ComboDayDto as ComboDayDto2
import se.braleria.weatherapp.data.network.weather.combo.ComboWeatherDto as ComboDto
import se.braleria.weatherapp.data.network.weather.combo.ComboForecastDto as ComboForecastDto2
import se.braleria.weatherapp.data.network.weather.combo.ComboPrecipitationDto as ComboPrecipitationDto2
import se.braleria.weatherapp.data.network.weather.combo.ComboProviderDto as ComboProviderDto2
import se.braleria.weatherapp.data.network.weather.combo.ComboWeatherStepDto as ComboStepDto
import se.braleria.weatherapp.data.network.weather.combo.ComboWindDto as ComboWindDto2
import app.weather.regular.WeatherRegular
import app.weather.regular.WeatherRegularAstronomy
import app.weather.regular.WeatherRegularDay
import app.weather.regular.WeatherRegularForecast
import app.weather.regular.WeatherRegularPrecipitation
import app.weather.regular.WeatherRegularStep
import app.weather.regular.WeatherRegularStepForecast
import app.weather.regular.WeatherRegularStepSunEvent
import app.weather.regular.WeatherRegularThunder
import app.weather.regular.WeatherRegularUv
import se.braleria.weatherapp.data.repository.weather.model.AdvertisingTagEntity
import se.braleria.weatherapp.data.repository.weather.model.WeatherEntity
import se.braleria.weatherapp.data.repository.weather.model.WeatherTemperatureEntity
import se.braleria.weatherapp.data.repository.weather.model.WeatherTimeEntity
import se.braleria.weatherapp.data.repository.weather.model.combo.ComboDayEntity
import se.braleria.weatherapp.data.repository.weather.model.combo.ComboForecastEntity
import se.braleria.weatherapp.data.repository.weather.model.combo.ComboPrecipitationEntity
import se.braleria.weatherapp.data.repository.weather.model.combo.ComboProviderEntity
import se.braleria.weatherapp.data.repository.weather.model.combo.ComboStepEntity
import se.braleria.weatherapp.data.repository.weather.model.combo.ComboWeatherEntity
import se.braleria.weatherapp.data.repository.weather.model.combo.ComboWindEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularAstronomyEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularDayEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularForecastEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularPrecipitationEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularStepEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularStepForecastEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularThunderEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularUvEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularWeatherEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularWindEntity
import se.braleria.weatherapp.util.time.TimeInspector2 as TimeInspector
import se.braleria.weatherapp.data.network.weather.AdvertisingTagDto
import se.braleria.weatherapp.data.network.weather.WeatherTemperatureDto as TemperatureRangeDto
import se.braleria.weatherapp.data.network.weather.WeatherTimeDto as TimeDto
import weather.model.Weather
import se.braleria.weatherapp.data.network.weather.regular.RegularWindDto as WindGustDto

/**
 * Copies the from/to pair unchanged; regular and combo steps and days use it for their time
 * ranges.
 */
fun WeatherTimeEntity.toModel(): TimeDto = TimeDto(
    from = from,
    to = to
)


fun WeatherTemperatureEntity.toModel() = TemperatureRangeDto(
    max = max,
    min = min
)

fun RegularThunderEntity.toModel() = WeatherRegularThunder(
    probability = probability,
    probabilityDescription = probabilityDescription
)

/**
 * Rebuilds the network-layer regular wind object, carrying speeds, gust and both text descriptions
 * across as stored.
 */
fun RegularWindEntity.toModel() = WindGustDto(
    fromDirection = fromDirection,
    speed = speed,
    speedOfGust = speedOfGust,
    fromDirectionDescription = fromDirectionDescription,
    speedDescription = speedDescription
)

fun RegularUvEntity.toModel(): WeatherRegularUv = WeatherRegularUv(
    index = index,
    indexDescription = indexDescription
)

/**
 * `nonZero` is copied as stored and is not recomputed from `amount`.
 */
fun RegularPrecipitationEntity.toModel(): WeatherRegularPrecipitation =
    WeatherRegularPrecipitation(
        amount = amount,
        nonZero = nonZero,
        probabilityAmount = probabilityAmount,
        probabilityDescription = probabilityDescription
    )

/**
 * Each nested part is converted only when present, so a missing temperature, wind or UV block
 * stays null in the result.
 */
fun RegularForecastEntity.toModel(): WeatherRegularForecast = WeatherRegularForecast(
    symbolCode = symbolCode,
    symbolDescription = symbolDescription,
    temperature = temperature?.toModel(),
    temperatureFeelsLike = temperatureFeelsLike?.toModel(),
    precipitation = precipitation?.toModel(),
    thunder = thunder?.toModel(),
    wind = wind?.toModel(),
    uv = uv?.toModel()
)

/**
 * Same nested mapping as the plain forecast, plus four step-level values (cloud fraction,
 * humidity, sea-level pressure, `incompleteData`) copied directly.
 */
fun RegularStepForecastEntity.toModel(): WeatherRegularStepForecast =
    WeatherRegularStepForecast(
        symbolCode = symbolCode,
        symbolDescription = symbolDescription,
        temperature = temperature?.toModel(),
        temperatureFeelsLike = temperatureFeelsLike?.toModel(),
        precipitation = precipitation?.toModel(),
        thunder = thunder?.toModel(),
        wind = wind?.toModel(),
        uv = uv?.toModel(),
        cloudAreaFraction = cloudAreaFraction,
        relativeHumidity = relativeHumidity,
        airPressureAtSeaLevel = airPressureAtSeaLevel,
        incompleteData = incompleteData
    )

/**
 * `time` is converted without a null check here, unlike the day and combo-step times. When
 * `fromName` returns null, the inner `let` yields null, so `sunEvent` becomes null.
 */
fun RegularStepEntity.toModel(): WeatherRegularStep = WeatherRegularStep(
    time = time.toModel(),
    timeLabel = timeLabel,
    forecast = forecast?.toModel(),
    // A sun event with an unrecognised type is dropped
    sunEvent = sunEvent?.let { event ->
        WeatherRegularStepSunEvent.SunEventType.fromName(event.type)?.let { sunEventType ->
            WeatherRegularStepSunEvent(
                type = sunEventType,
                label = event.label
            )
        }
    }
)

/**
 * Sunrise, sunset and moon values pass through unformatted.
 */
fun RegularAstronomyEntity.toModel(): WeatherRegularAstronomy = WeatherRegularAstronomy(
    sunrise = sunrise,
    sunset = sunset,
    moonPhaseDescription = moonPhaseDescription,
    moonIlluminationPercentage = moonIlluminationPercentage
)

/**
 * Day time, astronomy and forecast are optional. Steps keep their order, and an empty list gives
 * an empty list.
 */
fun RegularDayEntity.toModel(): WeatherRegularDay = WeatherRegularDay(
    time = time?.toModel(),
    midnight = midnight,
    astronomy = astronomy?.toModel(),
    forecast = forecast?.toModel(),
    steps = steps.map { it.toModel() }
)

/**
 * Root of the regular branch. `lastUpdateTime` is carried over unchanged, so pruned days do not
 * alter it.
 */
fun RegularWeatherEntity.toModel(): WeatherRegular = WeatherRegular(
    lastUpdateTime = lastUpdateTime,
    days = days.map { it.toModel() }
)

/**
 * Combo wind holds only direction, speed and gust, with no text descriptions.
 */
fun ComboWindEntity.toModel(): ComboWindDto2 = ComboWindDto2(
    fromDirection = fromDirection,
    speed = speed,
    speedOfGust = speedOfGust
)

fun ComboPrecipitationEntity.toModel(): ComboPrecipitationDto2 = ComboPrecipitationDto2(
    amount = amount,
    nonZero = nonZero,
    probability = probability
)

/**
 * `incompleteData` is copied so the consumer can still tell that a provider's forecast was
 * partial.
 */
fun ComboForecastEntity.toModel(): ComboForecastDto2 = ComboForecastDto2(
    icon = icon,
    description = description,
    temperature = temperature?.toModel(),
    precipitation = precipitation?.toModel(),
    wind = wind?.toModel(),
    incompleteData = incompleteData
)

/**
 * A provider keeps its name even when its forecast is null.
 */
fun ComboProviderEntity.toModel(): ComboProviderDto2 = ComboProviderDto2(
    name = name,
    forecast = forecast?.toModel()
)

/**
 * Each provider in the step is converted in order, and the step's time range is optional.
 */
fun ComboStepEntity.toModel(): ComboStepDto = ComboStepDto(
    timeLabel = timeLabel,
    showHourLabel = showHourLabel,
    providers = providers.map { it.toModel() },
    time = time?.toModel()
)

/**
 * Day-level providers and step-level providers are separate lists, each mapped independently.
 */
fun ComboDayEntity.toModel(): ComboDayDto2 = ComboDayDto2(
    midnight = midnight,
    providers = providers.map { it.toModel() },
    steps = steps.map { it.toModel() },
    time = time?.toModel()
)

fun ComboWeatherEntity.toModel(): ComboDto = ComboDto(
    lastUpdateTime = lastUpdateTime,
    days = days.map { it.toModel() }
)

/**
 * Both branches are read without null checks and fully converted on every call.
 */
fun WeatherEntity.toModel(): Weather = Weather(
    regular = regularWeatherEntity.toModel(),
    combo = comboWeatherEntity.toModel()
)

/**
 * Copies key and values unchanged into the tag type from the forecast package.
 */
fun AdvertisingTagEntity.toModel() = se.braleria.weatherapp.data.network.forecast.AdvertisingTag(
    key = key,
    values = values
)

/**
 * Two-level prune: days are kept when the inspector reports their end time as in the future, then
 * each kept day's steps are filtered the same way. For example, a kept day with three steps, of
 * which the first two have ended, keeps only the third.
 */
fun RegularWeatherEntity.filterOutDaysAndStepsFromPast(timeInspector: TimeInspector): RegularWeatherEntity {
    val newDays = days
        .filter {
            // The day's end (`to`) is checked rather than its start, so a day already under way
            // survives. When the day has no time, null is passed and the inspector decides.
            val dayEndTime = it.time?.to
            timeInspector.isInTheFuture(dayEndTime)
        }
        .map {
            val newSteps = it.steps.filter {
                val stepTime = it.time
                // A step is judged by its end, so the step currently in progress stays.
                timeInspector.isInTheFuture(stepTime.to)
            }
            // `copy` keeps every other day field. A day whose steps all ended is still kept, with
            // an empty step list.
            it.copy(steps = newSteps)
        }
    // The receiver is left untouched, and `lastUpdateTime` and other top-level fields carry over
    // into the returned copy.
    return copy(days = newDays)
}

/**
 * Same rules as the regular version, but combo steps have a nullable time.
 */
fun ComboWeatherEntity.filterOutDaysAndStepsFromPast(timeInspector: TimeInspector): ComboWeatherEntity {
    val newDays = days
        .filter {
            val dayEndTime = it.time?.to
            timeInspector.isInTheFuture(dayEndTime)
        }
        .map {
            val newSteps = it.steps.filter {
                // A step without a time passes null, so whether it stays depends on how the
                // inspector treats null.
                val stepEndTime = it.time?.to
                timeInspector.isInTheFuture(stepEndTime)
            }
            // Only `steps` is replaced. Day-level providers are never filtered.
            it.copy(steps = newSteps)
        }
    return copy(days = newDays)
}
