/*
 * Derives two sponsor states for a travel detail screen. getState copies the place's own sponsor
 * fields into a TravelSponsorUI and converts it with toTravelDetailState, passing the general
 * sponsor along. getPresentedByState then uses that result to decide whether the general sponsor
 * is shown, so callers feed getState's output into it.
 */
package se.braleria.weatherapp.ui.travel.providers

import app.travel.ui.TravelSponsorUI
import se.braleria.weatherapp.ui.travel.providers.TravelSponsorStateProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.ui.travel.detail.PresentedSponsorState
import se.braleria.weatherapp.ui.travel.detail.TravelSponsorState
import se.braleria.weatherapp.ui.travel.detail.toTravelDetailState
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

@Factory(binds = [TravelSponsorStateProvider::class])
class TravelSponsorStateProviderImpl : TravelSponsorStateProvider {
  override fun getState(
      travelPlace: TravelPlace,
      sponsorUi: SponsorUI?,
  ): TravelSponsorState {
    // When travelPlace.sponsor is null, every field becomes null through the safe calls instead of
    // failing.
    val travelSponsorUi = TravelSponsorUI(
        backgroundImageUrl = travelPlace.sponsor?.image,
        buttonLabel = travelPlace.sponsor?.title,
        buttonImageUrl = travelPlace.sponsor?.logo,
        buttonLinkUrl = travelPlace.sponsor?.link,
    )

    return travelSponsorUi.toTravelDetailState(sponsorUi)
  }

  override fun getPresentedByState(
      travelSponsorState: TravelSponsorState,
      sponsorUI: SponsorUI?,
  ): PresentedSponsorState {
    // The general sponsor is only shown when the travel place has no sponsor of its own
    return when (travelSponsorState) {
      TravelSponsorState.None -> {
        if (sponsorUI != null) {
          PresentedSponsorState.Visible(sponsorUI)
        } else {
          PresentedSponsorState.Hidden
        }
      }

      else -> {
        PresentedSponsorState.Hidden
      }
    }
  }
}
