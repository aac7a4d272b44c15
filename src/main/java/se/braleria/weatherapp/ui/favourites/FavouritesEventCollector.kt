/*
 * Routes each FavouritesEvent to the activity. An item change refreshes one adapter row, a
 * location request goes through the permissions helper with createLauncher, and a resolution request
 * opens its intent sender through editLauncher.
 */
package se.braleria.weatherapp.ui.favourites

import androidx.activity.result.IntentSenderRequest
import android.content.IntentSender
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

// Reacts to the one-off events the view model sends to the activity.
internal class FavouritesEventCollector(private val activity: FavouritesActivity) : FlowCollector<FavouritesEvent> {
    override suspend fun emit(value: FavouritesEvent) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: FavouritesEvent) {
        when (event) {
            is FavouritesEvent.ItemChanged -> activity.adapter.notifyItemChanged(event.position)
            FavouritesEvent.GrantLocation -> activity.permissions.forceGrantingLocationPermission(activity, activity.createLauncher)
            is FavouritesEvent.ResolutionRequired -> {
                try {
                    // The catch keeps a failed send from ending collection, so later events still
                    // arrive.
                    activity.editLauncher.launch(IntentSenderRequest.Builder(event.resolution.resolution).build())
                } catch (e: IntentSender.SendIntentException) {
                    Timber.e(e)
                }
            }
        }
    }
}
