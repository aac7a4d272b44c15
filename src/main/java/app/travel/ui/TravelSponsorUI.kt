/*
 * Holds sponsor artwork and button data; the sponsor counts as valid only when all four texts are
 * present and not blank.
 */
package app.travel.ui

data class TravelSponsorUI(
    val backgroundImageUrl: String?,
    val buttonLabel: String?,
    val buttonImageUrl: String?,
    val buttonLinkUrl: String?,
) {
    fun hasBackgroundImageUrl() = !backgroundImageUrl.isNullOrBlank()
    fun hasButtonLabel() = !buttonLabel.isNullOrBlank()
    fun hasButtonImageUrl() = !buttonImageUrl.isNullOrBlank()
    fun hasButtonLinkUrl() = !buttonLinkUrl.isNullOrBlank()
    /**
     * Blank counts as missing, so a buttonLabel of "  " makes isValid false.
     */
    val isValid get() = hasBackgroundImageUrl() && hasButtonLabel() && hasButtonImageUrl() && hasButtonLinkUrl()
}
