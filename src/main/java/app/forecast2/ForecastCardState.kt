/*
 * Models the kinds of cards a forecast screen can show as a closed set of immutable data variants:
 * content box, ski, swim, pollen and a generic warning card, so a `when` over them can be
 * exhaustive.
 */
package app.forecast2

import app.notification2.WarningIconModel
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI

sealed class ForecastCardState {
    data class ForecastContentBox(val contentBoxUI: ContentBoxUI) : ForecastCardState()
    data class ForecastSki(
        val placeId: String,
        val placeName: String?,
        val placeRegion: String?,
        val placeCountry: String?,
        val skiReportId: String?,
        val sponsorLogoUrl: String?,
    ) : ForecastCardState()

    data class ForecastSwim(
        val placeId: String,
        val placeName: String?,
        val placeRegion: String?,
        val placeCountry: String?,
        val sponsorLogoUrl: String?,
    ) : ForecastCardState()

    /**
     * `types` is a star-projected list, so its element type is unchecked here and readers must
     * cast.
     */
    data class ForecastPollen(
        val types: List<*>,
        val stationId: String,
        val stationName: String,
        val sponsorLogoUrl: String?,
    ) : ForecastCardState()

    data class ForecastGeneric(
        val icon: WarningIconModel.WarningIcon,
        val title: String,
        val summary: String,
        val note: String,
        val linkUrl: String,
    ) : ForecastCardState()
}
