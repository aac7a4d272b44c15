/*
 * Groups a place's config, forecast data and swim-related results into one immutable value, so
 * they can be passed along as a single object.
 */
package se.braleria.weatherapp.data.network.swim

import ai.e_2

import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.config.SponsorUI
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.forecast.PlaceUI
import se.braleria.weatherapp.data.network.forecast.Weather

/**
 * Only swimReport and swimSponsor are nullable, so they may be missing; every other field must be
 * present.
 */
data class SwimData(
    val config: Config,
    val placeUI: PlaceUI,
    val weather: Weather,
    val swimReport: SwimReport?,
    val contentBoxesUI: List<ContentBoxUI>,
    val reviewData: e_2,
    val swimSponsor: SponsorUI?,
    val isFavourite: Boolean
)
