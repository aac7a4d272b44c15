package forecast

/** What the push reminder row in the days list asks for: turn push on, or move push to the shown place. */
sealed interface PushAction {
    data object RetryAction : PushAction
    data class PlaceSelectedAction(val placeId: String) : PushAction
}
