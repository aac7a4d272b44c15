/*
 * Converts the network weather DTOs into repository entities through `toEntity` extension
 * functions. `WeatherDto.toEntity` is the entry point. It splits into a regular branch (days,
 * steps, astronomy and forecast parts) and a combo branch (days, steps and providers), and each
 * nested DTO is handed to its own `toEntity`. Nullable children pass through safe calls, so a
 * missing child stays null. Lists are mapped element by element in order, so an empty list gives
 * an empty list. None of the functions hold or share state, so they can be called in any order.
 */
package se.braleria.weatherapp.data.network.weather

import se.braleria.weatherapp.data.network.weather.combo.ComboDayDto
import se.braleria.weatherapp.data.network.weather.combo.ComboForecastDto
import se.braleria.weatherapp.data.network.weather.combo.ComboPrecipitationDto
import se.braleria.weatherapp.data.network.weather.combo.ComboProviderDto
import se.braleria.weatherapp.data.network.weather.combo.ComboWeatherDto
import se.braleria.weatherapp.data.network.weather.combo.ComboWeatherStepDto
import se.braleria.weatherapp.data.network.weather.combo.ComboWindDto
import se.braleria.weatherapp.data.network.weather.regular.RegularAstronomyDto
import se.braleria.weatherapp.data.network.weather.regular.RegularDayDto
import se.braleria.weatherapp.data.network.weather.regular.RegularForecastDto
import se.braleria.weatherapp.data.network.weather.regular.RegularPrecipitationDto
import se.braleria.weatherapp.data.network.weather.regular.RegularStepDto
import se.braleria.weatherapp.data.network.weather.regular.RegularStepForecastDto
import se.braleria.weatherapp.data.network.weather.regular.RegularThunderDto
import se.braleria.weatherapp.data.network.weather.regular.RegularUvDto
import se.braleria.weatherapp.data.network.weather.regular.RegularWeatherDto
import se.braleria.weatherapp.data.network.weather.regular.RegularWindDto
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
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularStepSunEventEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularThunderEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularUvEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularWeatherEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularWindEntity

fun AdvertisingTagDto.toEntity() = AdvertisingTagEntity(
    this.key,
    this.values
)

/**
 * Maps the two forecast branches directly because the DTO declares both non-null. `ruleTags`
 * passes through unchanged. Of the per-service advertising values, only the `xandr` entries are
 * kept, and each is converted to an `AdvertisingTagEntity`.
 */
fun WeatherDto.toEntity() = WeatherEntity(
    regular.toEntity(),
    combo.toEntity(),
    ruleTags,
    adKeyValuesByService.xandr.map(AdvertisingTagDto::toEntity)
)

/**
 * A missing `lastUpdateTime` becomes an empty string here. The combo branch passes its own
 * `lastUpdateTime` through as is.
 */
fun RegularWeatherDto.toEntity() = RegularWeatherEntity(
    this.lastUpdateTime ?: "",
    this.days.map(RegularDayDto::toEntity)
)

/**
 * Temperature, precipitation and wind are mapped only when present and otherwise stay null.
 * `incompleteData` is copied unchanged, so the entity still shows when the forecast lacks parts.
 */
fun ComboForecastDto.toEntity() = ComboForecastEntity(
    this.icon,
    this.description,
    this.temperature?.toEntity(),
    this.precipitation?.toEntity(),
    this.wind?.toEntity(),
    this.incompleteData,
)

fun ComboProviderDto.toEntity() = ComboProviderEntity(
    this.name,
    this.forecast?.toEntity()
)

/**
 * Steps and days both use the same `ComboProviderDto` mapper. A provider with no forecast
 * therefore yields a `ComboProviderEntity` with a null forecast in either place.
 */
fun ComboWeatherStepDto.toEntity() = ComboStepEntity(
    this.timeLabel,
    this.showHourLabel,
    this.providers.map(ComboProviderDto::toEntity),
    this.time?.toEntity()
)

fun ComboDayDto.toEntity() = ComboDayEntity(
    this.midnight,
    this.providers.map(ComboProviderDto::toEntity),
    this.steps.map(ComboWeatherStepDto::toEntity),
    this.time?.toEntity()
)

fun ComboWeatherDto.toEntity() = ComboWeatherEntity(
    this.lastUpdateTime,
    this.days.map(ComboDayDto::toEntity)
)

fun WeatherTimeDto.toEntity() = WeatherTimeEntity(
    this.from,
    this.to
)

fun WeatherTemperatureDto.toEntity() = WeatherTemperatureEntity(
    this.max,
    this.min
)

fun ComboPrecipitationDto.toEntity() = ComboPrecipitationEntity(
    this.amount,
    this.nonZero,
    this.probability
)

fun RegularThunderDto.toEntity() = RegularThunderEntity(
    this.probability,
    this.probabilityDescription
)

fun ComboWindDto.toEntity() = ComboWindEntity(
    this.fromDirection,
    this.speed,
    this.speedOfGust
)

fun RegularWindDto.toEntity() = RegularWindEntity(
    this.fromDirection,
    this.speed,
    this.speedOfGust,
    this.fromDirectionDescription,
    this.speedDescription
)

fun RegularUvDto.toEntity() = RegularUvEntity(
    index = this.index,
    indexDescription = this.indexDescription
)

/**
 * Flattens the nested probability into two fields. For example, a null `probability` gives
 * `probabilityAmount` = null and `probabilityDescription` = "". A probability with value 40 and
 * description "low" gives 40 and "low".
 */
fun RegularPrecipitationDto.toEntity() = RegularPrecipitationEntity(
    amount = this.amount,
    nonZero = this.nonZero,
    probabilityAmount = this.probability?.value,
    probabilityDescription = this.probability?.description ?: ""
)

/**
 * Splits `symbol` into `symbolCode` (its icon) and `symbolDescription`. Both become null when
 * `symbol` is missing. The remaining parts are each mapped only when present.
 */
fun RegularForecastDto.toEntity() = RegularForecastEntity(
    symbolCode = this.symbol?.icon,
    symbolDescription = this.symbol?.description,
    temperature = this.temperature?.toEntity(),
    temperatureFeelsLike = this.temperatureFeelsLike?.toEntity(),
    precipitation = this.precipitation?.toEntity(),
    thunder = this.thunder?.toEntity(),
    wind = this.wind?.toEntity(),
    uv = this.uv?.toEntity()
)

/**
 * Same mapping as the day-level forecast, plus step-only fields that are copied without
 * conversion: cloud fraction, humidity, sea-level pressure and `incompleteData`.
 */
fun RegularStepForecastDto.toEntity() = RegularStepForecastEntity(
    symbolCode = this.symbol?.icon,
    symbolDescription = this.symbol?.description,
    temperature = this.temperature?.toEntity(),
    temperatureFeelsLike = this.temperatureFeelsLike?.toEntity(),
    precipitation = this.precipitation?.toEntity(),
    thunder = this.thunder?.toEntity(),
    wind = this.wind?.toEntity(),
    uv = this.uv?.toEntity(),
    cloudAreaFraction = this.cloudAreaFraction,
    relativeHumidity = this.relativeHumidity,
    airPressureAtSeaLevel = this.airPressureAtSeaLevel,
    incompleteData = this.incompleteData
)

/**
 * `time` is mapped without a safe call, unlike in days. `sunEvent` has no mapper of its own, so
 * its `type` and `label` are copied inline into a `RegularStepSunEventEntity`.
 */
fun RegularStepDto.toEntity() = RegularStepEntity(
    this.time.toEntity(),
    this.timeLabel,
    this.forecast?.toEntity(),
    this.sunEvent?.let { RegularStepSunEventEntity(it.type, it.label) }
)

/**
 * Keeps only the final sunrise and sunset; for example, sunrises [a, b] yield b. Each list must
 * hold at least one entry, because `last()` throws `NoSuchElementException` on an empty list.
 */
fun RegularAstronomyDto.toEntity(): RegularAstronomyEntity =
    RegularAstronomyEntity(
        this.sunrises.last(),
        this.sunsets.last(),
        this.moonPhaseDescription,
        this.moonIlluminationPercentage
    )

/**
 * A day with no time, astronomy or forecast keeps null in those fields. Its steps are always
 * mapped, in their original order.
 */
fun RegularDayDto.toEntity() = RegularDayEntity(
    this.time?.toEntity(),
    this.midnight,
    this.astronomy?.toEntity(),
    this.forecast?.toEntity(),
    this.steps.map(RegularStepDto::toEntity)
)
