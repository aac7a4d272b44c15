/*
 * Holds one legal notice whose heading may be null. Footer.getVisibleLegalNotices drops a notice
 * whose heading is missing or empty when its body is empty too.
 */
package swim

class FooterLegalNotice(
  val heading: String?,
  val body: String,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FooterLegalNotice) return false

    if (heading != other.heading) return false
    if (body != other.body) return false

    return true
  }

  override fun hashCode(): Int {
    // A null heading hashes to 0, so two notices with null headings and the same body hash alike,
    // matching equals.
    var result = heading?.hashCode() ?: 0
    result = 31 * result + body.hashCode()
    return result
  }

  override fun toString(): String {
    return "SwimFooterLegalNotice(heading=$heading, body=$body)"
  }
}
