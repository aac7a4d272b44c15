package se.braleria.weatherapp.data.repository.weather.model

import se.braleria.weatherapp.data.repository.weather.model.combo.ComboWeatherEntity
import se.braleria.weatherapp.data.repository.weather.model.regular.RegularWeatherEntity

/**
 *  Domain model representing weather.
 *  This class combines regular and combo weather with rule and advertising tags.
 */
data class WeatherEntity(
    val regularWeatherEntity: RegularWeatherEntity,
    val comboWeatherEntity: ComboWeatherEntity,
    val ruleTags: List<String>,
    val advertisingTags: List<AdvertisingTagEntity>,
)
