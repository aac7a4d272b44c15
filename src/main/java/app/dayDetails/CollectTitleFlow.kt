/*
 * Collects the ad settings clicks into a TitleCollector and suspends until the flow ends or is cancelled.
 */
package app.dayDetails

internal class CollectTitleFlow(private val fragment: DayDetailsFragment) {

    suspend fun collect() {
        fragment.viewModel.adSettingsClickEvent.collect(TitleCollector(fragment))
    }
}
