package app.golf.index2

import golfdata.RecentSearch
import golfui.GolfIndexEffect
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.domain.golf.usecase.AddGolfPlaceToRecentSearchesUseCase

internal class AddRecentSearchCoroutine(
    private val placeId: String,
    private val placeName: String,
    private val placeType: String,
    private val viewModel: GolfIndexViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val recentSearch = RecentSearch.GolfPlace(placeId, placeName, placeType)
        val useCase = viewModel.addGolfPlaceToRecentSearchesUseCase
        useCase.execute(AddGolfPlaceToRecentSearchesUseCase.Params(recentSearch))

        val launchArgs = viewModel.launchArgsResolver.resolve(placeType, placeId)
        if (launchArgs != null) {
            viewModel.effects.send(GolfIndexEffect.Navigate(launchArgs))
        }
    }
}
