package se.braleria.weatherapp.ui.travel.providers

import app.travel.ui.TravelSponsorUI
import hn.TravelSponsorStateProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.ui.travel.detail.PresentedSponsorState
import se.braleria.weatherapp.ui.travel.detail.TravelSponsorState
import se.braleria.weatherapp.ui.travel.detail.TravelSponsorStateFactory
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

@Factory(binds = [TravelSponsorStateProvider::class])
class TravelSponsorStateProviderImpl : TravelSponsorStateProvider {
  override fun getState(
      travelPlace: TravelPlace,
      sponsorUi: SponsorUI?,
  ): TravelSponsorState {
    val travelSponsorUi = TravelSponsorUI(
        image = travelPlace.sponsor?.image,
        title = travelPlace.sponsor?.title,
        logo = travelPlace.sponsor?.logo,
        link = travelPlace.sponsor?.link,
    )

    return TravelSponsorStateFactory.create(travelSponsorUi, sponsorUi)
  }

  override fun getPresentedByState(
      travelSponsorState: TravelSponsorState,
      sponsorUI: SponsorUI?,
  ): PresentedSponsorState {
    // The general sponsor is only shown when the travel place has no sponsor of its own
    return when (travelSponsorState) {
      TravelSponsorState.Absent -> {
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
