/*
 * Decides how the favourite editor opens when a heart icon is tapped, and reports that tap to
 * analytics. The two methods are independent and can be called in any order.
 */
package se.braleria.weatherapp.ui.favourites.heart

import analytics.Screen
import app.navigation.Route
import app.navigation.UiEvent
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateLaunchArgs
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.getPlaceData

@Factory
class FavouriteHeartUseCase(
    private val analyticsRepository: AnalyticsRepository2,
) {
    /**
     * A place that is already a favourite opens in Edit mode for its id. Otherwise AddSpecific
     * starts adding that same place.
     */
    fun getModeOnHeartClick(isFavourite: Boolean, placeId: String): FavouriteCreateLaunchArgs.CreateMode {
        return if (isFavourite) {
            FavouriteCreateLaunchArgs.CreateMode.Edit(placeId)
        } else {
            FavouriteCreateLaunchArgs.CreateMode.AddSpecific(placeId)
        }
    }

    fun trackHeartClick(faScreen: Screen, screenView: Route) {
        val addToFavourites = UiEvent.AddToFavourites(
            screenName = faScreen.name,
            screenView = screenView,
            place = screenView.getPlaceData(),
        )
        analyticsRepository.trackEvent(addToFavourites)
    }
}
