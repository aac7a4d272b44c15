/*
 * A closed set of push row states: a place-change suggestion or an activation prompt.
 */
package app.push.ui

sealed class PushUi {

    data class PushChangeUI(
        val placeId: String,
        val pushPlaceSuggestion: CharSequence
    ) : PushUi()

    data class PushActivationUI(val placeLabel: CharSequence) : PushUi()
}
