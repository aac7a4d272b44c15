/*
 * Collects the UI models for one swim place; the place, weather, region and review parts are
 * required, while the content box, sponsor, coordinates, information text and the UV, sun, algae
 * and water-quality sections may each be null.
 */
package app.swim

import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.ui.swim.SwimPlaceUI
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI
import geo.Coordinates2

data class SwimUI(
    val placeUI: SwimPlaceUI,
    val weather: WeatherRegularUI,
    val contentBox: ContentBoxUI?,
    val swimRegion: SwimRegionUI,
    val swimReview: SwimReviewUI,
    val sponsor: SponsorUI?,
    val coordinates: Coordinates2?,
    val uv: SwimUvUI?,
    val sun: SwimSunUI?,
    val algae: SwimAlgaeUI?,
    val waterQuality: SwimWaterQualityUI?,
    val information: String?
)
