/*
 * Groups warnings under a heading; an empty heading or button text means that element is absent.
 */
package app.warnings3

data class WarningSection(
    val headingText: String,
    val headingSubText: String?,
    val warnings: List<WarningModel>,
    val locationButtonText: String,
) {
    fun hasHeadingText(): Boolean = headingText.isNotEmpty()
    fun hasLocationButton(): Boolean = locationButtonText.isNotEmpty()
}
