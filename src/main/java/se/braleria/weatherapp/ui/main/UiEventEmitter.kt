/*
 * Collects UiEvent values and turns each one into an action on the main activity. The actions are
 * refreshing a notification row, launching an error resolution, showing a message, asking for a
 * review or a permission, or offering a downloaded update. Events are handled one at a time, in
 * the order the flow emits them.
 */
package se.braleria.weatherapp.ui.main

import androidx.activity.result.IntentSenderRequest
import logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import app.weather.ui.requestInAppReview
import app.weather.ui.requestNotificationPermission
import app.weather.ui.showUpdateDownloadedSnackbar
import app.timeunit.UiEvent

internal class UiEventEmitter(
    private val activity: MainActivity,
) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        handleUiEvent(value)
    }

    suspend fun handleUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ItemChanged -> {
                // event.position goes straight to the adapter, so it must be an index that is
                // valid in the notification list.
                activity.notificationAdapter
                    .notifyItemChanged(event.position)
            }

            is UiEvent.ResolvableError -> {
                // Launching the resolution can throw. The exception is logged and this event is
                // dropped, so the collecting coroutine does not fail and later events are still
                // handled.
                try {
                    activity.resolutionLauncher.launch(
                        IntentSenderRequest.Builder(event.resolution.resolution).build(),
                    )
                } catch (exception: Exception) {
                    AppLogger.log(exception)
                }
            }

            is UiEvent.ShowMessage -> {
                activity.showMessage(event.message)
            }

            UiEvent.InAppReview -> {
                activity.requestInAppReview()
            }

            UiEvent.RequestLocationPermission -> {
                // Location permission is requested on the checker directly. Notification
                // permission instead goes through an activity extension that receives the checker.
                activity.permissionsChecker.requestLocationPermission(activity)
            }

            UiEvent.RequestNotificationPermission -> {
                activity.requestNotificationPermission(activity.permissionsChecker)
            }

            UiEvent.ShowUpdateSnackbar -> {
                // The snackbar needs both the activity's resources provider and its app update
                // manager.
                activity.showUpdateDownloadedSnackbar(
                    resourcesProvider = activity.resourcesProvider,
                    updateManager = activity.appUpdateManager,
                )
            }
        }
    }
}
