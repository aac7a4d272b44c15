/*
 * Sealed events: show ad settings for a creative, or update one item position.
 */
package se.braleria.weatherapp.ui.pollen.main

sealed interface UiEvent {
    data class ShowAdSettings(val creativeId: String?) : UiEvent

    data class UpdateItem(val position: Int) : UiEvent
}
