/*
 * Holds the content for a places list: an optional sponsor, ad placements, an optional heading, a
 * list of courses, an optional search placeholder and an optional footer. The class is a data
 * class but overrides equals, hashCode and toString by hand. Those hand-written versions replace
 * the generated ones, while copy and componentN are still generated from the constructor. The
 * nested Heading and Course also compare by value, so list equality on items checks each course
 * field by field.
 */
package swim

import sponsor.Sponsor

data class Places(
  val sponsor: Sponsor?,
  val adPlacements: List<AdPlacement>,
  val heading: Heading?,
  val items: List<Course>,
  val searchBoxPlaceholderText: String?,
  val footer: Footer?,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Places) return false

    if (sponsor != other.sponsor) return false
    if (adPlacements != other.adPlacements) return false
    if (heading != other.heading) return false
    if (items != other.items) return false
    if (searchBoxPlaceholderText != other.searchBoxPlaceholderText) return false
    if (footer != other.footer) return false

    return true
  }

  override fun hashCode(): Int {
    // Each nullable field adds 0 when it is null, and each step multiplies by 31 before adding.
    // Because of this, the field order here must match the order that equals checks, for
    // consistency to be easy to audit.
    var result = sponsor?.hashCode() ?: 0
    result = 31 * result + adPlacements.hashCode()
    result = 31 * result + (heading?.hashCode() ?: 0)
    result = 31 * result + items.hashCode()
    result = 31 * result + (searchBoxPlaceholderText?.hashCode() ?: 0)
    result = 31 * result + (footer?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SwimPlaces(sponsor=$sponsor, adPlacements=$adPlacements, heading=$heading, items=$items, searchBoxPlaceholderText=$searchBoxPlaceholderText, footer=$footer)"
  }

  /**
   * The list heading. subtext and additionalText may be null, and showLocationSharingIcon is a
   * plain flag that takes part in equality.
   */
  class Heading(
    val title: String,
    val subtext: String?,
    val additionalText: String?,
    val showLocationSharingIcon: Boolean,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Heading) return false

      if (title != other.title) return false
      if (subtext != other.subtext) return false
      if (additionalText != other.additionalText) return false
      if (showLocationSharingIcon != other.showLocationSharingIcon) return false

      return true
    }

    override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + (subtext?.hashCode() ?: 0)
      result = 31 * result + (additionalText?.hashCode() ?: 0)
      result = 31 * result + showLocationSharingIcon.hashCode()
      return result
    }

    override fun toString(): String {
      return "Heading(title=$title, subtext=$subtext, additionalText=$additionalText, showLocationSharingIcon=$showLocationSharingIcon)"
    }
  }

  /**
   * One row of the list. The weather symbol and temperature are kept as ready-made strings, and
   * deepLink is an unparsed string, all taken as given.
   */
  class Course(
    val name: String,
    val subtext: String,
    val weatherSymbol: String,
    val weatherTemperature: String,
    val deepLink: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Course) return false

      if (name != other.name) return false
      if (subtext != other.subtext) return false
      if (weatherSymbol != other.weatherSymbol) return false
      if (weatherTemperature != other.weatherTemperature) return false
      if (deepLink != other.deepLink) return false

      return true
    }

    override fun hashCode(): Int {
      var result = name.hashCode()
      result = 31 * result + subtext.hashCode()
      result = 31 * result + weatherSymbol.hashCode()
      result = 31 * result + weatherTemperature.hashCode()
      result = 31 * result + deepLink.hashCode()
      return result
    }

    override fun toString(): String {
      return "SwimCourse(name=$name, subtext=$subtext, weatherSymbol=$weatherSymbol, weatherTemperature=$weatherTemperature, deepLink=$deepLink)"
    }
  }
}
