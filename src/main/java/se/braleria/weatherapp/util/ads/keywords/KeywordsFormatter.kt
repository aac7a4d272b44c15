/*
 * Builds the keyword lists sent with ad requests. These cover generic placement, screen and app
 * keywords, location and weather-tag keywords, optional advertising-ID and geo keywords, and
 * publisher schema keywords with pp-ID and consent flags. Each public method returns a new list
 * and keeps no state between calls. Keys may repeat within a list, such as one AdFormat entry per
 * format or a second Section entry for golf targeting.
 */
package se.braleria.weatherapp.util.ads.keywords

import app.adplacement.AdPlacement
import app.adplacement.AdPlacement.ContentDisplayDays
import app.adplacement.AdPlacement.ContentDisplayFavourites
import app.adplacement.AdPlacement.Dynamic
import app.adplacement.AdPlacement.ForecastBottom
import app.adplacement.AdPlacement.ForecastCenter
import app.adplacement.AdPlacement.ForecastDetails
import app.adplacement.AdPlacement.ForecastFullscreen
import app.adplacement.AdPlacement.ForecastTop
import app.adplacement.AdPlacement.Pollen
import app.adplacement.AdPlacement.SkiDetails
import app.adplacement.AdPlacement.SwimDetails
import app.adplacement.AdPlacement.Takeover
import app.adplacement.AdPlacement.TravelIndex
import app.ads2.AdPosition
import app.ads2.AdSlotType
import app.ads2.GenericTargetingKey
import app.ads2.GolfWeatherTarget
import app.ads2.LocationTargetingKey
import app.ads2.SchemaTargetingKey
import app.ads2.ObleraKeywords
import keyboard.KeyboardHelper
import logging.AppLogger
import org.koin.core.annotation.Factory
import analytics2.PulseTrackersV2.PulseIdTracker
import app.screen.ScreenId
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract.CurrentConsent.CMPConsent
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract.CurrentConsent.NotInitialized
import se.braleria.weatherapp.data.network.forecast.AdvertisingTag

@Factory([KeywordProvider::class])
class KeywordsFormatter(
	private val screenHelper: KeyboardHelper,
	private val pulseIdProvider: PulseIdTracker,
	private val consentRepository: ConsentRepositoryContract.Repository
) : KeywordProvider {

	/**
	 * Builds the ad-format, slot-size, version, screen, section and page keywords, always in the
	 * same order, for one placement on one screen.
	 */
	override fun genericKeywords(
		screenName: ScreenId,
		inventoryCode: AdPlacement,
		sdkVersion: String,
		appVersion: String,
		targetType: Int?
	): List<Keyword> {
		val keywords = mutableListOf<Keyword>()

		// Each placement maps to one or more ad formats; for example, ForecastTop yields
		// PanoramaTop and Integration, which later become two AdFormat keywords. Dynamic
		// placements supply their own format list.
		val adFormats = mutableListOf<String>()
		when (inventoryCode) {
			ForecastTop -> {
				adFormats.add(AdPosition.PanoramaTop.value)
				adFormats.add(AdPosition.Integration.value)
			}

			ForecastCenter -> {
				adFormats.add(AdPosition.Panorama.value)
				adFormats.add(AdPosition.Integration.value)
			}

			ForecastBottom -> {
				adFormats.add(AdPosition.PanoramaBottom.value)
				adFormats.add(AdPosition.Integration.value)
			}

			ForecastDetails -> {
				adFormats.add(AdPosition.Panorama.value)
				adFormats.add(AdPosition.Integration.value)
			}

			ForecastFullscreen -> {
				adFormats.add(AdPosition.Fullscreen.value)
			}

			Pollen -> {
				adFormats.add(AdPosition.Integration.value)
			}

			ContentDisplayDays -> {
				adFormats.add(AdPosition.Native.value)
			}

			ContentDisplayFavourites-> {
				adFormats.add(AdPosition.Native.value)
			}

			Takeover -> {
				adFormats.add(AdPosition.Takeover.value)
			}

			SkiDetails,
			TravelIndex,
			SwimDetails,
			 -> {
				adFormats.add(AdPosition.Integration.value)
			}

			is Dynamic -> {
				adFormats.addAll(inventoryCode.genericKeywordAdFormats.map { it.value })
			}
		}

		// Only the takeover, fullscreen and content-display placements get their own slot type,
		// and every other placement, Dynamic included, falls to Banner.
		val adSize = when (inventoryCode) {
			Takeover -> AdSlotType.Takeover.value
			ForecastFullscreen -> AdSlotType.FullscreenScroll.value
			ContentDisplayDays -> AdSlotType.ContentDisplay.value
			ContentDisplayFavourites -> AdSlotType.ContentDisplay.value
			else -> AdSlotType.Banner.value
		}


		// The width and height are cut to Int before being turned into text, which drops any
		// fraction; for example, 1080.7 becomes "1080".
		val screenWidthHeight = screenHelper.getScreenWidthHeight()
		val width = screenWidthHeight.first.toInt()
		val height = screenWidthHeight.second.toInt()

		// Section and page both take the screen's name, while adType, orientation, blankValue and
		// deviceType come from GenericKeywords itself.
		val genericKeywords = GenericKeywords(
			adFormats = adFormats,
			adSize = adSize,
			sdkVersion = sdkVersion,
			appVersion = appVersion,
			screenWidth = width.toString(),
			screenHeight = height.toString(),
			section = screenName.name,
			page = screenName.name
		)

		// One AdFormat keyword is added per format, in the order the formats were added above.
		genericKeywords.adFormats.forEach {
			keywords.add(Keyword(GenericTargetingKey.AdFormat.value, it))
		}

		keywords.add(Keyword(GenericTargetingKey.AdSize.value, genericKeywords.adSize))
		keywords.add(Keyword(GenericTargetingKey.SdkVersion.value, genericKeywords.sdkVersion))
		keywords.add(Keyword(GenericTargetingKey.AppMode.value, genericKeywords.adType))
		keywords.add(Keyword(GenericTargetingKey.AppVersion.value, genericKeywords.appVersion))
		keywords.add(Keyword(GenericTargetingKey.Orientation.value, genericKeywords.orientation))
		keywords.add(Keyword(GenericTargetingKey.Audience.value, genericKeywords.blankValue))

		keywords.add(Keyword(GenericTargetingKey.SiteMode.value, genericKeywords.deviceType))
		keywords.add(
			Keyword(
				GenericTargetingKey.ScreenWidth.value,
				genericKeywords.screenWidth
			)
		)
		keywords.add(
			Keyword(
				GenericTargetingKey.ScreenHeight.value,
				genericKeywords.screenHeight
			)
		)
		keywords.add(Keyword(GenericTargetingKey.Section.value, genericKeywords.section))
		keywords.add(Keyword(GenericTargetingKey.Page.value, genericKeywords.page))

		// For golf weather a second Section keyword is added next to the screen-name one, so the
		// list carries both values.
		if (isGolfWeatherTarget(screenName, targetType)) {
			keywords.add(
				Keyword(
					GenericTargetingKey.Section.value,
					GolfWeatherTarget.GolfWeather.value
				)
			)
		}

		return keywords
	}

	/**
	 * Always adds the section, adds city, county and country only when they are non-null, and then
	 * adds one keyword per value of each weather tag.
	 */
	override fun klartKeywords(
		screenName: ScreenId,
		targetType: Int?,
		city: String?,
		county: String?,
		country: String?,
		wat: List<AdvertisingTag>?
	): List<Keyword> {
		val keywords = mutableListOf<Keyword>()
		keywords.add(Keyword(LocationTargetingKey.Section.value, screenName.name))
		city?.let {
			keywords.add(Keyword(LocationTargetingKey.City.value, it))
		}
		county?.let {
			keywords.add(Keyword(LocationTargetingKey.County.value, it))
		}
		country?.let {
			keywords.add(Keyword(LocationTargetingKey.Country.value, it))
		}
		// Tags with a null key are skipped, a tag with several values gives several keywords under
		// the same key, and an empty values list gives none.
		wat?.forEach { weatherAdvertisingTag ->
			weatherAdvertisingTag.key?.let { key ->
				weatherAdvertisingTag.values.forEach { value ->
					keywords.add(Keyword(key, value))
				}
			}
		}

		if (isGolfWeatherTarget(screenName, targetType)) {
			keywords.add(
				Keyword(
					LocationTargetingKey.Section.value,
					GolfWeatherTarget.GolfWeather.value
				)
			)
		}

		return keywords
	}

	/**
	 * Matches only when targetType is 3 and the screen is Days, Hours, Combo or Details, so a null
	 * targetType never matches.
	 */
	private fun isGolfWeatherTarget(screenName: ScreenId, targetType: Int?): Boolean {
		return targetType == 3 && (screenName == ScreenId.ForecastDays
			|| screenName == ScreenId.ForecastHours
			|| screenName == ScreenId.ForecastCombo
			|| screenName == ScreenId.ForecastDayDetails)
	}

	/**
	 * The advertising ID is added only when it is non-null, and each geo, weather and geofence tag
	 * adds its own keyword.
	 */
	override fun optionalGenericKeywords(
		advertising: GenericKeywords.Advertising,
		glimr: GenericKeywords.Glimr
	): List<Keyword> {
		val keywords = mutableListOf<Keyword>()
		advertising.id?.let {
			keywords.add(Keyword(GenericTargetingKey.Id.value, it))
		}
		glimr.geoTags.forEach {
			keywords.add(Keyword(GenericTargetingKey.Geo.value, it))
		}

		glimr.geoWeatherTags.forEach {
			keywords.add(Keyword(GenericTargetingKey.Weather.value, it))
		}

		glimr.geoFenceTags.forEach {
			keywords.add(Keyword(GenericTargetingKey.GeoFence.value, it))
		}

		return keywords
	}

	override fun optionalTestSetupKeywords(): List<Keyword> {
		val keywords = mutableListOf<Keyword>()
		// The test keyword is added only when the two compared texts are equal, ignoring case.
		if ("prod".equals("develop", true)) keywords.add(Keyword(GenericTargetingKey.Test.value, "acme-test"))
		return keywords
	}

	/**
	 * Schema keywords come from a new ObleraKeywords on each call, then the pp-ID flags are
	 * appended, and the consent flag always comes last.
	 */
	override fun obleraKeywords(): List<Keyword> {
		val keywords = mutableListOf<Keyword>()
		val obleraKeywords = ObleraKeywords()
		keywords.add(Keyword(SchemaTargetingKey.CountryCode.value, obleraKeywords.countryCode))
		keywords.add(Keyword(SchemaTargetingKey.Publisher.value, obleraKeywords.publisher))
		keywords.add(Keyword(SchemaTargetingKey.SupplyType.value, obleraKeywords.supplyType))
		keywords.add(
			Keyword(
				SchemaTargetingKey.InventoryType.value,
				obleraKeywords.inventoryType
			)
		)
		keywords.add(Keyword(SchemaTargetingKey.PageType.value, obleraKeywords.pageType))

		addPpIdsKeywords(keywords)
		addConsentKeywords(keywords)

		return keywords
	}

	private fun addPpIdsKeywords(keywords: MutableList<Keyword>) {
		// Only whether each hash is non-empty is sent, as "1" or "0", and never the hash itself.
		// If reading the IDs throws, the error is logged, neither flag is added, and the rest of
		// the list is kept.
		try {
			val ppIds = pulseIdProvider.getLatestXandrPpIds()
			val hasUserId = ppIds.ppId1.isNotEmpty()
			val hasEnvId = ppIds.ppId2.isNotEmpty()
			val user = if (hasUserId) "1" else "0"
			val env = if (hasEnvId) "1" else "0"
			keywords.add(Keyword(SchemaTargetingKey.PpIdUserHash.value, user))
			keywords.add(Keyword(SchemaTargetingKey.PpIdEnvHash.value, env))
		} catch (ex: Exception) {
			AppLogger.withTag("KeywordsFormatter").logError(ex)
		}
	}

	private fun addConsentKeywords(keywords: MutableList<Keyword>) {
		// A consent that is NotInitialized counts as none, and a CMP consent counts only when
		// everything was accepted, which gives "1" and otherwise "0".
		val hasConsent = when (val consent = consentRepository.currentConsent.value) {
			NotInitialized -> false
			is CMPConsent -> consent.hasAcceptedAll
		}
		val value = if (hasConsent) "1" else "0"
		keywords.add(Keyword(SchemaTargetingKey.TCFConsent.value, value))
	}
}
