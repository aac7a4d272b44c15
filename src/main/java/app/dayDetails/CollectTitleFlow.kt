/*
 * Collects comboFlow into a TitleCollector and suspends until the flow ends or is cancelled.
 */
package app.dayDetails

internal class CollectTitleFlow(private val fragment: DayDetailsFragment) {

    suspend fun collect() {
        fragment.viewModel.comboFlow.collect(TitleCollector(fragment))
    }
}
