/*
 * Declares the HTTP contract of the data layer as Retrofit interfaces nested in NetworkContract.
 * Api describes the v2 endpoints, and each one wraps its payload in NetworkResponse. AppApi
 * returns plain DTOs, and ThirdPartyTrackingApi sends a GET to any URL it is given. Repository is
 * the typed layer above them: it takes enums such as ColorScheme and PlaceCategory instead of raw
 * strings, returns single values or lists, and declares its own exceptions. The enums at the
 * bottom carry the string or numeric values that can fill path segments and query parameters.
 */
package se.braleria.weatherapp.data.network

import app.pushtime.PushDeliveryTime
import app.state.UiStateFlow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import se.braleria.weatherapp.data.network.article.Article
import se.braleria.weatherapp.data.network.article.Tag
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.config.ConfigDto
import se.braleria.weatherapp.data.network.combo.ComboData
import se.braleria.weatherapp.data.network.contentbox.ContentBox
import se.braleria.weatherapp.data.network.forecast.PlaceDto
import se.braleria.weatherapp.data.network.golf.GolfDetailsPlaceDto
import se.braleria.weatherapp.data.network.golf.GolfListDto
import se.braleria.weatherapp.data.network.golf.GolfPlacesSearchedDto
import se.braleria.weatherapp.data.network.golf.GolfRegularPlacesSearchedDto
import se.braleria.weatherapp.data.network.maps.MapsConfig
import se.braleria.weatherapp.data.network.notification.NotificationsDto
import se.braleria.weatherapp.data.network.pollen.StationDto
import se.braleria.weatherapp.data.network.push.PushActivationWeather
import se.braleria.weatherapp.data.network.push.PushActivationWeatherTalk
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.data.network.reviews.ReviewOption
import se.braleria.weatherapp.data.network.reviews.ReviewParam
import se.braleria.weatherapp.data.network.ski.PlacesCount
import se.braleria.weatherapp.data.network.ski.SkiWeather
import se.braleria.weatherapp.data.network.ski.WeatherMountainValley
import se.braleria.weatherapp.data.network.sponsor.SponsorDto
import se.braleria.weatherapp.data.network.swim.SwimListDto
import se.braleria.weatherapp.data.network.swim.SwimPlacesSearchedDto
import se.braleria.weatherapp.data.network.swim.SwimRegularPlacesSearchedDto
import se.braleria.weatherapp.data.network.swim.SwimReport
import se.braleria.weatherapp.data.network.warnings.Alert
import se.braleria.weatherapp.data.network.warnings.AlertsAndAreas
import se.braleria.weatherapp.data.network.warnings.WarningDetailsResponseDto
import se.braleria.weatherapp.data.network.warnings.WarningsDto
import se.braleria.weatherapp.data.network.warnings.WarningsSelectedDto
import se.braleria.weatherapp.data.network.weather.WeatherDto
import se.braleria.weatherapp.data.network.widget.WidgetWeatherDto
import se.braleria.weatherapp.ui.travel.model.Continent
import se.braleria.weatherapp.ui.travel.model.TravelPlace

/**
 * Acts only as a namespace, with no members of its own, so callers write NetworkContract.Api,
 * NetworkContract.Repository and so on.
 */
interface NetworkContract {
    /**
     * Definitions for the app REST API.
     */
    interface Api {
        /**
         * Sends the review as the request body, puts type into the path and adds locale as a query
         * parameter, e.g. type swim and locale sv give v2/reviews/swim?locale=sv.
         */
        @POST("v2/reviews/{type}")
        suspend fun sendReview(@Path("type") type: String, @Body body: ReviewParam, @Query(value = "locale") locale: String): NetworkResponse<Review>

        @GET("v2/reviews/{type}/options")
        suspend fun reviewOptions(@Path("type") type: String, @Query(value = "locale") locale: String): NetworkResponse<ReviewOption>

        @GET("v2/reviews/place/{placeId}/{type}")
        suspend fun allReviews(@Path("placeId") placeId: String, @Path("type") type: String, @Query(value = "locale") locale: String): NetworkResponse<Review>

        @GET("v2/reviews/place/{placeId}/{type}/{latest}")
        suspend fun review(@Path("placeId") placeId: String, @Path("type") type: String, @Path("latest") latest: String, @Query(value = "locale") locale: String): NetworkResponse<Review>

        @GET("v2/calendarsponsors/android/place/{placeId}")
        suspend fun calendarSponsors(@Path("placeId") placeId: String, @Query(value = "locale") locale: String, @Query(value = "colorscheme") colorscheme: String): NetworkResponse<CalendarSponsor>

        /**
         * sponsors and localSponsors differ only by the place segment. Both send colorscheme as a
         * query parameter, unlike station and the AppApi calls, which put it in the path.
         */
        @GET("v2/sponsors/android")
        suspend fun sponsors(@Query(value = "colorscheme") colorscheme: String): NetworkResponse<SponsorDto>

        @GET("v2/sponsors/android/place/{placeId}")
        suspend fun localSponsors(@Path("placeId") placeId: String, @Query(value = "colorscheme") colorscheme: String): NetworkResponse<SponsorDto>

        @GET("v2/weather/ski/{skiReportId}")
        suspend fun weatherMountainValley(@Path("skiReportId") skiReportId: String): NetworkResponse<WeatherMountainValley>

        @GET("v2/articles/latest/{count}")
        suspend fun latestArticles(@Path("count") count: Int, @Query(value = "locale") locale: String): NetworkResponse<Article>

        /**
         * All tags travel in a single path segment. Retrofit percent-encodes path values by
         * default, so a slash inside tags becomes %2F and does not add a segment.
         */
        @GET("v2/articles/tags/{tags}")
        suspend fun articleByTags(@Path("tags") tags: String, @Query(value = "locale") locale: String): NetworkResponse<Article>

        /**
         * The relative url is sent as the url query parameter and is not used as the request
         * address, so every call goes to v2/articles/url whatever the value.
         */
        @GET("v2/articles/url")
        suspend fun articleByUrl(@Query("url") relativeUrl: String): NetworkResponse<Article>

        @GET("v2/articles/alltags")
        suspend fun articleTags(@Query(value = "locale") locale: String): NetworkResponse<Tag>

        @GET("v2/skireports/count")
        suspend fun skiPlacesCount(): NetworkResponse<PlacesCount>

        @GET("v2/skireports/{skiReportId}")
        suspend fun skiReport(@Path("skiReportId") skiReportId: String): NetworkResponse<SkiWeather>

        @GET("v2/swimreports/{swimReportId}")
        suspend fun swimReport(@Path("swimReportId") swimReportId: String, @Query(value = "locale") locale: String): NetworkResponse<SwimReport>

        @GET("v2/pollen/stations")
        suspend fun stations(): NetworkResponse<StationDto>

        @GET("v2/pollen/v2/{colorscheme}/{stationId}")
        suspend fun station(@Path("stationId") stationId: String, @Path("colorscheme") colorscheme: String, @Query(value = "locale") locale: String): NetworkResponse<StationDto>

        /**
         * Uses the same path as the String overload of places, but the coordinates are Doubles
         * written in their toString form and category is added as a query parameter, e.g. 59.33,
         * 18.06 and swim give v2/places/59.33/18.06?category=swim.
         */
        @GET("v2/places/{latitude}/{longitude}")
        suspend fun placesByCategory(@Path("latitude") latitude: Double?, @Path("longitude") longitude: Double?, @Query("category") placeCategory: String): NetworkResponse<PlaceDto>

        /**
         * v2/places is reached with two segments here, one in the overload below and three in
         * placesByCountryRegionName, so these calls differ only in how many segments they send.
         */
        @GET("v2/places/{latitude}/{longitude}")
        suspend fun places(@Path("latitude") latitude: String, @Path("longitude") longitude: String): NetworkResponse<PlaceDto>

        @GET("v2/places/{placeId}")
        suspend fun places(@Path("placeId") placeId: String): NetworkResponse<PlaceDto>

        /**
         * Both query parameters default to null, and Retrofit leaves out null query values, so a
         * call that passes only the three path values sends no query string.
         */
        @GET("v2/places/{country}/{region}/{name}")
        suspend fun placesByCountryRegionName(@Path("country") country: String, @Path("region") region: String, @Path("name") name: String, @Query("category") placeCategory: String? = null, @Query("page_size") pageSize: Int? = null): NetworkResponse<PlaceDto>

        /**
         * Each element of filterQuery is sent as its own filter parameter, so a two-item list
         * gives filter=a&filter=b and an empty list adds none. pageSize is always sent.
         */
        @GET("v2/search/{query}")
        suspend fun search(@Path("query") query: String, @Query("category") placeCategory: String, @Query("page_size") pageSize: Int, @Query("filter") filterQuery: List<String>): NetworkResponse<PlaceDto>

        @GET("v2/places/{placeCountryCode}/popular/{category}")
        suspend fun popularPlacesInCountry(@Path("placeCountryCode") placeCountryCode: String, @Path("category") category: String): NetworkResponse<PlaceDto>

        @GET("v2/places/popular/{category}")
        suspend fun popularPlaces(@Path("category") category: String): NetworkResponse<PlaceDto>

        @GET("v2/contentboxes/android/view/{viewName}")
        suspend fun contentBoxes(@Path("viewName") view: String, @Query(value = "locale") locale: String): NetworkResponse<ContentBox>

        @GET("v2/contentboxes/android/view/{viewName}/rules/{ruleTags}")
        suspend fun contentBoxesRulesControlled(@Path("viewName") view: String, @Path("ruleTags") ruleTags: String, @Query(value = "locale") locale: String): NetworkResponse<ContentBox>

        @GET("v2/suncalc/place/{placeId}")
        suspend fun travelPlace(@Path("placeId") placeId: String, @Query(value = "colorscheme") colorscheme: String): NetworkResponse<TravelPlace>

        /**
         * Callers that omit size ask for 500 entries; this is unrelated to PageSize.Travel, which
         * is 10.
         */
        @GET("v2/suncalc")
        suspend fun fetchTravelPlaces(@Query(value = "size") size: Int = 500, @Query(value = "colorscheme") colorscheme: String): NetworkResponse<TravelPlace>

        @GET("v2/suncalc/areas")
        suspend fun continents(): NetworkResponse<Continent>

        @GET("v2/climates/{placeId}")
        suspend fun seasonWeather(@Path("placeId") placeId: String): NetworkResponse<TravelPlace>

        @GET("v2/config/android")
        suspend fun config(@Query(value = "colorscheme") colorscheme: String): NetworkResponse<Config>

        @GET("v2/pushtopic/weathertalk/{areaId}")
        suspend fun activateWeatherTalkPush(@Path("areaId") areaId: String, @Query(value = "locale") locale: String): NetworkResponse<PushActivationWeatherTalk>

        /**
         * Topic activation is done with a GET. deliveryTime here is a plain string path segment,
         * while Repository.activateWeatherTopic takes a PushDeliveryTime.
         */
        @GET("v2/pushtopic/weather/{placeId}/{deliveryTime}")
        suspend fun activateWeatherPush(
            @Path("placeId") placeId: String, @Path("deliveryTime") deliveryTime: String,
            @Query(value = "locale") locale: String): NetworkResponse<PushActivationWeather>

        @GET("v2/warnings/area/{areaId}")
        suspend fun areaWarnings(@Path("areaId") areaId: String): NetworkResponse<Alert>

        @GET("v2/warnings/place/{placeId}")
        suspend fun placeWarnings(@Path("placeId") placeId: String): NetworkResponse<AlertsAndAreas>

        @GET("v2/combo/{placeId}")
        suspend fun combo(@Path("placeId") placeId: String, @Query(value = "locale") locale: String): NetworkResponse<ComboData>
    }

    /**
     * Typed layer over the HTTP calls: its methods take enums and ids and return values or lists,
     * never a NetworkResponse. mapsConfig is the only member that does not suspend, and it returns
     * a UiStateFlow instead.
     */
    interface Repository {
        /**
         * value holds the lowercase string for colorscheme parameters, e.g. Dark is dark.
         */
        enum class ColorScheme(val value: String) {
            Light("light"), Dark("dark")
        }

        suspend fun trackImpressionUrl(trackingUrl: String)

        fun mapsConfig(colorScheme: ColorScheme): UiStateFlow<MapsConfig>

        suspend fun articleByTags(tags: String): List<Article>

        suspend fun articleByUrl(relativeUrl: String): Article

        suspend fun articleTags(): List<Tag>

        suspend fun latestArticles(): List<Article>

        suspend fun reviewOptions(category: PlaceCategory): List<ReviewOption>

        suspend fun latestReview(placeId: String, category: PlaceCategory): Review?

        suspend fun allReviews(placeId: String, category: PlaceCategory): List<Review>

        suspend fun sendReview(category: PlaceCategory, reviewParam: ReviewParam): Review

        /**
         * weatherMountainValley and skiReport take both a placeId and a skiReportId, while their
         * endpoints take only skiReportId. MissingSkiWeatherId, below, carries a place id.
         */
        suspend fun weatherMountainValley(placeId: String, skiReportId: String?): List<WeatherMountainValley>

        suspend fun skiPlacesCount(): Int

        suspend fun skiReport(placeId: String, skiReportId: String?): SkiWeather

        suspend fun swimReport(swimReportId: String?): SwimReport?

        suspend fun continents(): List<Continent>

        suspend fun travelPlace(placeId: String, colorScheme: ColorScheme): TravelPlace?

        suspend fun seasonWeather(placeId: String?): TravelPlace?

        suspend fun activateWeatherTalkTopic(areaId: String): List<PushActivationWeatherTalk>

        suspend fun activateWeatherTopic(placeId: String, deliveryTime: PushDeliveryTime): PushActivationWeather?

        /** The warnings in force in a warning area. */
        suspend fun areaWarnings(areaId: String): List<Alert>

        /** The warnings at a place and the warning areas it lies in; null when the place is unknown. */
        suspend fun placeWarnings(placeId: String): AlertsAndAreas?

        /** The place's forecast hour by hour from each provider; null when the place is unknown. */
        suspend fun combo(placeId: String): ComboData?

        /**
         * This is a data class, so two instances with the same query are equal. The other
         * exceptions here are plain classes and compare by identity.
         */
        data class SearchNotFoundException(val query: String) : RuntimeException("SearchNotFoundException(query=$query")

        class SkiReportNotFoundException(skiReportId: String) : RuntimeException("Ski report ID: $skiReportId")

        class ReviewSendException : RuntimeException()

        class ArticleNotFoundException(relativeUrl: String) : RuntimeException("No article for url: $relativeUrl")

        class MissingSkiWeatherId(placeId: String) : RuntimeException("Place id: $placeId")
    }

    /**
     * Definitions for the App API.
     */
    interface AppApi {
        /**
         * Unlike Api, these methods return DTOs directly. A non-2xx status makes the suspend call
         * throw retrofit2.HttpException, which toNetworkError turns into a NetworkError.
         */
        @GET("config/v1")
        suspend fun getConfig(): ConfigDto

        /**
         * Null coordinates are left out of the query, so with only the shared pair set the request
         * is swim/index/v2/light?sharedLat=59.3&sharedLon=18.0, with no saved pair. listGolfPlaces
         * follows the same rule.
         */
        @GET("swim/index/v2/{colorscheme}")
        suspend fun listSwimPlaces(
            @Path("colorscheme") colorscheme: String,
            @Query("sharedLat") sharedLat: Double?,
            @Query("sharedLon") sharedLon: Double?,
            @Query("savedLat") savedLat: Double?,
            @Query("savedLon") savedLon: Double?,
        ): SwimListDto

        /**
         * The query fills one path segment and is percent-encoded, so a space becomes %20 and a
         * slash cannot add a segment.
         */
        @GET("swim/index/search/v1/{query}")
        suspend fun searchSwimPlaces(
            @Path("query") query: String,
        ): SwimPlacesSearchedDto

        @GET("swim/index/selectplace/v1/{query}")
        suspend fun searchRegularSwimPlaces(
            @Path("query") query: String,
        ): SwimRegularPlacesSearchedDto

        @GET("maps/config/v2/{colorscheme}")
        suspend fun mapsConfig(
            @Path("colorscheme") colorscheme: String,
        ): MapsConfig

        @GET("golf/index/v2/{colorscheme}")
        suspend fun listGolfPlaces(
            @Path("colorscheme") colorscheme: String,
            @Query("sharedLat") sharedLat: Double?,
            @Query("sharedLon") sharedLon: Double?,
            @Query("savedLat") savedLat: Double?,
            @Query("savedLon") savedLon: Double?,
        ): GolfListDto

        @GET("golf/index/search/v1/{query}")
        suspend fun searchGolfPlaces(
            @Path("query") query: String,
        ): GolfPlacesSearchedDto

        @GET("golf/index/selectplace/v1/{query}")
        suspend fun searchRegularGolfPlaces(
            @Path("query") query: String,
        ): GolfRegularPlacesSearchedDto

        /**
         * The coordinates are Strings here, so they reach the URL exactly as the caller formatted
         * them; listWarningsSelected instead writes its Doubles with toString.
         */
        @GET("weather/v3/{lat}/{lon}")
        suspend fun getWeather(
            @Path("lat") lat: String,
            @Path("lon") lon: String,
        ): WeatherDto

        @GET("warnings/index/selected/v1/{lat}/{lng}")
        suspend fun listWarningsSelected(
            @Path("lat") lat: Double,
            @Path("lng") lng: Double,
        ): WarningsSelectedDto

        /**
         * The two lists are sent separately as repeated parameters, so latitudes and longitudes
         * pair up only by matching order, and null current coordinates are left out. E.g. [59.3,
         * 57.7] and [18.0, 11.9] give
         * favoriteLat=59.3&favoriteLat=57.7&favoriteLon=18.0&favoriteLon=11.9.
         */
        @GET("warnings/index/v1")
        suspend fun listWarnings(
            @Query("favoriteLat") favoriteLat: List<Double>,
            @Query("favoriteLon") favoriteLon: List<Double>,
            @Query("currentLat") currentLat: Double?,
            @Query("currentLon") currentLon: Double?,
        ): WarningsDto

        @GET("warnings/details/v1/{id}")
        suspend fun getWarningDetails(
            @Path("id") id: String
        ): WarningDetailsResponseDto

        @GET("golf/details/v1/{colorscheme}/{lat}/{lng}")
        suspend fun getGolfPlaceDetails(
            @Path("colorscheme") colorscheme: String,
            @Path("lat") lat: Double,
            @Path("lng") lng: Double,
        ): GolfDetailsPlaceDto

        @GET("widget/homescreen/v1/{lat}/{lng}")
        suspend fun getWidgetWeather(
            @Path("lat") lat: String,
            @Path("lng") lng: String,
        ): WidgetWeatherDto

        @GET("notifications/v1/{lat}/{lng}")
        suspend fun listNotifications(
            @Path("lat") lat: String,
            @Path("lng") lng: String,
        ): NotificationsDto
    }

    interface ThirdPartyTrackingApi {
        @GET
        suspend fun trackImpression(@Url url: String)
    }

    enum class PageSize constructor(val value: Int) {
        Search(50), Travel(10), LatestArticles(100)
    }

    /**
     * Repository methods take PlaceCategory while the matching Api methods take plain strings;
     * value is the lowercase string form of each constant that can go into those arguments.
     */
    enum class PlaceCategory(val value: String) {
        All("all"), Swim("swim"), Ski("ski")
    }

    /**
     * Holds one key:value filter string; search sends each string in filterQuery as a separate
     * filter parameter.
     */
    enum class PushSearchFilter(val value: String) {
        SwedishCountryCode("countryCode:se")
    }
}
