/*
 * Holds the texts for a change-location popup and the location option it should offer.
 * userLocation is a sealed choice: either a current location that is already known, with labels
 * and coordinates, or a prompt that has only a share-button text. Each class compares and hashes
 * all of its fields, so the outer equals hands off to whichever subtype userLocation holds. Two
 * configs that hold different subtypes are never equal.
 */
package swim

class ChangeLocationPopupConfig(
  val heading: String,
  val searchBoxPlaceholder: String,
  val locationFailedMessage: String,
  val userLocation: LocationChoice,
  val recentlySearchedHeading: String,
  val recentlySearchedClearButtonText: String,
) {

  /**
   * Because the interface is sealed, a when over it can be exhaustive with exactly these two
   * cases, and adding a third case forces every such when to handle it.
   */
  sealed interface LocationChoice {
        class UseCurrentLocation(
          val title: String,
          val subtext: String,
          val latitude: Double,
          val longitude: Double,
        ) : LocationChoice {
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UseCurrentLocation) return false

            if (title != other.title) return false
            if (subtext != other.subtext) return false
            // compareTo gives a total order on doubles: NaN equals NaN, and 0.0 differs from -0.0.
            // This agrees with Double.hashCode, which hashes the bit pattern. Plain == would break
            // that agreement, for example by treating latitude 0.0 and -0.0 as equal while they
            // hash differently.
            if (latitude.compareTo(other.latitude) != 0) return false
            return longitude.compareTo(other.longitude) == 0
          }

          override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + subtext.hashCode()
            result = 31 * result + latitude.hashCode()
            result = 31 * result + longitude.hashCode()
            return result
          }

          override fun toString(): String {
            return "UseCurrentLocation(title=$title, subtext=$subtext, latitude=$latitude, longitude=$longitude)"
          }
        }

        class UseMyLocation(
          val shareLocationButtonText: String,
        ) : LocationChoice {
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UseMyLocation) return false

            if (shareLocationButtonText != other.shareLocationButtonText) return false

            return true
          }

          /**
           * With only one field, the hash is simply that string's hash, which keeps it consistent
           * with equals.
           */
          override fun hashCode(): Int = shareLocationButtonText.hashCode()

          override fun toString(): String {
            return "UseMyLocation(shareLocationButtonText=$shareLocationButtonText)"
          }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeLocationPopupConfig) return false

        if (heading != other.heading) return false
        if (searchBoxPlaceholder != other.searchBoxPlaceholder) return false
        if (locationFailedMessage != other.locationFailedMessage) return false
        if (userLocation != other.userLocation) return false
        if (recentlySearchedHeading != other.recentlySearchedHeading) return false
        if (recentlySearchedClearButtonText != other.recentlySearchedClearButtonText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = heading.hashCode()
        result = 31 * result + searchBoxPlaceholder.hashCode()
        result = 31 * result + locationFailedMessage.hashCode()
        result = 31 * result + userLocation.hashCode()
        result = 31 * result + recentlySearchedHeading.hashCode()
        result = 31 * result + recentlySearchedClearButtonText.hashCode()
        return result
    }

    override fun toString(): String {
        // The "Swim" prefix in the printed name differs from the class name.
        return "SwimChangeLocationPopupConfig(heading=$heading, searchBoxPlaceholder=$searchBoxPlaceholder, locationFailedMessage=$locationFailedMessage, userLocation=$userLocation, recentlySearchedHeading=$recentlySearchedHeading, recentlySearchedClearButtonText=$recentlySearchedClearButtonText)"
    }
}
