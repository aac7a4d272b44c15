/*
 * Groups a required heading with optional content and list parts, either of which may be null.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsSectionDto(
    val heading: WarningDetailsSectionHeadingDto,
    val content: WarningDetailsSectionContentDto?,
    val list: WarningDetailsSectionListDto?,
)
