/*
 * Converts swim database entities to domain models, and converts recent-search models back to
 * entities. SwimPlaceEntity.toModel builds a Places value from the sponsor, ad, heading and footer
 * mappers plus the page items sorted by position. The entity keeps ads and legal notices as
 * parallel nullable lists, which the mappers match up by index. The bottom sheet config becomes
 * the change-location popup config, whose location choice depends on which coordinate fields are
 * present.
 */
package se.braleria.weatherapp.data.repository.swim

import geo.Coordinates2 as Coordinates
import java.time.OffsetDateTime
import java.util.Date
import time.TimeParser
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetRecentSearchesEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceItemEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceRecentSearchesEntity
import sponsor.Sponsor
import swim.AdPlacement
import swim.ChangeLocationPopupConfig
import swim.ChangeLocationPopupConfig.LocationChoice
import swim.Footer
import swim.FooterLegalNotice
import swim.Places
import swim.Places.Heading
import swim.PlacesSearched
import swim.RegularPlacesSearched

fun SwimPlaceRecentSearchesEntity.toModel(): PlacesSearched.PlaceSearchResultItem = PlacesSearched.PlaceSearchResultItem(
    name = name,
    subtext = subtext,
    deepLink = linkUrl
)

fun SwimBottomSheetRecentSearchesEntity.toModel(): RegularPlacesSearched.RegularPlaceSearchResultItem = RegularPlacesSearched.RegularPlaceSearchResultItem(
    name = name,
    subtext = subtext,
    coordinates = Coordinates(latitude = latitude, longitude = longitude)
)

/**
 * The default Date() is evaluated on each call, so a caller that omits createdAt gets the current
 * time.
 */
fun PlacesSearched.PlaceSearchResultItem.toEntity(createdAt: Date = Date()) = SwimPlaceRecentSearchesEntity(
    name = name,
    subtext = subtext,
    createdAt = createdAt,
    linkUrl = deepLink
)

fun RegularPlacesSearched.RegularPlaceSearchResultItem.toEntity(createdAt: Date = Date()) = SwimBottomSheetRecentSearchesEntity(
    latitude = coordinates.latitude,
    longitude = coordinates.longitude,
    createdAt = createdAt,
    name = name,
    subtext = subtext
)

fun SwimPlaceItemEntity.toModel(): Places.Course = Places.Course(
    name = name,
    subtext = description,
    weatherSymbol = weatherSymbol,
    weatherTemperature = weatherTemperature,
    deepLink = deepLink
)

fun SwimPlaceEntity.toSponsor(
    nowDate: OffsetDateTime,
    timeParser: TimeParser
): Sponsor? {

    // No sponsor is returned unless the flag is set and isInDatesRange passes for nowDate; missing
    // logo, link and impression URLs then become empty values.
    if (!hasSponsor) return null
    if (!isInDatesRange(nowDate, timeParser)) return null

    return Sponsor(
        title = sponsorTrackingName,
        text = sponsorText,
        null,
        null,
        imageUrl = sponsorLogoUrl ?: "",
        link = sponsorLinkUrl ?: "",
        impressionTrackingUrls = sponsorImpressionUrls ?: emptyList(),
        brandmetricsUrl = sponsorBrandmetricsUrl
    )
}

fun SwimPlaceEntity.toAdPlacements(): List<AdPlacement> {
    // The loop length is the longer of the codes and positions lists, while adViewNames only
    // filters. With 3 codes, 2 positions and 3 view names, size is 3 and index 2 is skipped
    // because its position is null.
    val size = maxOf(
        adInventoryCodes?.size ?: 0,
        adPositions?.size ?: 0
    )
    val result = mutableListOf<AdPlacement>()
    // When both lists are null or empty, size is 0 and the range 0..-1 runs no iterations, so the
    // result is an empty list.
    for (i in 0..size - 1) {
        val adInventoryCode = adInventoryCodes?.getOrNull(i)
        val adPosition = adPositions?.getOrNull(i)
        val adViewName = adViewNames?.getOrNull(i)
        // An index yields a placement only when its code, position and view name are all present,
        // so gaps in any list drop that slot.
        if (adInventoryCode == null || adPosition == null || adViewName == null) continue
        val keywords = buildList {
            // A missing keyword entry or a null xandr list gives the placement an empty keyword
            // list rather than skipping it.
            adKeywords?.getOrNull(i)?.xandr?.let {
                addAll(
                    it.map { xandr ->
                        AdPlacement.AdKeyword(
                            key = xandr.key,
                            values = xandr.values
                        )
                    }
                )
            }
        }
        result.add(
            AdPlacement(
                positionOnList = adPosition,
                inventoryCode = adInventoryCode,
                viewName = adViewName,
                keywords = keywords
            )
        )
    }
    return result
}

fun SwimPlaceEntity.toHeading(): Heading? {
    // Without the flag, no heading is built even if the heading text fields are set.
    if (!hasHeading) return null
    return Heading(
        title = headingText ?: "",
        subtext = headingSubtext,
        additionalText = headingAdditionalText,
        showLocationSharingIcon = headingShowLocationSharingIcon ?: false
    )
}

fun SwimPlaceEntity.toFooter(): Footer {
    // With 2 headings and 1 body, size is 2 and index 1 becomes a notice with that heading and an
    // empty body.
    val size = maxOf(
        footerLegalNoticeHeadings?.size ?: 0,
        footerLegalNoticeBodies?.size ?: 0
    )
    return Footer(
        footerText ?: "",
        buildList {
            for (i in 0..size - 1) {
                val heading = footerLegalNoticeHeadings?.getOrNull(i)
                val body = footerLegalNoticeBodies?.getOrNull(i)
                // A notice is dropped only when both its heading and body are missing; a missing
                // heading alone is kept as null.
                if (heading == null && body == null) continue
                add(
                    FooterLegalNotice(
                        heading = heading,
                        body = body ?: ""
                    )
                )
            }
        }
    )
}

fun SwimPlaceEntity.toModel(
    items: List<SwimPlaceItemEntity>,
    nowDate: OffsetDateTime,
    timeParser: TimeParser
): Places = Places(
    sponsor = toSponsor(nowDate, timeParser),
    adPlacements = toAdPlacements(),
    heading = toHeading(),
    items = items
        .sortedBy { it.position }
        .map { it.toModel() },
    searchBoxPlaceholderText = searchBoxPlaceholder,
    footer = toFooter()
)

fun SwimBottomSheetConfigEntity.toUserLocationModel(): LocationChoice {
    // Copying the properties into locals lets the null checks below smart-cast them to non-null
    // values.
    val myLocationTitle = myLocationTitle
    val myLocationSubtext = myLocationSubtext
    val myLocationLatitude = myLocationLatitude
    val myLocationLongitude = myLocationLongitude
    // All four my-location fields must be present to offer the current location; if any is
    // missing, the share-location button is offered instead.
    return if (myLocationTitle != null && myLocationSubtext != null && myLocationLatitude != null && myLocationLongitude != null) {
        LocationChoice.UseCurrentLocation(
            title = myLocationTitle,
            subtext = myLocationSubtext,
            latitude = myLocationLatitude,
            longitude = myLocationLongitude
        )
    } else {
        LocationChoice.UseMyLocation(
            shareLocationButtonText = shareLocationButtonText ?: ""
        )
    }
}

fun SwimBottomSheetConfigEntity.toModel(): ChangeLocationPopupConfig = ChangeLocationPopupConfig(
    heading = headingText,
    searchBoxPlaceholder = searchBoxPlaceholder ?: "",
    locationFailedMessage = locationFailedMessage ?: "",
    userLocation = toUserLocationModel(),
    recentlySearchedHeading = recentlySearchedHeading ?: "",
    recentlySearchedClearButtonText = recentlySearchedClearButtonText ?: ""
)
