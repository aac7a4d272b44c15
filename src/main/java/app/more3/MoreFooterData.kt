/*
 * Groups the legal responsibility text, app version string and screen data that the footer shows
 * together.
 */
package app.more3

data class MoreFooterData(
    val legalResponsibility: String,
    val appVersion: String,
    val moreScreen: MoreData.MoreScreen
)
