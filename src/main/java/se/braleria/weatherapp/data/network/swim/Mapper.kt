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

internal fun SwimListDto.toEntity(
    coordinates: GeoCoordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
    language: String
) = SwimPlaceEntity(
    primaryKey = SwimRepositoryContract.LocalDataSource.createPrimaryKey(
        colorScheme = colorScheme.value,
        language = language,
        latitude = coordinates?.latitude,
        longitude = coordinates?.longitude
    ),
    createdAt = Date(),
    sponsorMessage = sponsor?.message?.text,
    sponsorIconUrl = sponsor?.logo?.imageUrl,
    sponsorLinkUrl = sponsor?.linkUrl,
    sponsorImpressionTrackerUrls = sponsor?.impressionTrackers?.mapNotNull { it.url },
    sponsorBrandMetricsUrl = sponsor?.brandmetricsUrl,
    sponsorFrom = sponsor?.from,
    sponsorTo = sponsor?.to,
    sponsorTrackingEventName = sponsor?.trackingEventName,
    footerText = footer?.text,
    footerLegalHeadingNames = footer?.legalNotices?.mapNotNull { it.heading },
    footerLegalTextBodies = footer?.legalNotices?.mapNotNull { it.body },
    adInventoryCodes = listItems.mapNotNull { it.ad?.inventoryCode },
    adMetaNativeInlineCellPositions = listItems.mapIndexed { index, listItemDto -> if (listItemDto.ad != null) index else null }.filterNotNull(),
    adViewNames = listItems.mapNotNull { it.ad?.viewName },
    adKeyWords = listItems.mapNotNull { it.ad?.keyWords },
    headingText = heading?.text,
    headingSubtext = heading?.subtext,
    headingIsLocationSharingIconVisible = heading?.showLocationSharingIcon,
    searchBoxText = text,
    searchBoxPlaceHolder = searchBox?.placeholder
)

internal fun SwimChangeLocationPopupDto.toEntity(
    coordinates: GeoCoordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
    language: String,
    createdAt: Date = Date()
) = SwimBottomSheetConfigEntity(
    primaryKey = SwimRepositoryContract.LocalDataSource.createPrimaryKey(
        colorScheme = colorScheme.value,
        language = language,
        latitude = coordinates?.latitude,
        longitude = coordinates?.longitude
    ),
    createdAt = createdAt,
    heading = heading ?: "",
    searchBoxPlaceHolder = searchBox?.placeholder,
    searchBoxMessage = null,
    locationFailedMessage = locationFailedMessage,
    sharedLocationShareButtonText = sharedLocation?.shareLocationButton?.text,
    sharedLocationMyLocationTitle = sharedLocation?.myLocation?.title,
    sharedLocationMyLocationSubtext = sharedLocation?.myLocation?.subtext,
    sharedLocationMyLocationLatitude = sharedLocation?.myLocation?.coordinates?.lat,
    sharedLocationMyLocationLongitude = sharedLocation?.myLocation?.coordinates?.lon,
    recentlySearchedHeading = recentlySearched?.heading,
    recentlySearchedClearButtonText = recentlySearched?.clearButtonText
)

internal fun SwimCourseDto.toItemEntity(
    coordinates: GeoCoordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
    language: String,
    order: Int,
    createdAt: Date = Date()
) = SwimPlaceItemEntity(
    primaryKey = SwimRepositoryContract.LocalDataSource.createPrimaryKey(
        colorScheme = colorScheme.value,
        language = language,
        latitude = coordinates?.latitude,
        longitude = coordinates?.longitude
    ),
    createdAt = createdAt,
    order = order,
    name = name,
    subtext = subtext,
    swimmingTemperatureIconName = forecast?.icon ?: "",
    swimmingTemperatureText = forecast?.text ?: "",
    linkUrl = linkUrl
)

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

fun SwimRegularPlacesSearchedDto.toModel(): RegularPlacesSearched {
    return RegularPlacesSearched(
        message = message,
        searchResultItems = searchResultItems.mapNotNull { it.toModel() }
    )
}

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
        linkUrl = linkUrl
    )
}
