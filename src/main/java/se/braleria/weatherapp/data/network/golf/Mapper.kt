/*
 * Converts the golf network DTOs into repository entities for local storage, and into
 * search-result models. Each entity that gets stored builds its id through createPrimaryKey from
 * the same inputs: the color scheme value, the language and an optional latitude and longitude. So
 * the list, its items, the bottom sheet config and the place details fetched for one request get
 * the same key. GolfDetailsPlaceDto.toEntity delegates to smaller converters, down through the
 * forecast and its items to hours, ads and sun times. Missing nested values mostly stay null or
 * become empty strings or lists rather than throwing.
 */
package se.braleria.weatherapp.data.network.golf

import geo.Coordinates2 as GeoCoordinates
import golf.model.GolfPlacesSearched
import golf.model.GolfRegularPlacesSearched
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract
import se.braleria.weatherapp.data.repository.golf.model.GolfAdEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfAdKeywordEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfDetailsForecastDataEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfDetailsForecastHeaderEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfDetailsHourEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfDetailsItemEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfListFooterDataEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfListHeadingDataEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsDataEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceItemEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfSponsorDataEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfSunSetRiseEntity
import java.util.Date

/**
 * Flattens sponsor, footer, heading and ad data into flat fields and lists, stamped with the
 * current time. adPositions records the index in listItems of every item that has an ad, so items
 * [course, ad, course, ad] give [1, 3]. adKeywords has one entry per ad and uses an empty
 * GolfAdKeywords when keyWords is null. Footer headings and bodies are both mapped from every
 * legal notice, with null replaced by "", so the two lists keep equal length and order.
 */
internal fun GolfListDto.toEntity(
    location: GeoCoordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
    language: String,
): GolfPlaceEntity {
    return GolfPlaceEntity(
        id = GolfRepositoryContract.LocalDataSource.createPrimaryKey(
            colorScheme = colorScheme.value,
            language = language,
            latitude = location?.latitude,
            longitude = location?.longitude,
        ),
        createdAt = Date(),
        sponsorText = this.sponsor?.message?.text,
        sponsorLogoUrl = this.sponsor?.logo?.imageUrl,
        sponsorLinkUrl = this.sponsor?.linkUrl,
        sponsorImpressionUrls = this.sponsor?.impressionTrackers?.mapNotNull { it.url },
        sponsorBrandmetricsUrl = this.sponsor?.brandmetricsUrl,
        sponsorFrom = this.sponsor?.from,
        sponsorTo = this.sponsor?.to,
        sponsorTrackingName = this.sponsor?.trackingEventName,
        footerText = this.footer?.text,
        footerLegalNoticeHeadings = this.footer?.legalNotices?.map { it.heading ?: "" },
        footerLegalNoticeBodies = this.footer?.legalNotices?.map { it.body ?: "" },
        adInventoryCodes = this.listItems.mapNotNull { it.ad?.inventoryCode },
        adPositions =
            this.listItems.mapIndexed { index, listItemDto ->
                if (listItemDto.ad != null) index else null
            }.filterNotNull(),
        adViewNames = this.listItems.mapNotNull { it.ad?.viewName },
        adKeywords = this.listItems.mapNotNull { it.ad }.map { it.keyWords ?: GolfAdKeywords(emptyList()) },
        headingText = this.heading?.text,
        headingSubtext = this.heading?.subtext,
        headingShowLocationSharingIcon = this.heading?.showLocationSharingIcon,
        headingAdditionalText = this.text,
        searchBoxPlaceholder = this.searchBox?.placeholder
    )
}

/**
 * Makes Java callers see this function under the name toItemEntity.
 */
@JvmName("toItemEntity")
internal fun GolfCourseDto.toEntity(
    location: GeoCoordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
    language: String,
    index: Int,
    createdAt: Date = Date(),
): GolfPlaceItemEntity {
    // The id uses the same key inputs as the list entity, so every item from one request carries
    // that key, plus the caller's index as its position. The createdAt parameter lets a caller
    // give all items one shared timestamp.
    return GolfPlaceItemEntity(
        id = GolfRepositoryContract.LocalDataSource.createPrimaryKey(
            colorScheme = colorScheme.value,
            language = language,
            latitude = location?.latitude,
            longitude = location?.longitude,
        ),
        createdAt = createdAt,
        position = index,
        name = this.name,
        description = this.subtext,
        weatherSymbol = this.forecast?.icon ?: "",
        weatherTemperature = this.forecast?.text ?: "",
        deepLink = this.linkUrl
    )
}

internal fun GolfPlacesSearchedDto.toModel() = GolfPlacesSearched(
    message = this.message,
    searchResultItems = this.searchResultItems.map { it.toModel() }
)

internal fun GolfPlacesSearchedDto.GolfPlaceSearchResultItemDto.toModel() =
    GolfPlacesSearched.GolfPlaceSearchResultItem(
        name = this.name,
        subtext = this.subtext,
        deepLink = this.linkUrl
    )

/**
 * mapNotNull drops results whose item conversion returned null, that is, those without full
 * coordinates.
 */
internal fun GolfRegularPlacesSearchedDto.toModel() = GolfRegularPlacesSearched(
    message = this.message,
    searchResultItems = this.searchResultItems.mapNotNull { it.toModel() }
)

/**
 * Returns null when either lat or lon is missing, so no partial coordinates are produced. Inside
 * run, this refers to the coordinates, so the item's own name and subtext are reached through
 * this@toModel.
 */
internal fun GolfRegularPlacesSearchedDto.GolfRegularPlaceSearchResultItemDto.toModel(): GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem? =
    coordinates.run {
        val lat = this.lat ?: return null
        val lon = this.lon ?: return null
        GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem(
            name = this@toModel.name,
            subtext = this@toModel.subtext,
            coordinates = GeoCoordinates(
                latitude = lat,
                longitude = lon
            )
        )
    }

/**
 * headingText falls back to "" when missing, while emptyListMessage is always null here. The
 * stored location fields are the coordinates the server sent in sharedLocation, separate from the
 * location used for the key.
 */
internal fun GolfChangeLocationPopupDto.toEntity(
    location: GeoCoordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
    language: String,
    createdAt: Date = Date()
): GolfBottomSheetConfigEntity {
    return GolfBottomSheetConfigEntity(
        id = GolfRepositoryContract.LocalDataSource.createPrimaryKey(
            colorScheme = colorScheme.value,
            language = language,
            latitude = location?.latitude,
            longitude = location?.longitude,
        ),
        createdAt = createdAt,
        headingText = this.heading ?: "",
        searchBoxPlaceholder = this.searchBox?.placeholder,
        emptyListMessage = null,
        locationFailedMessage = this.locationFailedMessage,
        shareLocationButtonText = this.sharedLocation?.shareLocationButton?.text,
        myLocationTitle = this.sharedLocation?.myLocation?.title,
        myLocationSubtext = this.sharedLocation?.myLocation?.subtext,
        myLocationLatitude = this.sharedLocation?.myLocation?.coordinates?.lat,
        myLocationLongitude = this.sharedLocation?.myLocation?.coordinates?.lon,
        recentlySearchedHeading = this.recentlySearched?.heading,
        recentlySearchedClearButtonText = this.recentlySearched?.clearButtonText
    )
}

/**
 * Unlike the list mapping, the sponsor, footer and forecast stay as nested entities and are each
 * null when the DTO lacks them. The heading text defaults to "".
 */
internal fun GolfDetailsPlaceDto.toEntity(
    location: GeoCoordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
    language: String,
    createdAt: Date = Date()
): GolfPlaceDetailsEntity = GolfPlaceDetailsEntity(
    id = GolfRepositoryContract.LocalDataSource.createPrimaryKey(
        colorScheme = colorScheme.value,
        language = language,
        latitude = location?.latitude,
        longitude = location?.longitude,
    ),
    createdAt = createdAt,
    data = GolfPlaceDetailsDataEntity(
        heading = GolfListHeadingDataEntity(text = this.heading?.text ?: ""),
        sponsor = this.sponsor?.toEntity(),
        forecastLink = this.forecastLink?.url,
        forecastLinkLabel = this.forecastLink?.text,
        footer = this.footer?.toEntity(),
        weatherForecast = this.weatherForecast?.toEntity()
    )
)

/**
 * The message and logo wrappers are created only when their text or image URL is present. Every
 * impression tracker is kept and passes its url as is, whereas GolfListDto.toEntity drops trackers
 * with a null url.
 */
internal fun GolfSponsorDto.toEntity() = GolfSponsorDataEntity(
    trackingEventName = this.trackingEventName,
    message = this.message?.text?.let { GolfSponsorDataEntity.SponsorText(it) },
    logo = this.logo?.imageUrl?.let { GolfSponsorDataEntity.SponsorLogo(it) },
    linkUrl = this.linkUrl,
    impressionTrackers = this.impressionTrackers?.map { GolfSponsorDataEntity.SponsorImpressionTracker(it.url) },
    brandmetricsUrl = this.brandmetricsUrl,
    from = this.from,
    to = this.to,
)

/**
 * Legal notices keep their heading and body as given, without the "" defaults used in
 * GolfListDto.toEntity.
 */
internal fun GolfListFooterDto.toEntity() = GolfListFooterDataEntity(
    text = text,
    legalNotices = legalNotices.map { GolfListFooterDataEntity.LegalNotice(it.heading, body = it.body) }
)

internal fun GolfDetailsForecastHeaderDto.toEntity() = GolfDetailsForecastHeaderEntity(
    date = this.date,
    temperature = this.temperature,
    feelsLike = this.feelsLike,
    precipitation = this.precipitation,
    wind = this.wind
)

/**
 * The precipitation DTO is split into its display text and its faded flag.
 */
internal fun GolfDetailsHourDto.toEntity() = GolfDetailsHourEntity(
    dateTime = this.dateTime,
    symbol = this.symbol,
    temperature = this.temperature,
    feelsLike = this.feelsLike,
    precipitationInMm = this.precipitationInMm.text,
    precipitationFaded = this.precipitationInMm.faded,
    wind = this.wind,
    windDirection = this.windDirection,
)

internal fun GolfAdKeyword.toEntity() = GolfAdKeywordEntity(key, values)

/**
 * Keywords come only from the xandr field, and a null keyWords or xandr gives an empty list.
 */
internal fun GolfAdDto.toEntity() = GolfAdEntity(
    inventoryCode = this.inventoryCode,
    viewName = this.viewName,
    keyWords = this.keyWords?.xandr?.map { it.toEntity() } ?: emptyList()
)

internal fun GolfSunSetRiseDto.toEntity() = GolfSunSetRiseEntity(
    time = this.time,
    text = this.text
)


/**
 * Each part is converted only when present, so an item usually fills just one of hour, ad, sunrise
 * or sunset.
 */
internal fun GolfDetailsItemDto.toEntity() = GolfDetailsItemEntity(
    forecastHour = this.forecastHour?.toEntity(),
    ad = this.ad?.toEntity(),
    sunrise = this.sunrise?.toEntity(),
    sunset = this.sunset?.toEntity()
)

/**
 * Items are converted in order, and headers stay null when absent.
 */
internal fun GolfDetailsForecastDto.toEntity() = GolfDetailsForecastDataEntity(
    headers = this.headers?.toEntity(),
    items = this.items.map { it.toEntity() }
)
