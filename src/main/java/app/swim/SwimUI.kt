package app.swim

import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.ui.swim.SwimPlaceUI
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI
import geo.Coordinates2

data class SwimUI(
    val placeUI: SwimPlaceUI,
    val weather: WeatherRegularUI,
    val contentBoxUI: ContentBoxUI?,
    val swimRegionUI: SwimRegionUI,
    val syviRenUI: SyviRenUI,
    val swimSponsorUI: SponsorUI?,
    val swimMapUI: Coordinates2?,
    val swimUvUI: SwimUvUI?,
    val swimSunUI: SwimSunUI?,
    val swimAlgaeUI: SwimAlgaeUI?,
    val swimWaterQualityUI: SwimWaterQualityUI?,
    val swimInformation: String?
)
