/*
 * Shows an ad-settings dialog for each string the presenter emits.
 */
package se.braleria.weatherapp.ui.main

import app.adsettings.AdSettingsLaunchArgs
import kotlinx.coroutines.flow.FlowCollector

internal class DialogCollector(private val activity: MainActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // The emitted string becomes the AdSettingsLaunchArgs, and the activity's support fragment
        // manager hosts the dialog.
        AdSettingsLaunchArgs(value).showDialog(activity.supportFragmentManager)
    }
}
