/*
 * Adapts the remote service interfaces to the repository contract: each method makes one call
 * through api, appApi or thirdPartyTrackingApi and unwraps the items list from the response. Most
 * calls also send the languageCode read from localeProvider at call time, so a locale change
 * applies from the next request. Methods that return one result take the first item. They return
 * null when the list is empty, or throw a contract exception where a value is required. The class
 * keeps no state between calls, and the calls need no fixed order.
 */
package se.braleria.weatherapp.data.network

import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.article.Article
import se.braleria.weatherapp.data.network.article.Tag
import se.braleria.weatherapp.data.network.combo.ComboData
import se.braleria.weatherapp.data.network.push.PushActivationWeather
import se.braleria.weatherapp.data.network.push.PushActivationWeatherTalk
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.data.network.reviews.ReviewOption
import se.braleria.weatherapp.data.network.reviews.ReviewParam
import se.braleria.weatherapp.data.network.ski.SkiWeather
import se.braleria.weatherapp.data.network.ski.WeatherMountainValley
import se.braleria.weatherapp.data.network.swim.SwimReport
import se.braleria.weatherapp.data.network.warnings.Alert
import se.braleria.weatherapp.data.network.warnings.AlertsAndAreas
import se.braleria.weatherapp.ui.travel.model.Continent
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import app.util2.retryFlow as requestWithRetries
import se.braleria.weatherapp.util.locale.LocaleProvider
import app.pushtime.PushDeliveryTime

/**
 * Registered in Koin as a single instance and bound to the Repository interface, so callers depend
 * only on the contract.
 */
@Single(binds = [NetworkContract.Repository::class])
internal class NetworkRepository(
    private val api: NetworkContract.Api,
    private val appApi: NetworkContract.AppApi,
    private val thirdPartyTrackingApi: NetworkContract.ThirdPartyTrackingApi,
    private val localeProvider: LocaleProvider
) : NetworkContract.Repository {

    override suspend fun activateWeatherTopic(
        deviceId: String,
        pushTime: PushDeliveryTime
    ): PushActivationWeather? {
        // The delivery time is sent as the string from toDurationString. Only the first activation
        // is kept, and the result is null when the service returns none.
        return api.activateWeatherPush(
            placeId = deviceId, deliveryTime = pushTime.toDurationString(), locale = localeProvider.languageCode
        ).items.firstOrNull()
    }

    override suspend fun activateWeatherTalkTopic(deviceId: String): List<PushActivationWeatherTalk> {
        return api.activateWeatherTalkPush(deviceId, localeProvider.languageCode).items
    }

    override suspend fun allReviews(placeId: String, category: NetworkContract.PlaceCategory): List<Review> {
        return api.allReviews(placeId, category.value, localeProvider.languageCode).items
    }

    override suspend fun articleByTags(tag: String): List<Article> {
        return api.articleByTags(tags = tag, locale = localeProvider.languageCode).items
    }

    override suspend fun articleByUrl(url: String): Article {
        val articles = api.articleByUrl(url)
        // The items list can be null here, so both null and empty end in ArticleNotFoundException
        // carrying the requested url.
        return if (articles.items.isNullOrEmpty()) {
            throw NetworkContract.Repository.ArticleNotFoundException(url)
        } else {
            articles.items.first()
        }
    }

    override suspend fun articleTags(): List<Tag> {
        return api.articleTags(locale = localeProvider.languageCode).items
    }

    override suspend fun continents(): List<Continent> {
        return api.continents().items
    }

    override suspend fun latestArticles(): List<Article> {
        return api.latestArticles(
            count = NetworkContract.PageSize.LatestArticles.value, locale = localeProvider.languageCode
        ).items
    }

    override suspend fun latestReview(placeId: String, category: NetworkContract.PlaceCategory): Review? {
        // The literal "latest" goes in the selector position of the review call. The result is
        // null when no review exists.
        return api.review(placeId, category.value, "latest", localeProvider.languageCode)
            .items.firstOrNull()
    }

    /**
     * Not a suspend function; its result is whatever requestWithRetries builds around the appApi
     * call.
     */
    override fun mapsConfig(colorScheme: NetworkContract.Repository.ColorScheme) =
        requestWithRetries {
            appApi.mapsConfig(colorScheme.value)
        }

    override suspend fun reviewOptions(category: NetworkContract.PlaceCategory): List<ReviewOption> {
        return api.reviewOptions(category.value, localeProvider.languageCode).items
    }

    override suspend fun seasonWeather(placeId: String?): TravelPlace? {
        // A null placeId returns null without any network call.
        if (null == placeId) return null
        return api.seasonWeather(placeId).items.firstOrNull()
    }

    override suspend fun sendReview(category: NetworkContract.PlaceCategory, param: ReviewParam): Review {
        // The return inside let leaves the function with the first review. An empty list falls
        // through to ReviewSendException.
        return api.sendReview(category.value, param, localeProvider.languageCode).items.firstOrNull()?.let { return it }
            ?: throw NetworkContract.Repository.ReviewSendException()
    }

    override suspend fun skiPlacesCount(): Int {
        // Sums the counts across all items, and a null count adds zero; for counts 3, null and 5
        // the result is 8.
        return api.skiPlacesCount().items.sumOf { it.count?.toInt() ?: 0 }
    }

    override suspend fun skiReport(placeId: String, skiWeatherId: String?): SkiWeather {
        // placeId is used only in the MissingSkiWeatherId error when skiWeatherId is null.
        // Otherwise the report is looked up by skiWeatherId alone, and an empty result throws
        // SkiReportNotFoundException.
        skiWeatherId?.let {
            return api.skiReport(it).items.firstOrNull()
                ?: throw NetworkContract.Repository.SkiReportNotFoundException(it)
        } ?: run {
            throw NetworkContract.Repository.MissingSkiWeatherId(placeId)
        }
    }

    override suspend fun swimReport(placeId: String?): SwimReport? {
        // A null placeId yields null without a request, as does an empty response.
        return placeId?.let { api.swimReport(placeId, localeProvider.languageCode).items.firstOrNull() }
    }

    override suspend fun travelPlace(placeId: String, scheme: NetworkContract.Repository.ColorScheme): TravelPlace? {
        return api.travelPlace(placeId, scheme.value).items.firstOrNull()
    }

    override suspend fun weatherMountainValley(
        placeId: String,
        skiWeatherId: String?
    ): List<WeatherMountainValley> {
        // Same id rule as skiReport, but an empty list is returned as is instead of throwing.
        skiWeatherId?.let {
            return api.weatherMountainValley(it).items
        } ?: run {
            throw NetworkContract.Repository.MissingSkiWeatherId(placeId)
        }
    }

    override suspend fun areaWarnings(areaId: String): List<Alert> = api.areaWarnings(areaId).items

    override suspend fun placeWarnings(placeId: String): AlertsAndAreas? = api.placeWarnings(placeId).items.firstOrNull()

    override suspend fun combo(placeId: String): ComboData? =
        api.combo(placeId, localeProvider.languageCode).items.firstOrNull()

    override suspend fun trackImpressionUrl(url: String) {
        // The tracking call's result is not used, and any failure goes to the caller.
        thirdPartyTrackingApi.trackImpression(url)
    }
}
