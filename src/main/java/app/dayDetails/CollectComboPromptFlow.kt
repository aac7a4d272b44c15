/*
 * Collects sponsorFlow into a ComboPromptCollector and suspends until the flow ends or is
 * cancelled.
 */
package app.dayDetails

internal class CollectComboPromptFlow(private val fragment: DayDetailsFragment) {

    suspend fun collect() {
        fragment.viewModel.sponsorFlow.collect(ComboPromptCollector(fragment))
    }
}
