/*
 * Collects comboPromptEvent2 into a ComboPromptCollector and suspends until the flow ends or is
 * cancelled.
 */
package app.dayDetails

internal class CollectComboPromptFlow(private val fragment: DayDetailsFragment) {

    suspend fun collect() {
        fragment.viewModel.comboPromptEvent2.collect(ComboPromptCollector(fragment))
    }
}
