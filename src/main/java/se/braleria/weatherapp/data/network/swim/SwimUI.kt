/*
 * Groups the data for one swim place. placeUI, weather, swimPlaceUI and swimReviewUI are non-null.
 * The content box, sponsor, map, UV, sun, algae, water-quality, buoy and swimInformation parts are
 * nullable, so any of them may be missing.
 */
package se.braleria.weatherapp.data.network.swim

import se.braleria.weatherapp.data.network.config.SponsorUI
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.forecast.PlaceUI
import se.braleria.weatherapp.data.network.forecast.Weather

data class SwimUI(
    val placeUI: PlaceUI,
    val weather: Weather,
    val contentBoxUI: ContentBoxUI?,
    val swimPlaceUI: SwimPlaceUI,
    val swimReviewUI: SwimReviewUI,
    val swimSponsorUI: SponsorUI?,
    val swimMapUI: SwimMapUI?,
    val swimUvUI: SwimUvUI?,
    val swimSunUI: SwimSunUI?,
    val swimAlgaeUI: SwimAlgaeUI?,
    val swimWaterQualityUI: SwimWaterQualityUI?,
    val swimBuoyUI: SwimBuoyUI?,
    val swimInformation: String?
)
