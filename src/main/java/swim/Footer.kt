/*
 * Holds footer text and its legal notices. hasText and getVisibleLegalNotices let the view decide
 * which parts to render.
 */
package swim

class Footer(
  val text: String,
  val legalNotices: List<FooterLegalNotice>,
) {

  fun hasText(): Boolean = text.isNotEmpty()

  /**
   * A notice is kept if it has a non-empty heading or a non-empty body. For example, heading null
   * with body "" is dropped, while heading "" with body "x" is kept.
   */
  fun getVisibleLegalNotices(): List<FooterLegalNotice> = legalNotices.filter { legalNotice -> !legalNotice.heading.isNullOrEmpty() || legalNotice.body.isNotEmpty() }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Footer) return false

    if (text != other.text) return false
    if (legalNotices != other.legalNotices) return false

    return true
  }

  override fun hashCode(): Int {
    var result = text.hashCode()
    result = 31 * result + legalNotices.hashCode()
    return result
  }

  override fun toString(): String {
    return "SwimFooter(text=$text, legalNotices=$legalNotices)"
  }
}
