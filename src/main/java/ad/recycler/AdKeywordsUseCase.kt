/*
 * Assembles everything needed to request one ad: the member id, an ad type derived from the
 * placement, a normalized keyword list and an optional forced creative id. prepareAd drives the
 * flow, calling buildKeywords, which gathers weather, advertising, generic, oblera and test-setup
 * keywords and then strips diacritical marks and drops blank values. A failed weather-tag lookup
 * or forced-creative-id lookup degrades to a missing value instead of failing the request. Keyword
 * lists longer than 100 are logged and reported but still returned whole.
 */
package ad.recycler

import app.screen.ScreenId
import settings.appnexus.AppnexusMemberIdLoader
import logging.AppLogger
import app.prefs.EnvironmentSettings
import ads.ForcedCreativeIdProvider
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import kotlinx.coroutines.withTimeoutOrNull
import app.place.Place
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.util.ads.keywords.GenericKeywords
import se.braleria.weatherapp.util.ads.keywords.Keyword
import se.braleria.weatherapp.util.ads.keywords.KeywordProvider
import app.tags.TagsProvider
import app.adplacement.AdPlacement

class AdKeywordsUseCase(
    private val appNexusSDKVersion: String,
    private val appVersion: String,
    private val adRepository: AdRepository2,
    private val settingsRepository: EnvironmentSettings,
    private val glimrTagsProvider: TagsProvider,
    private val keywordsFormatter: KeywordProvider,
    private val textFormatter: TextFormatter2,
    private val errorReporter: ErrorReporter2,
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val getAdMemberIdUseCase: AppnexusMemberIdLoader,
    private val forceCreativeIdRepository: ForcedCreativeIdProvider,
) {

    /**
     * Dynamic keywords are appended after the built ones and skip formatting and blank filtering,
     * so they reach AdData unchanged. Exceptions from loadMemberId are not caught here and
     * propagate to the caller.
     */
    suspend fun prepareAd(screenId: ScreenId, placement: AdPlacement, place: Place?, dynamicKeywords: List<Keyword> = emptyList()): AdData {
        val memberId = getAdMemberIdUseCase.loadMemberId()
        // The oversize check below counts dynamic keywords too, e.g. 95 built plus 6 dynamic gives
        // 101 and triggers a report.
        val keywords = buildKeywords(screenId, placement, place) + dynamicKeywords
        val adType = placement.toAdType()

        reportOversizedKeywords(keywords, screenId, placement)

        // Any failure from the provider leaves forcedCreativeId null, so the ad is still prepared
        // without one.
        val forcedCreativeId = runCatching {
            forceCreativeIdRepository.getForcedCreativeId()
        }.getOrNull()

        // placement.value serves as both the impression data and the inventory code.
        return AdData(
            adImpressionData = AdImpression(placement.value),
            adType = adType,
            memberId = memberId,
            inventoryCode = placement.value,
            keywords = keywords,
            forceCreativeId = forcedCreativeId
        )
    }

    /**
     * Sources are flattened in the listed order, so weather keywords come first. The blank check
     * runs on the already formatted value, so a value left blank after diacritic removal is
     * dropped as well.
     */
    private suspend fun buildKeywords(screenId: ScreenId, placement: AdPlacement, place: Place?) =
        listOf(
            fetchWeatherKeywords(screenId, place),
            fetchAdvertisingKeywords(),
            keywordsFormatter.genericKeywords(screenId, placement, appNexusSDKVersion, appVersion, place?.type?.id),
            keywordsFormatter.obleraKeywords(),
            keywordsFormatter.optionalTestSetupKeywords()
        )
            .flatten()
            .asSequence()
            .map { it.formatKeyword() }
            .filter { it.isNotBlank() }
            .toList()

    /**
     * copy keeps every other field of the keyword and replaces only its value.
     */
    private fun Keyword.formatKeyword(): Keyword {
        return copy(value = textFormatter.removeDiacriticalMarks(value))
    }

    private fun Keyword.isNotBlank(): Boolean {
        return !value.isBlank()
    }

    /**
     * With a null place, no repository call is made, and klartKeywords receives only screenId plus
     * nulls.
     */
    private suspend fun fetchWeatherKeywords(screenId: ScreenId, place: Place?): List<Keyword> {
        val placeTypeId = place?.type?.id

        return try {
            val tag = place?.let {
                weatherRepository.getWeatherAdvertisingTag(
                    placeId = it.id,
                    latitude = it.coordinates.latitude,
                    longitude = it.coordinates.longitude
                )
            }

            keywordsFormatter.klartKeywords(
                screenId,
                placeTypeId,
                place?.urlizedName,
                place?.urlizedRegion,
                place?.countryCode,
                tag
            )
        } catch (e: Exception) {
            // The catch rebuilds the keywords with a null tag, so a failed lookup is reported yet
            // location keywords survive. A second failure inside this klartKeywords call
            // propagates.
            errorReporter.report(e)
            keywordsFormatter.klartKeywords(
                screenId,
                placeTypeId,
                place?.urlizedName,
                place?.urlizedRegion,
                place?.countryCode,
                null
            )
        }
    }

    private suspend fun fetchAdvertisingKeywords(): List<Keyword> {
        // The permission gates only the Glimr tags; the advertising id is fetched regardless.
        val isGeolocationPermitted = settingsRepository.hasGeolocationPrivacyPermission()
        // Gives up on the advertising id after one second
        val advertisingId = withTimeoutOrNull(1000L) { adRepository.getAdvertisingId() }
        // On timeout advertisingId is null and is wrapped as is.
        val advertisingInfo = GenericKeywords.Advertising(advertisingId)
        val geoTags = if (isGeolocationPermitted) {
            GenericKeywords.Glimr(
                geoTags = glimrTagsProvider.seTags,
                geoFenceTags = glimrTagsProvider.otherTags,
                geoWeatherTags = glimrTagsProvider.weTags
            )
        } else {
            // Without permission, a Glimr object with empty lists is still passed, so
            // optionalGenericKeywords always receives one.
            GenericKeywords.Glimr(
                geoTags = emptyList(),
                geoFenceTags = emptyList(),
                geoWeatherTags = emptyList()
            )
        }

        return keywordsFormatter.optionalGenericKeywords(
            advertisingInfo,
            geoTags
        )
    }

    private fun reportOversizedKeywords(keywords: List<Keyword>, screenId: ScreenId, placement: AdPlacement) {
        // Exactly 100 keywords passes silently; 101 or more triggers the warning and the report.
        if (keywords.size <= 100) return

        AppLogger.forTag("AdUseCase").warn("Keywords size exceeded limit: ${keywords.size} > 100. ScreenName: $screenId, InventoryCode: $placement")

        // Reporting errors are only logged, so a failing reporter never breaks ad preparation.
        try {
            errorReporter.report(
                KeywordLimitException(screenId, placement, keywords.size), buildMap {
                    put("keywordsCount", keywords.size.toString())
                    put("XandrVersion", appNexusSDKVersion)
                    put("screenName", screenId.name)
                    put("inventoryCode", placement.value)
                    // This lists all Glimr tags from the provider, whether or not geolocation
                    // permission was granted.
                    put("glimrKeywords", glimrTagsProvider.allTags.joinToString(separator = ","))
                }
            )
        } catch (e: Exception) {
            AppLogger.forTag("AdUseCase").error(e)
        }
    }

    private fun AdPlacement.toAdType(): AdType {
        // Fixed placements map to a type here, while a Dynamic placement supplies its own adType.
        return when (this) {
            AdPlacement.ForecastTop -> AdType.Banner
            AdPlacement.ForecastCenter -> AdType.Banner
            AdPlacement.ForecastBottom -> AdType.Banner
            AdPlacement.ForecastDetails -> AdType.Banner
            AdPlacement.ForecastFullscreen -> AdType.FullscreenScroll
            AdPlacement.Pollen -> AdType.Banner
            AdPlacement.ContentDisplayDays -> AdType.ContentDisplay
            AdPlacement.ContentDisplayFavourites -> AdType.ContentDisplay
            AdPlacement.Takeover -> AdType.Takeover
            AdPlacement.SkiDetails -> AdType.Banner
            AdPlacement.TravelIndex -> AdType.Banner
            AdPlacement.SwimDetails -> AdType.Banner
            is AdPlacement.Dynamic -> this.adType
        }
    }

    /**
     * The message hardcodes the same 100 limit as reportOversizedKeywords, so both must change
     * together.
     */
    private class KeywordLimitException(screenName: ScreenId, inventoryCode: AdPlacement, size: Int) :
        Exception("Keywords size exceeded limit: $size > 100. ScreenName: $screenName, InventoryCode: $inventoryCode")

}
