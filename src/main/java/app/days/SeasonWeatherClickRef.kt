/*
 * Function object that passes each clicked travel place to the view model's season weather click
 * handler, wherever a (TravelPlace) -> Unit is expected.
 */
package app.days

import se.braleria.weatherapp.ui.travel.model.TravelPlace

internal class SeasonWeatherClickRef(private val receiver: DaysViewModel) : (TravelPlace) -> Unit {
    fun forwardPlaceClick(travelPlace: TravelPlace) {
        receiver.onSeasonWeatherClick(travelPlace)
    }

    override fun invoke(travelPlace: TravelPlace) {
        forwardPlaceClick(travelPlace)
    }
}
