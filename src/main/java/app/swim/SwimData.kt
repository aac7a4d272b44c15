/*
 * Groups the configuration, place, weather, reviews and content loaded for a single swim place in
 * one immutable value; the report and sponsor may be absent, while the place, weather and review
 * data are always required.
 */
package app.swim

import app.selralor.SwimReviewData
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.swim.SwimReport
import se.braleria.weatherapp.ui.swim.SwimPlaceUI
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI

data class SwimData(
    val config: Config,
    val swimPlace: SwimPlaceUI,
    val weather: WeatherRegularUI,
    val report: SwimReport?,
    val contentBoxes: List<ContentBoxUI>,
    val reviewData: SwimReviewData,
    val sponsor: SponsorUI?,
    val favourite: Boolean
)
