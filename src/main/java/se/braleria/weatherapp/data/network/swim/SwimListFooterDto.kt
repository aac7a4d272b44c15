/*
 * Holds footer text plus legal notices, each with an optional heading and body.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimListFooterDto(
    val text: String?,
    val legalNotices: List<LegalNotice>,
) {
    data class LegalNotice(
        val heading: String?,
        val body: String?,
    )
}
