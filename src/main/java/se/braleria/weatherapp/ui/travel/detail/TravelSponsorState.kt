/*
 * Lists the travel page's sponsor states: nothing, only a background image, or a background with a
 * linked button. Both sponsored states carry an optional SponsorUI.
 */
package se.braleria.weatherapp.ui.travel.detail

import se.braleria.weatherapp.util.sponsor.model.SponsorUI

sealed class TravelSponsorState {

    data object None : TravelSponsorState()

    data class OnlyBackground(
        val backgroundImageUrl: String,
        val sponsorUI: SponsorUI?
    ) : TravelSponsorState()

    data class Full(
        val backgroundImageUrl: String,
        val buttonLabel: String,
        val buttonImageUrl: String,
        val buttonLinkUrl: String,
        val sponsorUI: SponsorUI?
    ) : TravelSponsorState()
}
