/*
 * Saves the chosen golf place to recent searches, then sends a launch effect if its deep link
 * resolves to launch arguments.
 */
package app.golf.index2

import app.ui.items.Effect
import golf.model.GolfPlacesSearched.GolfPlaceSearchResultItem
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.domain.golf.usecase.AddGolfPlaceToRecentSearchesUseCase

internal class AddRecentSearchCoroutine(
    private val deepLink: String,
    private val placeName: String,
    private val subtext: String,
    private val viewModel: GolfIndexViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val recentSearch = GolfPlaceSearchResultItem(placeName, subtext, deepLink)
        val useCase = viewModel.addGolfPlaceToRecentSearchesUseCase
        // Saving comes first, so the place is stored even when the link later resolves to null and
        // nothing launches.
        useCase.execute(AddGolfPlaceToRecentSearchesUseCase.RequestParam(recentSearch))
        val launchArgs = viewModel.deepLinkHandler.resolveLaunchArgs(deepLink, placeName)
        if (launchArgs != null) {
            viewModel._navigationEvents.send(Effect.Launch(launchArgs))
        }
    }
}
