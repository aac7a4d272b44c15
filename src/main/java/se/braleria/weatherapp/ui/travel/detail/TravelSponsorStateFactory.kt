/*
 * Maps a TravelSponsorUI to the page's sponsor state: no background gives None, a valid sponsor
 * gives Full, and anything else gives OnlyBackground. Null strings become empty.
 */
package se.braleria.weatherapp.ui.travel.detail

import app.travel.ui.TravelSponsorUI
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

fun TravelSponsorUI.toTravelDetailState(sponsorUI: SponsorUI?): TravelSponsorState = when {
        // This check runs first, so isValid only decides between Full and OnlyBackground.
        !hasBackgroundImageUrl() -> TravelSponsorState.None
        isValid -> TravelSponsorState.Full(
            backgroundImageUrl.orEmpty(),
            buttonLabel.orEmpty(),
            buttonImageUrl.orEmpty(),
            buttonLinkUrl.orEmpty(),
            sponsorUI
        )
        else -> TravelSponsorState.OnlyBackground(backgroundImageUrl.orEmpty(), sponsorUI)
    }
