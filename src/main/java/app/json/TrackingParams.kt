package app.json

import app.analytics.PlaceData
import app.element.model.CustomField

/**
 * Builds the custom-property map keyed by [CustomField] values.
 *
 * Empty strings are skipped; when a place is given its name, region and country are added
 * (missing region or country as empty strings). Returns null if the map stays empty.
 */
internal fun buildParamMap(
    sponsorName: String,
    contentBoxTags: String,
    contentBoxType: String,
    place: PlaceData?,
): Map<String, String>? {


    val params = mutableMapOf<String, String>()

    if (sponsorName.isNotEmpty())
        params[CustomField.Sponsor.value] = sponsorName

    if (contentBoxTags.isNotEmpty())
        params[CustomField.Tags.value] = contentBoxTags

    if (contentBoxType.isNotEmpty())
        params[CustomField.BoxType.value] = contentBoxType

    if (place != null) {
        params[CustomField.Place.value] = place.name
        params[CustomField.Region.value] = place.region.orEmpty()
        params[CustomField.Country.value] = place.country.orEmpty()
    }

    return params.ifEmpty { null }
}
