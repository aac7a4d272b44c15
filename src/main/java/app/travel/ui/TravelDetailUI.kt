/*
 * Groups a travel place with two optional content boxes, top and bottom.
 */
package app.travel.ui

import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.ui.travel.model.TravelPlace

data class TravelDetailUI(
    val travelPlace: TravelPlace,
    val contentBoxTop: ContentBoxUI?,
    val contentBoxBottom: ContentBoxUI?,
)
