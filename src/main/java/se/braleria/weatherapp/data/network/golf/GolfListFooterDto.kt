/*
 * Golf list footer with optional text and legal notices, whose heading and body may each be null.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfListFooterDto(
    val text: String?,
    val legalNotices: List<LegalNotice>
) {
    data class LegalNotice(
        val heading: String?,
        val body: String?
    )
}
