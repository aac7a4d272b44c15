/*
 * Connects the forecast activity to its two view models as a function object that receives a
 * coroutine scope. It launches nine independent coroutines, so a collector that never completes
 * cannot hold up the others. It also routes events across the two models, from the weather model
 * into the forecast model. Launch order sets no order of execution between the streams.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import app.adsettings.AdSettingsLaunchArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.braleria.weatherapp.ui.push.prompt.PushPromptLaunchArgs

// Starts one collector per view model stream inside the given scope
internal class FlowCollectionScope(
    private val activity: FavouritesForecastActivity,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns as soon as every coroutine is launched. The collectors keep running until the
     * caller's scope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { activity.loadForecastStartup() }
        scope.launch { activity.syncForecastSettings() }
        // Each forecast state goes to a ForecastStateEmitter built around the activity.
        scope.launch { activity.forecastViewModel.forecastState().collect(ForecastStateEmitter(activity)) }
        scope.launch { activity.forecastViewModel.launchArgs().collect { activity.openLaunchArgs(it) } }
        // The emitted value is ignored, and each emission opens a new PushPromptLaunchArgs.
        scope.launch { activity.weatherViewModel.pushPrompt().collect { activity.openLaunchArgs(PushPromptLaunchArgs()) } }
        // A refresh request from the weather model triggers a refresh on the forecast model.
        scope.launch { activity.weatherViewModel.refreshRequests().collect { activity.forecastViewModel.refresh() } }
        scope.launch { activity.weatherViewModel.messages().collect { AdSettingsLaunchArgs(it).showDialog(activity.supportFragmentManager) } }
        scope.launch {
            // The confirmation result comes back to the activity under pushRequestCode.
            activity.weatherViewModel.pushConfirmations().collect { message ->
                activity.navigationManager.openPushConfirmationForResult(
                    activity, message, activity.pushRequestCode,
                )
            }
        }
        scope.launch {
            // Only ItemChanged is handled, and it redraws that single row in notificationAdapter.
            activity.forecastViewModel.itemChanges().collect { change ->
                when (change) {
                    is ForecastItemChange.ItemChanged -> activity.notificationAdapter.notifyItemChanged(change.position)
                }
            }
        }
    }
}
