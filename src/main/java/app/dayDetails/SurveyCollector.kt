/*
 * Hands each collected string to the fragment's showSurvey, which shows the survey prompt on its
 * childFragmentManager, in the order the flow emits them.
 */
package app.dayDetails

import kotlinx.coroutines.flow.FlowCollector

internal class SurveyCollector(private val fragment: DayDetailsFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        fragment.showSurvey(value)
    }
}
