/*
 * Forwards each collected string to the fragment's showSurveyBridge, the same target that
 * SurveyCollector uses.
 */
package app.dayDetails

import kotlinx.coroutines.flow.FlowCollector

internal class TitleCollector(private val fragment: DayDetailsFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        fragment.showSurveyBridge(value)
    }
}
