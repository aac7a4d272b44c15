package places

/**
 * The two places getPushReminder compares: the one whose forecast is shown (Selected) and the
 * current push place (Previous, whose value is shown in the reminder).
 */
sealed class PlaceSelection {
    data class Selected(val id: String, val countryCode: String?) : PlaceSelection()

    data class Previous(val id: String, val value: String) : PlaceSelection()
}
