/*
 * Footer content: optional text plus a list of legal notices, each with nullable heading and body.
 */
package se.braleria.weatherapp.data.repository.golf.model

data class GolfListFooterDataEntity(
    val text: String?,
    val legalNotices: List<LegalNotice>
) {
    data class LegalNotice(
        val heading: String?,
        val body: String?
    )
}
