/*
 * Suspend function object that asks the view model's cache repository whether this swim place's id
 * is a favourite; the scope is ignored.
 */
package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.ui.swim.SwimPlaceUI

internal class CheckPlaceFavouriteSuspend(
    private val viewModel: SwimViewModel,
    private val ui: SwimPlaceUI
) : suspend (CoroutineScope) -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean =
        viewModel.cacheRepository.isPlaceFavourite(ui.id)
}
