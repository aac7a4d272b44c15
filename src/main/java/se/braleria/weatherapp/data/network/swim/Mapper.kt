/*
 * Turns swim network DTOs into storage entities and domain models. The three entity mappers build
 * their id the same way: createPrimaryKey gets the colour scheme value, the language and the
 * optional latitude and longitude. So a list entity, its bottom-sheet config and its items built
 * with the same arguments share one key. The search mappers build models instead. A regular place
 * result is dropped unless it has both coordinates, while every plain place result is kept.
 */
package se.braleria.weatherapp.data.network.swim

import geo.Coordinates2 as GeoCoordinates
import java.util.Date
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceItemEntity
import swim.PlacesSearched
import swim.RegularPlacesSearched

/**
 * Ads are flattened into parallel lists taken from the list items that carry an ad. adPositions
 * keeps each such item's index in listItems, so items [place, ad, place, ad] give positions [1,
 * 3]. A missing keyWords becomes an empty xandr list, so the keyword list stays as long as the
 * code and view-name lists. Legal notice headings and bodies are also parallel, with a missing
 * value stored as "". Impression trackers without a url are skipped. createdAt is always the
 * moment of mapping.
 */
internal fun SwimListDto.toEntity(
    coordinates: GeoCoordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
    language: String
) = SwimPlaceEntity(
    id = SwimRepositoryContract.LocalDataSource.createPrimaryKey(
        colorScheme = colorScheme.value,
        language = language,
        latitude = coordinates?.latitude,
        longitude = coordinates?.longitude
    ),
    createdAt = Date(),
    sponsorText = sponsor?.message?.text,
    sponsorLogoUrl = sponsor?.logo?.imageUrl,
    sponsorLinkUrl = sponsor?.linkUrl,
    sponsorImpressionUrls = sponsor?.impressionTrackers?.mapNotNull { it.url },
    sponsorBrandmetricsUrl = sponsor?.brandmetricsUrl,
    sponsorFrom = sponsor?.from,
    sponsorTo = sponsor?.to,
    sponsorTrackingName = sponsor?.trackingEventName,
    footerText = footer?.text,
    footerLegalNoticeHeadings = footer?.legalNotices?.map { it.heading ?: "" },
    footerLegalNoticeBodies = footer?.legalNotices?.map { it.body ?: "" },
    adInventoryCodes = listItems.mapNotNull { it.ad?.inventoryCode },
    adPositions = listItems.mapIndexed { index, listItemDto -> if (listItemDto.ad != null) index else null }.filterNotNull(),
    adViewNames = listItems.mapNotNull { it.ad?.viewName },
    adKeywords = listItems.mapNotNull { it.ad }.map { it.keyWords ?: SwimAdKeywords(emptyList()) },
    headingText = heading?.text,
    headingSubtext = heading?.subtext,
    headingShowLocationSharingIcon = heading?.showLocationSharingIcon,
    headingAdditionalText = text,
    searchBoxPlaceholder = searchBox?.placeholder
)

/**
 * createdAt defaults to now but can be passed in so it matches related entities. A missing heading
 * becomes "", and emptyListMessage is always null here.
 */
internal fun SwimChangeLocationPopupDto.toEntity(
    coordinates: GeoCoordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
    language: String,
    createdAt: Date = Date()
) = SwimBottomSheetConfigEntity(
    id = SwimRepositoryContract.LocalDataSource.createPrimaryKey(
        colorScheme = colorScheme.value,
        language = language,
        latitude = coordinates?.latitude,
        longitude = coordinates?.longitude
    ),
    createdAt = createdAt,
    headingText = heading ?: "",
    searchBoxPlaceholder = searchBox?.placeholder,
    emptyListMessage = null,
    locationFailedMessage = locationFailedMessage,
    shareLocationButtonText = sharedLocation?.shareLocationButton?.text,
    myLocationTitle = sharedLocation?.myLocation?.title,
    myLocationSubtext = sharedLocation?.myLocation?.subtext,
    myLocationLatitude = sharedLocation?.myLocation?.coordinates?.lat,
    myLocationLongitude = sharedLocation?.myLocation?.coordinates?.lon,
    recentlySearchedHeading = recentlySearched?.heading,
    recentlySearchedClearButtonText = recentlySearched?.clearButtonText
)

/**
 * Every item from one request gets the same id as its list, so position (the given order) is what
 * sets items apart. A missing forecast leaves the symbol and temperature as empty strings.
 */
internal fun SwimCourseDto.toItemEntity(
    coordinates: GeoCoordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
    language: String,
    order: Int,
    createdAt: Date = Date()
) = SwimPlaceItemEntity(
    id = SwimRepositoryContract.LocalDataSource.createPrimaryKey(
        colorScheme = colorScheme.value,
        language = language,
        latitude = coordinates?.latitude,
        longitude = coordinates?.longitude
    ),
    createdAt = createdAt,
    position = order,
    name = name,
    description = subtext,
    weatherSymbol = forecast?.icon ?: "",
    weatherTemperature = forecast?.text ?: "",
    deepLink = linkUrl
)

/**
 * Either null coordinate triggers the return null, which leaves the whole function, so no partial
 * item is built.
 */
fun SwimRegularPlacesSearchedDto.SwimRegularPlaceSearchResultItemDto.toModel(): RegularPlacesSearched.RegularPlaceSearchResultItem? {
    return RegularPlacesSearched.RegularPlaceSearchResultItem(
        name = name,
        subtext = subtext,
        coordinates = GeoCoordinates(
            latitude = coordinates.lat ?: return null,
            longitude = coordinates.lon ?: return null
        )
    )
}

/**
 * Results without full coordinates are dropped by mapNotNull, so the model list can be shorter
 * than the DTO list.
 */
fun SwimRegularPlacesSearchedDto.toModel(): RegularPlacesSearched {
    return RegularPlacesSearched(
        message = message,
        searchResultItems = searchResultItems.mapNotNull { it.toModel() }
    )
}

/**
 * Maps results one for one, with no filtering.
 */
fun SwimPlacesSearchedDto.toModel(): PlacesSearched {
    return PlacesSearched(
        message = message,
        searchResultItems = searchResultItems.map { it.toModel() }
    )
}

fun SwimPlacesSearchedDto.SwimPlaceSearchResultItemDto.toModel(): PlacesSearched.PlaceSearchResultItem {
    return PlacesSearched.PlaceSearchResultItem(
        name = name,
        subtext = subtext,
        deepLink = linkUrl
    )
}
