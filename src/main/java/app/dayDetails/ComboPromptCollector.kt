/*
 * Forwards each collected DayDetailsComboPromptConfig to showComboPrompt, and the upstream
 * flow waits for that call to return before emitting again.
 */
package app.dayDetails

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig

internal class ComboPromptCollector(private val fragment: DayDetailsFragment) :
    FlowCollector<DayDetailsComboPromptConfig> {

    override suspend fun emit(value: DayDetailsComboPromptConfig) {
        fragment.showComboPrompt(value)
    }
}
