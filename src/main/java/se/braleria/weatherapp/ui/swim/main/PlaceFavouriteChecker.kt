/*
 * Answers whether a place is a favourite by asking the view model's cache repository with the
 * place's id.
 */
package se.braleria.weatherapp.ui.swim.main

import app.place.Place

internal class PlaceFavouriteChecker(
    private val viewModel: SwimViewModel,
    private val place: Place,
) : suspend (Unit) -> Boolean {

    override suspend fun invoke(unit: Unit): Boolean =
        viewModel.cacheRepository.isPlaceFavourite(place.id)
}
