/*
 * Turns each PermissionEffect taken from a flow into a call on SearchActivity: a location
 * permission request through its launcher, opening location settings, a dialog, navigation, or a
 * refresh of one adapter row.
 */
package se.braleria.weatherapp.ui.search

import kotlinx.coroutines.flow.FlowCollector

/**
 * Carries out permission, navigation and list effects on the activity.
 */
internal class ActionCollector(
    private val activity: SearchActivity
) : FlowCollector<PermissionEffect> {

    override suspend fun emit(value: PermissionEffect) {
        handleAction(value)
    }

    /**
     * Written as a when expression, so every PermissionEffect subtype needs a branch; a new
     * subtype without one stops compilation rather than being ignored.
     */
    private suspend fun handleAction(action: PermissionEffect) =
        when (action) {
            PermissionEffect.RequestPermissionEffect ->
                activity.permissionsChecker
                    .forceGrantingLocationPermission(
                        activity,
                        activity.locationPermissionLauncher
                    )
            PermissionEffect.OpenLocationSettingsEffect ->
                activity.locationSettingsHelper.openLocationSettings(activity)
            is PermissionEffect.ShowDialogEffect -> activity.showDialog(action.dialog)
            is PermissionEffect.NavigateEffect ->
                activity.navigateTo(action.destination)
            is PermissionEffect.ItemChangedEffect ->
                activity.searchAdapter.notifyItemChanged(
                    action.position
                )
        }
}
