/*
 * Forwards each ad settings click (the ad's creative id) to the fragment's showAdSettings, which
 * opens the ad settings sheet.
 */
package app.dayDetails

import kotlinx.coroutines.flow.FlowCollector

internal class TitleCollector(private val fragment: DayDetailsFragment) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        fragment.showAdSettings(value)
    }
}
