/*
 * Converts golf data-layer entities into domain models for the course list, course details, recent
 * searches and the change-location popup, and turns search results back into entities for storage.
 * The list and details mappers take the current time and a TimeParser so that a sponsor is dropped
 * when the date check fails. Parallel nullable lists on the place entity are joined by index into
 * ad placements and footer legal notices. Each detail forecast row becomes at most one forecast
 * item, tried as hour, then sunrise, then sunset, then ad.
 */
package se.braleria.weatherapp.data.repository.golf

import geo.Coordinates2
import golf.model.GolfAdPlacement
import golf.model.GolfChangeLocationPopupConfig
import golf.model.GolfDetails
import golf.model.GolfFooter
import golf.model.GolfFooterLegalNotice
import golf.model.GolfPlaces
import golf.model.GolfPlacesSearched
import golf.model.GolfRegularPlacesSearched
import java.time.OffsetDateTime
import java.util.Date
import time.TimeParser
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetRecentSearchesEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfDetailsItemEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfListFooterDataEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceItemEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceRecentSearchesEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfSponsorDataEntity
import sponsor.Sponsor

/**
 * Returns null when the row has no hour forecast, so the caller's elvis chain moves on to the next
 * kind of item.
 */
private fun mapForecastHour(
    item: GolfDetailsItemEntity,
): GolfDetails.ForecastItem.Hour? = item.forecastHour?.let {
    GolfDetails.ForecastItem.Hour(
        dateTime = it.dateTime,
        symbol = it.symbol,
        temperature = it.temperature,
        feelsLike = it.feelsLike,
        precipitationInMm = it.precipitationInMm,
        precipitationFaded = it.precipitationFaded,
        wind = it.wind,
        windDirection = it.windDirection,
    )
}

private fun mapSunrise(
    item: GolfDetailsItemEntity,
): GolfDetails.ForecastItem.Sunrise? = item.sunrise?.let {
    GolfDetails.ForecastItem.Sunrise(
        text = it.text,
        time = it.time,
    )
}

private fun mapSunset(
    item: GolfDetailsItemEntity,
): GolfDetails.ForecastItem.Sunset? = item.sunset?.let {
    GolfDetails.ForecastItem.Sunset(
        text = it.text,
        time = it.time,
    )
}

/**
 * The index is the row's place in the raw forecast list, because mapIndexedNotNull counts dropped
 * rows too. So if row 0 matches no kind and row 3 is an ad, the ad keeps position 3.
 */
private fun mapAd(entityItem: GolfDetailsItemEntity, index: Int): GolfDetails.ForecastItem.Ad? =
    entityItem.ad?.let { ad ->
        GolfDetails.ForecastItem.Ad(
            placement = GolfAdPlacement(
                positionOnList = index,
                inventoryCode = ad.inventoryCode,
                viewName = ad.viewName,
                keywords = ad.keyWords.map { kw ->
                    GolfAdPlacement.AdKeyword(
                        key = kw.key,
                        values = kw.values,
                    )
                },
            )
        )
    }

/**
 * Items are sorted by position before mapping, so their stored order does not matter. sortedBy is
 * stable, so items with equal positions keep their input order.
 */
fun GolfPlaceEntity.toModel(
    items: List<GolfPlaceItemEntity>,
    nowDate: OffsetDateTime,
    timeParser: TimeParser,
): GolfPlaces =
    GolfPlaces(
        sponsor = toSponsor(nowDate, timeParser),
        adPlacements = toAdPlacements(),
        heading = toHeading(),
        items = items
            .sortedBy { it.position }
            .map { it.toModel() },
        searchBoxPlaceholderText = searchBoxPlaceholder,
        footer = toFooter(),
    )

/**
 * A sponsor is built only when hasSponsor is true and the date range check passes for nowDate. A
 * missing logo or link becomes an empty string, and trackers without a url are left out.
 */
fun GolfSponsorDataEntity.toSponsor(
    nowDate: OffsetDateTime,
    timeParser: TimeParser,
): Sponsor? =
    if (hasSponsor && isInDatesRange(nowDate = nowDate, timeParser = timeParser)) {
        Sponsor(
            title = trackingEventName,
            text = message?.text,
            legalTitle = null,
            legal = null,
            imageUrl = logo?.imageUrl.orEmpty(),
            link = linkUrl.orEmpty(),
            impressionTrackingUrls = impressionTrackers?.mapNotNull { tracker -> tracker.url }.orEmpty(),
            brandmetricsUrl = brandmetricsUrl,
        )
    } else {
        null
    }

/**
 * Follows the same rule as the sponsor-data mapper, but reads the sponsor fields stored directly
 * on the place entity.
 */
fun GolfPlaceEntity.toSponsor(
    nowDate: OffsetDateTime,
    timeParser: TimeParser,
): Sponsor? =
    if (hasSponsor && isInDatesRange(nowDate = nowDate, timeParser = timeParser)) {
        Sponsor(
            title = sponsorTrackingName,
            text = sponsorText,
            legalTitle = null,
            legal = null,
            imageUrl = sponsorLogoUrl.orEmpty(),
            link = sponsorLinkUrl.orEmpty(),
            impressionTrackingUrls = sponsorImpressionUrls.orEmpty(),
            brandmetricsUrl = sponsorBrandmetricsUrl,
        )
    } else {
        null
    }

fun GolfPlaceEntity.toAdPlacements(): List<GolfAdPlacement> {
    val codeCount = adInventoryCodes?.size ?: 0
    val positionCount = adPositions?.size ?: 0
    // The loop runs to the longer of the code and position lists, and getOrNull skips any index
    // one of them lacks. With 3 codes and 2 positions there are 3 passes, and index 2 is dropped.
    // View names do not count toward the length: a shorter list skips entries, and extra names are
    // ignored.
    val adCount = maxOf(codeCount, positionCount)

    return buildList(capacity = adCount) {
        repeat(adCount) { index ->
            // Entries without an inventory code, position or view name are skipped
            val inventoryCode = adInventoryCodes?.getOrNull(index) ?: return@repeat
            val position = adPositions?.getOrNull(index) ?: return@repeat
            val viewName = adViewNames?.getOrNull(index) ?: return@repeat

            // Keywords at the same index are optional. A missing entry or a null xandr list gives
            // an empty keyword list, and the placement is still kept.
            add(
                GolfAdPlacement(
                    positionOnList = position,
                    inventoryCode = inventoryCode,
                    viewName = viewName,
                    keywords = adKeywords
                        ?.getOrNull(index)
                        ?.xandr
                        .orEmpty()
                        .map {
                            GolfAdPlacement.AdKeyword(
                                key = it.key,
                                values = it.values,
                            )
                        }
                ),
            )
        }
    }
}

/**
 * When the heading is shown, a missing title becomes empty and the location sharing icon defaults
 * to hidden.
 */
fun GolfPlaceEntity.toHeading(): GolfPlaces.Heading? =
    if (hasHeading) {
        GolfPlaces.Heading(
            title = headingText.orEmpty(),
            subtext = headingSubtext,
            additionalText = headingAdditionalText,
            showLocationSharingIcon = headingShowLocationSharingIcon ?: false,
        )
    } else {
        null
    }

fun GolfPlaceEntity.toFooter(): GolfFooter {
    val headingCount = footerLegalNoticeHeadings?.size ?: 0
    val bodyCount = footerLegalNoticeBodies?.size ?: 0
    // Headings and bodies are joined by index like the ads, but a notice is kept when either part
    // exists. A missing body becomes an empty string and a missing heading stays null. With 2
    // headings and 3 bodies, the third notice has a null heading.
    val legalNoticeCount = maxOf(headingCount, bodyCount)

    val legalNotices = buildList(capacity = legalNoticeCount) {
        repeat(legalNoticeCount) { index ->
            val heading = footerLegalNoticeHeadings?.getOrNull(index)
            val body = footerLegalNoticeBodies?.getOrNull(index)
            if (heading != null || body != null) {
                add(
                    GolfFooterLegalNotice(
                        heading = heading,
                        body = body.orEmpty(),
                    )
                )
            }
        }
    }

    return GolfFooter(
        text = footerText.orEmpty(),
        legalNotices = legalNotices
    )
}

fun GolfPlaceItemEntity.toModel() =
    GolfPlaces.GolfCourse(
        name = name,
        subtext = description,
        weatherSymbol = weatherSymbol,
        weatherTemperature = weatherTemperature,
        deepLink = deepLink,
    )

fun GolfPlaceRecentSearchesEntity.toModel() =
    GolfPlacesSearched.GolfPlaceSearchResultItem(
        name = name,
        subtext = subtext,
        deepLink = linkUrl
    )

/**
 * createdAt defaults to a new Date made at the moment of the call.
 */
fun GolfPlacesSearched.GolfPlaceSearchResultItem.toEntity(createdAt: Date = Date()) =
    GolfPlaceRecentSearchesEntity(
        name = name,
        subtext = subtext,
        createdAt = createdAt,
        linkUrl = deepLink,
    )

/**
 * The coordinates are split into separate latitude and longitude fields. The bottom sheet toModel
 * rebuilds them into Coordinates2.
 */
fun GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem.toEntity(createdAt: Date = Date()) =
    GolfBottomSheetRecentSearchesEntity(
        name = name,
        subtext = subtext,
        latitude = coordinates.latitude,
        longitude = coordinates.longitude,
        createdAt = createdAt,
    )

fun GolfBottomSheetRecentSearchesEntity.toModel() =
    GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem(
        name = name,
        subtext = subtext,
        coordinates = Coordinates2(
            latitude = latitude,
            longitude = longitude,
        ),
    )

fun GolfBottomSheetConfigEntity.toModel() =
    GolfChangeLocationPopupConfig(
        heading = headingText,
        searchBoxPlaceholder = searchBoxPlaceholder.orEmpty(),
        locationFailedMessage = locationFailedMessage.orEmpty(),
        userLocation = toUserLocationModel(),
        recentlySearchedHeading = recentlySearchedHeading.orEmpty(),
        recentlySearchedClearButtonText = recentlySearchedClearButtonText.orEmpty(),
    )

/**
 * UseCurrentLocation is chosen only when all four myLocation fields are non-null. If any one is
 * missing, the result falls back to UseMyLocation, whose button text is empty when unset.
 */
fun GolfBottomSheetConfigEntity.toUserLocationModel(): GolfChangeLocationPopupConfig.LocationOption =
    if (
        myLocationTitle != null &&
        myLocationSubtext != null &&
        myLocationLatitude != null &&
        myLocationLongitude != null
    ) {
        GolfChangeLocationPopupConfig.LocationOption.UseCurrentLocation(
            title = myLocationTitle,
            subtext = myLocationSubtext,
            latitude = myLocationLatitude,
            longitude = myLocationLongitude,
        )
    } else {
        GolfChangeLocationPopupConfig.LocationOption.UseMyLocation(
            shareLocationButtonText = shareLocationButtonText.orEmpty(),
        )
    }

fun GolfPlaceDetailsEntity.toModel(
    nowDate: OffsetDateTime,
    timeParser: TimeParser,
): GolfDetails {
    // Becomes an empty string when the heading or its text is missing.
    val heading = data.heading?.text.orEmpty()

    val sponsor = data.sponsor?.toSponsor(nowDate, timeParser)

    // A missing forecast or item list gives an empty list. For each row the first non-null mapper
    // wins, so a row with both an hour and an ad yields only the hour. Rows that match no kind are
    // dropped.
    val forecastItems = data.weatherForecast
        ?.items
        .orEmpty()
        .mapIndexedNotNull { index, item ->
            mapForecastHour(item)
                ?: mapSunrise(item)
                ?: mapSunset(item)
                ?: mapAd(item, index)
        }

    val forecastHeaders = data.weatherForecast
        ?.headers
        ?.let {
            GolfDetails.ItemsHeader(
                date = it.date,
                temperature = it.temperature,
                feelsLike = it.feelsLike,
                precipitation = it.precipitation,
                wind = it.wind,
            )
        }

    // The full-forecast entry exists only when a link is present. Its label defaults to an empty
    // string.
    val forecastLink =
        data.forecastLink
            ?.let {
                GolfDetails.FullForecast(
                    title = data.forecastLinkLabel.orEmpty(),
                    deepLink = it
                )
            }

    // Stays null when the details have no footer, unlike the list page, whose toFooter always
    // returns one.
    val footer = data.footer
        ?.toModel()

    return GolfDetails(
        heading = heading,
        sponsor = sponsor,
        items = forecastItems,
        itemsHeader = forecastHeaders,
        fullForecast = forecastLink,
        footer = footer,
    )
}

/**
 * Unlike toFooter, every notice is kept here and no index joining is done. A missing body becomes
 * an empty string and the heading is passed through as it is.
 */
fun GolfListFooterDataEntity.toModel() =
    GolfFooter(
        text = text.orEmpty(),
        legalNotices = legalNotices.map {
            GolfFooterLegalNotice(it.heading, it.body.orEmpty())
        }
    )
