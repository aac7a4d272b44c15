package se.braleria.weatherapp.data.network.warnings

/**
 * Holds the section's ordered items; nothing here stops the list from being empty.
 */
data class WarningDetailsSectionListDto(
    val items: List<WarningDetailsSectionListItemDto>,
)
