package app.dayDetails

import kotlinx.coroutines.flow.FlowCollector
import prompts.SurveyPrompt

class SurveyCollector(
    private val fragment: DayDetailsFragment,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        SurveyPrompt(value).show(fragment.childFragmentManager)
    }
}
