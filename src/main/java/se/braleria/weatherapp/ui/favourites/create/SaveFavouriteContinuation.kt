/*
 * Saves a favourite in the way the create mode requires, and leaves the add and remove work to
 * FavouriteCreateViewModel. When that work finishes, it sends a completion event on the view
 * model's eventChannel. If any of those calls throws, the exception goes to the view model's
 * errorReporter and does not propagate. In that case no completion event is sent.
 */
package se.braleria.weatherapp.ui.favourites.create

import app.place.Place
import se.braleria.weatherapp.data.repository.place.toModel
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateLaunchArgs.CreateMode

/**
 * Saves the favourite according to the create mode and signals completion afterwards.
 */
internal class SaveFavouriteContinuation(
    private val createMode: CreateMode,
    private val place: Place?,
    private val viewModel: FavouriteCreateViewModel,
    private val label: String,
){
    suspend fun save() {
        try {
            when (createMode) {
                CreateMode.Add -> {
                    // With a null place, Add saves nothing, but the completion event below is
                    // still sent.
                    if (place != null) {
                        viewModel.addPlace(place = place, label = label)
                    }
                }

                is CreateMode.Edit -> {
                    val placeDetails = viewModel.placeDetails
                    // When there is both a new place and existing details, the old favourite is
                    // removed first and the new place is added after it, which replaces the entry.
                    if (place != null && placeDetails != null) {
                        viewModel.removeFromFavourites(placeDetails.placeUI)
                        viewModel.addPlace(place = place, label = label)
                    } else {
                        // With no new place, the existing place is added again from its details,
                        // using the new label and passing its stored listPosition as positionTop.
                        placeDetails?.let { details ->
                            viewModel.addPlace(
                                place = details.placeUI.toModel(),
                                label = label,
                                positionTop = details.favouriteTuple.listPosition
                            )
                        }
                    }
                }

                is CreateMode.AddSpecific -> {
                    // This follows the same rule as Add: a null place skips the save but still
                    // signals completion.
                    if (place != null) {
                        viewModel.addPlace(
                            place = place,
                            label = label
                        )
                    }
                }
            }
            // trySend does not suspend, and its result is not checked.
            viewModel.eventChannel.trySend(Any())
        } catch (e: Exception) {
            viewModel.errorReporter.report(e)
        }
    }

}
