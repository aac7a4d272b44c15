package se.braleria.weatherapp.ui.travel.detail

import se.braleria.weatherapp.util.sponsor.model.SponsorUI

// The general sponsor banner on a travel detail: shown with its sponsor, or hidden.
sealed class PresentedSponsorState {
    data class Visible(val sponsorUI: SponsorUI) : PresentedSponsorState()
    data object Hidden : PresentedSponsorState()
}
