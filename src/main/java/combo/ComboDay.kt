package combo

/** One day of the provider comparison: its midnight key, the formatted date and the weekday label. */
data class ComboDay(
    val day: String,
    val date: String,
    val label: String,
)
