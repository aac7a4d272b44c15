/*
 * Footer text and legal notices, with helpers that report which parts have content to show.
 */
package golf.model

data class GolfFooter(val text: String, val legalNotices: List<GolfFooterLegalNotice>) {
    fun hasText() = text.isNotEmpty()

    fun getVisibleLegalNotices(): List<GolfFooterLegalNotice> {
        val visibleLegalNotices = mutableListOf<GolfFooterLegalNotice>()
        for (legalNotice in legalNotices)  {
            // A notice is kept if its heading is non-null and non-empty or its body is non-empty;
            // list order is preserved.
            if ((!legalNotice.heading.isNullOrEmpty()) || legalNotice.body.isNotEmpty()) {
                visibleLegalNotices.add(legalNotice)
            }
        }
        return visibleLegalNotices
    }
}
