/*
 * Declares the contracts the travel screens use for month names, spinner choices and sponsor
 * states. The sponsor contract also derives the presented-by banner state from a
 * TravelSponsorState that was computed earlier.
 */
package se.braleria.weatherapp.ui.travel.providers

import se.braleria.weatherapp.ui.travel.detail.PresentedSponsorState
import se.braleria.weatherapp.ui.travel.detail.TravelSponsorState
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerAttribute
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerMonth
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

// What the travel screens ask of the providers beside this file (the *Impl classes bound in TravelModule).
interface TravelMonthProvider {
    fun getTravelMonthName(month: Int): String
}

interface TravelSpinnerParamsProvider {
    val spinnerMonths: List<SpinnerMonth>
    val spinnerAttributes: List<SpinnerAttribute>
}

interface TravelSponsorStateProvider {
    fun getState(travelPlace: TravelPlace, sponsorUi: SponsorUI?): TravelSponsorState
    /**
     * Works from an already computed TravelSponsorState, such as getState returns, together with
     * the same optional sponsor.
     */
    fun getPresentedByState(travelSponsorState: TravelSponsorState, sponsorUI: SponsorUI?): PresentedSponsorState
}
