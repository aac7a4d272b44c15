/*
 * Collects surveyEvent2 into a SurveyCollector and suspends until the flow ends or the coroutine is
 * cancelled.
 */
package app.dayDetails

internal class CollectUpdatesFlow(private val fragment: DayDetailsFragment) {

    suspend fun collect() {
        fragment.viewModel.surveyEvent2.collect(SurveyCollector(fragment))
    }
}
