/*
 * Builds the favourites screen list by turning the device location into a current-place row and
 * loading weather, plus ski or swim data, for every cached favourite. It then fetches content
 * boxes and interleaves everything with dividers. getFavouriteUIs runs the current-location and
 * favourites loads concurrently and only then adds content boxes, because the location-targeted
 * boxes read currentPlace, which the current-location load sets. Each network call is wrapped into
 * a NetworkResult, and the mapping methods turn results into Ready or Error rows, so one failing
 * source marks a single row as an error. The refresh methods rebuild one row through a one-shot
 * flow that is passed through withDelay before its first value is taken.
 */
package se.braleria.weatherapp.ui.favourites

import ad.recycler.AdData
import se.braleria.weatherapp.ui.ads.AdRepository
import ad.recycler.AdKeywordsUseCase as AdUseCase
import recycler.AdLoadType
import app.adplacement.AdPlacement
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import contentbox.ContentBoxSlot
import se.braleria.weatherapp.util.error.ErrorReporter
import app.navigation.UiEvent
import favourites.model.FavouriteData
import favourites.model.FavouriteMountainPlace
import favourites.model.FavouritePlace
import favourites.model.FavouritePlaceData
import favourites.model.FavouriteSkiForecastUI
import favourites.model.FavouriteSkiPlace
import favourites.model.FavouriteSwimPlace
import app.util2.debounce as withDelay
import se.braleria.weatherapp.util.weather.ForecastProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.supervisorScope
import org.koin.core.annotation.Factory
import app.place.Place
import app.screen.ScreenId
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.NetworkResult
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.forecast.PlaceUI
import se.braleria.weatherapp.data.network.ski.SkiWeather
import se.braleria.weatherapp.data.network.ski.WeatherMountainValley
import se.braleria.weatherapp.data.network.swim.SwimReport
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListRulesControlledContentBoxesUseCase
import se.braleria.weatherapp.ui.ads.contentdisplay.ContentDisplayUseCase
import se.braleria.weatherapp.ui.favourites.FavouritesError.LocationError.LocationPermissionDenied as PermissionDeniedError
import se.braleria.weatherapp.ui.favourites.FavouritesError.LocationError.LocationServicesOff as ServicesOffError
import se.braleria.weatherapp.ui.favourites.FavouritesError.LocationError.Default as UnavailableError
import se.braleria.weatherapp.ui.favourites.FavouritesError.RegularPlace as PlaceError
import se.braleria.weatherapp.ui.favourites.FavouriteListItem.ContentBox as ContentBoxItem
import se.braleria.weatherapp.ui.favourites.FavouriteListItem.ContentDisplayAd as ContentDisplayAdItem
import se.braleria.weatherapp.ui.favourites.FavouriteListItem.Current as CurrentItem
import se.braleria.weatherapp.ui.favourites.FavouriteListItem.Divider as DividerItem
import se.braleria.weatherapp.ui.favourites.FavouriteListItem.Regular as RegularItem
import se.braleria.weatherapp.ui.favourites.FavouriteListItem.SkiClosed as SkiClosedItem
import se.braleria.weatherapp.ui.favourites.FavouriteListItem.SkiOpened as SkiOpenedItem
import se.braleria.weatherapp.ui.favourites.FavouriteListItem.Swim as SwimItem
import se.braleria.weatherapp.ui.favourites.create.icons.FavouriteIconsUseCase
import se.braleria.weatherapp.ui.ski.forecast.SkiForecastUseCase
import se.braleria.weatherapp.ui.ski.snowinfo.SnowInfoUseCase
import se.braleria.weatherapp.ui.swim.review.SwimReviewUseCase
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI
import app.swim.SwimReviewUI
import app.selralor.SwimReviewData
import time.TimeParser
import app.weather.mapper.toRegularUI

@Factory
class FavouritesUseCase constructor(
    private val locationRepository: LocationProvider,
    private val cacheRepository: CacheContract.Repository,
    internal val networkRepository: NetworkContract.Repository,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val permissionsRepository: PermissionsChecker,
    private val listContentBoxesUseCase: ListContentBoxesUseCase,
    private val listRulesControlledContentBoxesUseCase: ListRulesControlledContentBoxesUseCase,
    private val analyticsRepository: AnalyticsRepository,
    private val adRepository: AdRepository,
    private val adUseCase: AdUseCase,
    internal val swimReviewUseCase: SwimReviewUseCase,
    private val skiForecastUseCase: SkiForecastUseCase,
    private val snowInfoUseCase: SnowInfoUseCase,
    private val favouriteIconsUseCase: FavouriteIconsUseCase,
    private val contentDisplayUseCase: ContentDisplayUseCase,
    private val forecastProvider: ForecastProvider,
    private val resourcesProvider: ResourcesProvider,
    private val errorReporter: ErrorReporter,
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val timeParser: TimeParser,
    internal val getConfigUseCase: GetConfigUseCase
) {
    private var currentLocationWeather: WeatherRegularUI? = null
    /**
     * Set only after a successful place lookup for the device location and read when requesting
     * location-targeted content boxes; null until such a lookup has succeeded on this instance.
     */
    private var currentPlace: Place? = null

    /**
     * Two separate fetches feed the result. The rules-controlled boxes need currentPlace and use
     * an empty Response when it is null, while the slot boxes have their own catch, so a failure
     * there still keeps the location boxes. The outer catch covers the rules request and the copy;
     * on any failure there, the input comes back unchanged.
     */
    private suspend fun addContentBoxesToFavouriteData(favouriteData: FavouriteData): FavouriteData = supervisorScope {
        try {
            val rulesControlledContentBoxesResult: ListRulesControlledContentBoxesUseCase.Response =
                currentPlace?.let { place ->
                    listRulesControlledContentBoxesUseCase.execute(
                        ListRulesControlledContentBoxesUseCase.RequestParam(
                            placeId = place.id,
                            latitude = place.coordinates.latitude,
                            longitude = place.coordinates.longitude,
                            placements = listOf(ContentBoxSlot.FavouritesLocation)
                        )
                    )
                } ?: ListRulesControlledContentBoxesUseCase.Response()

            val contentBoxesResult: ListContentBoxesUseCase.Response = try {
                listContentBoxesUseCase.execute(
                    ListContentBoxesUseCase.RequestParam(
                        listOf(
                            ContentBoxSlot.FavouritesTop,
                            ContentBoxSlot.FavouritesMiddle,
                            ContentBoxSlot.FavouritesBottom
                        )
                    )
                )
            } catch (e: Exception) {
                errorReporter.report(e)
                ListContentBoxesUseCase.Response()
            }

            // Only the four box lists are replaced; the current-location row and the favourites
            // pass through untouched.
            favouriteData.copy(
                top = contentBoxesResult.getBoxesFor(ContentBoxSlot.FavouritesTop),
                location = rulesControlledContentBoxesResult.getContentBoxesForPlacement(ContentBoxSlot.FavouritesLocation),
                middle = contentBoxesResult.getBoxesFor(ContentBoxSlot.FavouritesMiddle),
                bottom = contentBoxesResult.getBoxesFor(ContentBoxSlot.FavouritesBottom)
            )
        } catch (e: Exception) {
            errorReporter.report(e)
            favouriteData
        }
    }

    /**
     * Turns each LocationResult branch into a Current row; only Found goes on to a place and
     * weather lookup. Unavailable and SettingsError share the same Default error carrying the
     * localized current-place name. Because the when is the return value and matches sealed
     * branches without else, any new LocationResult type must be handled here to compile.
     */
    internal suspend fun currentLocationFavouriteUI(): FavouriteListItem {
        val locationResult: LocationResult = locationRepository.getCurrentLocation(false)
        val currentPlaceName = resourcesProvider.getString(R.string.current_place)
        val unavailableError = UnavailableError(placeName = currentPlaceName)
        return when (locationResult) {
            is LocationResult.Found -> getCurrentLocationFavouriteUI(
                locationResult,
                unavailableError
            )
            is LocationResult.PermissionDenied -> CurrentItem(ResourceState.Error<Any>(PermissionDeniedError))
            is LocationResult.Unavailable -> CurrentItem(ResourceState.Error<Any>(unavailableError))
            is LocationResult.ResolutionRequired -> CurrentItem(
                ResourceState.Error<Any>(ServicesOffError(locationResult.resolvableApiException))
            )
            is LocationResult.SettingsError -> CurrentItem(ResourceState.Error<Any>(unavailableError))
        }
    }

    /**
     * Any exception ends in a Current row carrying the caller's throwable (the Default location
     * error from currentLocationFavouriteUI), so the row never shows the raw exception, which goes
     * to errorReporter instead. This includes MissingPlaceException when no place matches the
     * coordinates.
     */
    internal suspend fun getCurrentLocationFavouriteUI(
        foundLocation: LocationResult.Found,
        throwable: Throwable
    ): FavouriteListItem = supervisorScope {
        try {
            val place: Place = placeRepository.getPlaceByLatLon(
                foundLocation.latitude,
                foundLocation.longitude
            ) ?: throw PlaceRepositoryContract.MissingPlaceException(foundLocation.latitude, foundLocation.longitude)
            // Stored before the weather request, so location content boxes can still target this
            // place even when its weather then fails.
            currentPlace = place

            val networkResult: NetworkResult<WeatherRegularUI> = getWeatherForPlace(
                place.id,
                place.coordinates.latitude,
                place.coordinates.longitude
            )

            // getWeatherForPlace does not throw; a weather failure arrives as NetworkResult.Error
            // and is mapped there, not in the catch below.
            mapToCurrentFavouriteUI(networkResult, place)
        } catch (e: Exception) {
            errorReporter.report(e)
            CurrentItem(ResourceState.Error<Any>(throwable))
        }
    }

    /**
     * Returns the row's title and subtitle: a missing name or region becomes the no_data string,
     * and a non-blank custom name takes the title and moves "name, region" into the subtitle.
     * Example: name Lakeside, region North, customName Cabin gives (Cabin, "Lakeside, North").
     * With a blank customName the same place gives (Lakeside, North), and with region null and no
     * custom name it gives Lakeside with the no_data string.
     */
    private fun getDisplayNameAndRegion(
        placeName: String?,
        placeRegion: String?,
        favouriteTuple: FavouriteTuple?
    ): Pair<String, String> {
        val noDataString = resourcesProvider.getString(R.string.no_data)

        val safePlaceName = placeName ?: noDataString
        val safePlaceRegion = placeRegion ?: noDataString

        val customName: String? = favouriteTuple?.customName

        // isNullOrBlank also treats a whitespace-only custom name as absent, so such a name never
        // becomes the title.
        return if (!customName.isNullOrBlank()) {
            Pair(
                customName,
                "$safePlaceName, $safePlaceRegion"
            )
        } else {
            Pair(safePlaceName, safePlaceRegion)
        }
    }

    /**
     * The current place has no FavouriteTuple, so no custom name applies. Its icon is always
     * favourite_current, and a null country becomes an empty string.
     */
    private fun getFavouriteCurrentPlace(
        place: Place,
        regularUI: WeatherRegularUI
    ): FavouritePlace {
        val (placeName, placeRegion) = getDisplayNameAndRegion(place.name, place.region, null)
        return FavouritePlace(
            placeId = place.id,
            placeName = placeName,
            placeRegion = placeRegion,
            placeCountry = place.country ?: "",
            placeType = place.type.id,
            iconResId = R.drawable.favourite_current,
            forecastThreeHours = forecastProvider.getThreeHoursForecast(regularUI)
        )
    }

    private fun getFavouritePlace(favouritePlaceData: FavouritePlaceData, regularUI: WeatherRegularUI): FavouritePlace {
        val (placeName, placeRegion) = getDisplayNameAndRegion(favouritePlaceData.placeUI.name, favouritePlaceData.placeUI.region, favouritePlaceData.favouriteTuple)
        // The icon comes from the icon list built with the tuple's iconId marked selected. first {
        // it.isSelected } throws NoSuchElementException if no entry is selected. Inside
        // regularPlaceFavouritesUI that exception empties the whole list; in the refresh methods
        // it reaches the caller.
        return FavouritePlace(
            placeId = favouritePlaceData.placeUI.id,
            placeName = placeName,
            placeRegion = placeRegion,
            placeCountry = favouritePlaceData.placeUI.country ?: "",
            placeType = favouritePlaceData.placeUI.type,
            iconResId = favouriteIconsUseCase.getFavouriteIcons(selected = favouritePlaceData.favouriteTuple.iconId).first { it.isSelected }.iconResId,
            forecastThreeHours = forecastProvider.getThreeHoursForecast(regularUI)
        )
    }

    /**
     * Reports the exception and returns it as NetworkResult.Error instead of throwing, like
     * getSkiReport and getWeatherForPlace, so callers branch on the result.
     */
    internal suspend fun getForecastsMountainValley(placeUI: PlaceUI): NetworkResult<List<WeatherMountainValley>> = supervisorScope {
        try {
            NetworkResult.Success(networkRepository.weatherMountainValley(placeUI.id, placeUI.skiReportId))
        } catch (e: Exception) {
            errorReporter.report(e)
            NetworkResult.Error(e)
        }
    }

    /**
     * The three requests run concurrently and the function returns once all three finish. The
     * order is weather, ski report, then mountain-valley forecast, which mapToSkiFavouriteUI and
     * collectSkiFavouriteUIState read as first, second and third.
     */
    private suspend fun getSkiFavouriteData(placeUI: PlaceUI): Triple<NetworkResult<WeatherRegularUI>, NetworkResult<SkiWeather>, NetworkResult<List<WeatherMountainValley>>> =
        coroutineScope {
            val forecastForPlace: Deferred<NetworkResult<WeatherRegularUI>> = async(block = ForecastForPlaceLoader(this@FavouritesUseCase, placeUI))
            val skiReport: Deferred<NetworkResult<SkiWeather>> = async(block = SkiReportLoader(this@FavouritesUseCase, placeUI))
            val mountainValley: Deferred<NetworkResult<List<WeatherMountainValley>>> = async(block = MountainValleyForecastLoader(this@FavouritesUseCase, placeUI))
            Triple(forecastForPlace.await(), skiReport.await(), mountainValley.await())
        }

    internal suspend fun getSkiReport(placeUI: PlaceUI): NetworkResult<SkiWeather> = supervisorScope {
        try {
            NetworkResult.Success(networkRepository.skiReport(placeUI.id, placeUI.skiReportId))
        } catch (e: Exception) {
            errorReporter.report(e)
            NetworkResult.Error(e)
        }
    }

    /**
     * Both requests run concurrently; weather is first and the swim review second, the order
     * mapToSwimFavouriteUI expects.
     */
    private suspend fun getSwimFavouriteData(placeUI: PlaceUI): Pair<NetworkResult<WeatherRegularUI>, NetworkResult<SwimReviewUI>> =
        coroutineScope {
            val forecastForPlace: Deferred<NetworkResult<WeatherRegularUI>> = async(block = PlaceWeatherLoader(this@FavouritesUseCase, placeUI))
            val swimReview: Deferred<NetworkResult<SwimReviewUI>> = async(block = SwimReviewLoader(this@FavouritesUseCase, placeUI))
            Pair(forecastForPlace.await(), swimReview.await())
        }

    /**
     * Config, swim report and review data are fetched concurrently. Under supervisorScope a
     * failing child does not cancel this scope by itself; its exception rethrows at await and is
     * caught below, so the whole review becomes NetworkResult.Error.
     */
    internal suspend fun getSwimReviewUI(
        placeId: String,
        swimReportId: String
    ): NetworkResult<SwimReviewUI> =
        supervisorScope {
            try {
                val config: Deferred<Config> = async(block = GetConfigLoader(this@FavouritesUseCase))
                val swimReport: Deferred<SwimReport?> = async(block = SwimReportLoader(this@FavouritesUseCase, swimReportId))
                val swimReviewData: Deferred<SwimReviewData> = async(block = SwimReviewDataLoader(this@FavouritesUseCase, placeId, swimReportId))

                NetworkResult.Success(
                    swimReviewUseCase.getSwimReviewUI(config.await(), placeId, swimReport.await(), swimReviewData.await())
                )
            } catch (e: Exception) {
                errorReporter.report(e)
                NetworkResult.Error(e)
            }
        }

    /**
     * Converts the regular part of the repository response with timeParser; an exception from
     * either the fetch or the conversion is reported and returned as NetworkResult.Error.
     */
    internal suspend fun getWeatherForPlace(
        placeId: String,
        placeLat: Double,
        placeLon: Double
    ): NetworkResult<WeatherRegularUI> = supervisorScope {
        try {
            val response = weatherRepository.getWeather(placeId, placeLat, placeLon)
            NetworkResult.Success(response.regular.toRegularUI(timeParser))
        } catch (e: Exception) {
            errorReporter.report(e)
            NetworkResult.Error(e)
        }
    }

    /**
     * On success the weather is also stored in currentLocationWeather. On Error a fresh Default
     * error with the current-place name is built, the same error currentLocationFavouriteUI uses
     * when the location is unavailable.
     */
    private fun mapToCurrentFavouriteUI(
        networkResult: NetworkResult<WeatherRegularUI>,
        place: Place
    ): FavouriteListItem {
        return when (networkResult) {
            is NetworkResult.Success -> {
                currentLocationWeather = networkResult.result
                CurrentItem(ResourceState.Ready(getFavouriteCurrentPlace(place, networkResult.result)))
            }
            is NetworkResult.Error -> CurrentItem(
                ResourceState.Error<Any>(UnavailableError(placeName = resourcesProvider.getString(R.string.current_place)))
            )
        }
    }

    /**
     * A weather failure still gives a Regular row that keeps its FavouritePlaceData. It carries a
     * RegularPlace error titled with the display name, which is the custom name when one is set.
     */
    internal fun mapToRegularFavouriteUI(
        networkResult: NetworkResult<WeatherRegularUI>,
        favouritePlaceData: FavouritePlaceData
    ): FavouriteListItem {
        return when (networkResult) {
            is NetworkResult.Success -> {
                RegularItem(
                    ResourceState.Ready(getFavouritePlace(favouritePlaceData, networkResult.result)),
                    favouritePlaceData
                )
            }
            is NetworkResult.Error -> {
                RegularItem(
                    ResourceState.Error<Any>(
                        PlaceError(
                            favouritePlaceData = favouritePlaceData,
                            placeName = getDisplayNameAndRegion(favouritePlaceData.placeUI.name, favouritePlaceData.placeUI.region, favouritePlaceData.favouriteTuple).first
                        )
                    ), favouritePlaceData
                )
            }
        }
    }

    /**
     * Only the first hour of the first mountain-valley entry is used. An empty list or empty hours
     * passes null for both summit and valley to getFavouriteSkiForecastUI, whose results are
     * nullable, so the row can lack either forecast.
     */
    private fun mapToSkiClosedFavouriteUI(
        favouritePlaceData: FavouritePlaceData,
        weatherRegularUI: WeatherRegularUI,
        mountainValleyData: List<WeatherMountainValley>
    ): FavouriteListItem {
        val firstMountainValley = mountainValleyData.firstOrNull()?.hours?.firstOrNull()
        val summitForecast: FavouriteSkiForecastUI? = skiForecastUseCase.getFavouriteSkiForecastUI(firstMountainValley?.summit)

        val valleyForecast: FavouriteSkiForecastUI? = skiForecastUseCase.getFavouriteSkiForecastUI(firstMountainValley?.valley)

        val favouritePlace = getFavouritePlace(favouritePlaceData, weatherRegularUI)
        return SkiClosedItem(
            ResourceState.Ready(
                FavouriteMountainPlace(
                    placeId = favouritePlace.placeId,
                    placeName = favouritePlace.placeName,
                    placeRegion = favouritePlace.placeRegion,
                    placeCountry = favouritePlace.placeCountry,
                    placeType = favouritePlace.placeType,
                    iconResId = favouritePlace.iconResId,
                    forecastThreeHours = favouritePlace.forecastThreeHours,
                    skiReportId = favouritePlaceData.placeUI.skiReportId,
                    summitForecastUI = summitForecast,
                    valleyForecastUI = valleyForecast
                )
            ),
            favouritePlaceData
        )
    }

    /**
     * The row is Ready only when all three results succeeded; then the report's isClosed flag
     * picks the closed layout (summit and valley forecasts) or the opened one (snow info). If any
     * of the three failed, the row is a SkiClosed carrying a RegularPlace error.
     */
    internal fun mapToSkiFavouriteUI(
        favouritePlaceData: FavouritePlaceData,
        weatherNetworkResult: NetworkResult<WeatherRegularUI>,
        skiReportNetworkResult: NetworkResult<SkiWeather>,
        mountainValleyNetworkResult: NetworkResult<List<WeatherMountainValley>>
    ): FavouriteListItem {
        return when {
            weatherNetworkResult is NetworkResult.Success && skiReportNetworkResult is NetworkResult.Success && mountainValleyNetworkResult is NetworkResult.Success -> {
                val weatherRegularUI = weatherNetworkResult.result
                val skiWeather = skiReportNetworkResult.result
                val mountainValleyData = mountainValleyNetworkResult.result

                if (skiWeather.isClosed) {
                    mapToSkiClosedFavouriteUI(
                        favouritePlaceData = favouritePlaceData,
                        weatherRegularUI = weatherRegularUI,
                        mountainValleyData = mountainValleyData
                    )
                } else {
                    mapToSkiOpenedFavouriteUI(
                        favouritePlaceData = favouritePlaceData,
                        weatherRegularUI = weatherRegularUI,
                        skiWeather = skiWeather
                    )
                }
            }
            else -> {
                SkiClosedItem(
                    ResourceState.Error<Any>(
                        PlaceError(
                            favouritePlaceData = favouritePlaceData,
                            placeName = getDisplayNameAndRegion(favouritePlaceData.placeUI.name, favouritePlaceData.placeUI.region, favouritePlaceData.favouriteTuple).first
                        )
                    ), favouritePlaceData
                )
            }
        }
    }

    /**
     * The snow info gets the row's display region, which becomes the "name, region" subtitle when
     * the favourite has a custom name.
     */
    private fun mapToSkiOpenedFavouriteUI(
        favouritePlaceData: FavouritePlaceData,
        weatherRegularUI: WeatherRegularUI,
        skiWeather: SkiWeather
    ): FavouriteListItem {
        val favouritePlace = getFavouritePlace(favouritePlaceData, weatherRegularUI)
        return SkiOpenedItem(
            ResourceState.Ready(
                FavouriteSkiPlace(
                    placeId = favouritePlace.placeId,
                    placeName = favouritePlace.placeName,
                    placeRegion = favouritePlace.placeRegion,
                    placeCountry = favouritePlace.placeCountry,
                    placeType = favouritePlace.placeType,
                    iconResId = favouritePlace.iconResId,
                    forecastThreeHours = favouritePlace.forecastThreeHours,
                    skiReportId = favouritePlaceData.placeUI.skiReportId,
                    forecastUI = snowInfoUseCase.getSnowInfoUI(skiWeather, favouritePlace.placeRegion, false)
                )
            ),
            favouritePlaceData
        )
    }

    /**
     * Weather and swim review must both succeed for a Ready row; if either failed, the result is a
     * Swim row with a RegularPlace error titled by the display name.
     */
    internal fun mapToSwimFavouriteUI(
        favouritePlaceData: FavouritePlaceData,
        weatherNetworkResult: NetworkResult<WeatherRegularUI>,
        swimReviewUINetworkResult: NetworkResult<SwimReviewUI>
    ): FavouriteListItem {
        return when {
            weatherNetworkResult is NetworkResult.Success && swimReviewUINetworkResult is NetworkResult.Success -> {
                val weatherRegularUI = weatherNetworkResult.result
                val swimReviewUI = swimReviewUINetworkResult.result
                val favouritePlace = getFavouritePlace(favouritePlaceData, weatherRegularUI)

                SwimItem(
                    ResourceState.Ready(
                        FavouriteSwimPlace(
                            placeId = favouritePlace.placeId,
                            placeName = favouritePlace.placeName,
                            placeRegion = favouritePlace.placeRegion,
                            placeCountry = favouritePlace.placeCountry,
                            placeType = favouritePlace.placeType,
                            iconResId = favouritePlace.iconResId,
                            forecastThreeHours = favouritePlace.forecastThreeHours,
                            swimReviewUI = swimReviewUI
                        )
                    ),
                    favouritePlaceData
                )
            }
            else -> {
                SwimItem(
                    ResourceState.Error<Any>(
                        PlaceError(
                            favouritePlaceData = favouritePlaceData,
                            placeName = getDisplayNameAndRegion(favouritePlaceData.placeUI.name, favouritePlaceData.placeUI.region, favouritePlaceData.favouriteTuple).first
                        )
                    ),
                    favouritePlaceData
                )
            }
        }
    }

    /**
     * Favourites load one after another in cache order, though each ski or swim favourite's own
     * requests run concurrently. The row kind follows placeUI.type: 1 goes through the ski loaders
     * and mapper, 2 through the swim ones, and any other value through plain weather. Network
     * failures become error rows, but a thrown exception empties the whole list, for example from
     * the cache read, from requireNotNull on a null latitude or longitude, or from the icon
     * lookup.
     */
    internal suspend fun regularPlaceFavouritesUI(): List<FavouriteListItem> = supervisorScope {
        try {
            val regularFavouritesResult: List<FavouritePlaceData> = cacheRepository.favouritePlacesData()
            val favouriteList: MutableList<FavouriteListItem> = mutableListOf()

            regularFavouritesResult.forEach {
                val favouriteListItem: FavouriteListItem = when (it.placeUI.type) {
                    1 -> {
                        val mountainPlaceTriple: Triple<NetworkResult<WeatherRegularUI>, NetworkResult<SkiWeather>, NetworkResult<List<WeatherMountainValley>>> = getSkiFavouriteData(it.placeUI)
                        mapToSkiFavouriteUI(it, mountainPlaceTriple.first, mountainPlaceTriple.second, mountainPlaceTriple.third)
                    }
                    2 -> {
                        val swimPlacePair: Pair<NetworkResult<WeatherRegularUI>, NetworkResult<SwimReviewUI>> = getSwimFavouriteData(it.placeUI)
                        mapToSwimFavouriteUI(it, swimPlacePair.first, swimPlacePair.second)
                    }
                    else -> {
                        val networkResult: NetworkResult<WeatherRegularUI> = getWeatherForPlace(
                            placeId = it.placeUI.id,
                            placeLat = requireNotNull(it.placeUI.latitude).toDouble(),
                            placeLon = requireNotNull(it.placeUI.longitude).toDouble()
                        )
                        mapToRegularFavouriteUI(networkResult, it)
                    }
                }
                // Rows are appended in the same order as the cached favourites, so list order
                // mirrors cache order.
                favouriteList.add(favouriteListItem)
            }

            favouriteList
        } catch (e: Exception) {
            errorReporter.report(e)
            emptyList()
        }
    }

    fun checkLocationPermission(): Boolean = permissionsRepository.canAccessLocation()

    /**
     * Returns null both when the repository gives no ad and when preparing or requesting the ad
     * throws.
     */
    suspend fun getContentDisplayAd(): FavouriteListItem? = supervisorScope {
        try {
            val adRequest: AdData = adUseCase.prepareAd(ScreenId.Favourites, AdPlacement.ContentDisplayFavourites, null)

            adRepository.requestContentDisplayAd(adRequest)?.let {
                ContentDisplayAdItem(
                    contentDisplayAdData = contentDisplayUseCase.getContentDisplayAdData(it),
                    bindAction = AdLoadType.Load
                )
            }
        } catch (e: Exception) {
            errorReporter.report(e)
            null
        }
    }

    /**
     * Both loads start before either is awaited, so they overlap. Content boxes are added only
     * after both finish, because the location boxes read currentPlace, which the current-location
     * load sets.
     */
    suspend fun getFavouriteUIs(): List<FavouriteListItem> = coroutineScope {
        val currentLocationFavouriteUI: Deferred<FavouriteListItem> = async(block = CurrentLocationFavouriteLoader(this@FavouritesUseCase))
        val regularPlaceFavouritesUI: Deferred<List<FavouriteListItem>> = async(block = RegularPlaceFavouritesLoader(this@FavouritesUseCase))

        val favouriteData = addContentBoxesToFavouriteData(
            FavouriteData(
                currentLocationFavourite = currentLocationFavouriteUI.await(),
                favourites = regularPlaceFavouritesUI.await()
            )
        )

        // Every row, each content box included, is followed by a Divider, in this order: top
        // boxes, current location, location boxes, first favourite, middle boxes, remaining
        // favourites, bottom boxes. Example: one top box, no location boxes, three favourites, one
        // middle box and no bottom boxes give Box, Divider, Current, Divider, Fav1, Divider, Box,
        // Divider, Fav2, Divider, Fav3, Divider.
        buildList<FavouriteListItem> {
            favouriteData.top.forEach {
                add(ContentBoxItem(it))
                add(DividerItem)
            }

            add(favouriteData.currentLocationFavourite)
            add(DividerItem)

            favouriteData.location.forEach {
                add(ContentBoxItem(it))
                add(DividerItem)
            }

            // With no favourites, nothing is added here and drop(1) below yields nothing, so the
            // middle boxes follow the current-location part directly.
            favouriteData.favourites.firstOrNull()?.let {
                add(it)
                add(DividerItem)
            }

            favouriteData.middle.forEach {
                add(ContentBoxItem(it))
                add(DividerItem)
            }

            favouriteData.favourites.drop(1).forEach {
                add(it)
                add(DividerItem)
            }

            favouriteData.bottom.forEach {
                add(ContentBoxItem(it))
                add(DividerItem)
            }
        }.let {
            // The finished list is emitted through a one-shot flow, passed through withDelay, and
            // its first value returned, the same path the refresh methods use.
            flow(FavouritesListEmitter(it))
                .withDelay()
                .first()
        }
    }

    suspend fun getFavouritesCount(): Int = cacheRepository.countFavourites().toInt()

    /**
     * Maps each emitted triple to one row with the same rules as the full load, and expects the
     * weather, ski report, mountain-valley order that getSkiFavouriteData produces.
     */
    fun collectSkiFavouriteUIState(
        favouritePlaceData: FavouritePlaceData,
        resourcesFlow: Flow<Triple<NetworkResult<WeatherRegularUI>, NetworkResult<SkiWeather>, NetworkResult<List<WeatherMountainValley>>>>
    ): Flow<FavouriteListItem> {
        return resourcesFlow.map { resources ->
            mapToSkiFavouriteUI(
                favouritePlaceData,
                resources.first,
                resources.second,
                resources.third
            )
        }
    }

    /**
     * Maps each emitted pair to one row with mapToSwimFavouriteUI; weather must come first and the
     * swim review second.
     */
    fun collectSwimFavouriteUIState(
        favouritePlaceData: FavouritePlaceData,
        resourcesFlow: Flow<Pair<NetworkResult<WeatherRegularUI>, NetworkResult<SwimReviewUI>>>
    ): Flow<FavouriteListItem> {
        return resourcesFlow.map { resources ->
            mapToSwimFavouriteUI(
                favouritePlaceData,
                resources.first,
                resources.second
            )
        }
    }

    /**
     * The flow is cold, so the location lookup runs only when first() collects it, not when the
     * flow is built.
     */
    suspend fun refreshCurrentLocationFavouriteUI(): FavouriteListItem {
        val currentLocation: Flow<FavouriteListItem> = flow {
            emit(currentLocationFavouriteUI())
        }
        return currentLocation.withDelay().first()
    }

    /**
     * Here requireNotNull throws IllegalArgumentException for a favourite without coordinates, and
     * nothing in this method catches it, unlike in regularPlaceFavouritesUI. The value taken from
     * MappedFavouritesFlow is cast to FavouriteListItem, and any other type would throw
     * ClassCastException.
     */
    suspend fun refreshRegularFavouriteUI(favouritePlaceData: FavouritePlaceData): FavouriteListItem {
        val regularPlaceData: Flow<NetworkResult<WeatherRegularUI>> = flow {
            emit(getWeatherForPlace(
                placeId = favouritePlaceData.placeUI.id,
                placeLat = requireNotNull(favouritePlaceData.placeUI.latitude).toDouble(),
                placeLon = requireNotNull(favouritePlaceData.placeUI.longitude).toDouble()
            ))
        }
        return MappedFavouritesFlow(source = regularPlaceData, favouritesUseCase = this, placeData = favouritePlaceData).withDelay().first() as FavouriteListItem
    }

    /**
     * Re-fetches the three ski sources concurrently when the flow is collected, then maps them to
     * one row through collectSkiFavouriteUIState.
     */
    suspend fun refreshSkiFavouriteUI(favouritePlaceData: FavouritePlaceData): FavouriteListItem {
        val skiPlaceData: Flow<Triple<NetworkResult<WeatherRegularUI>, NetworkResult<SkiWeather>, NetworkResult<List<WeatherMountainValley>>>> = flow {
            emit(getSkiFavouriteData(favouritePlaceData.placeUI))
        }
        return collectSkiFavouriteUIState(favouritePlaceData, skiPlaceData).withDelay().first()
    }

    /**
     * Re-fetches weather and swim review concurrently on collection, then maps them with the same
     * rules as the full load.
     */
    suspend fun refreshSwimFavouriteUI(favouritePlaceData: FavouritePlaceData): FavouriteListItem {
        val swimPlaceDataPair: Flow<Pair<NetworkResult<WeatherRegularUI>, NetworkResult<SwimReviewUI>>> = flow {
            emit(getSwimFavouriteData(favouritePlaceData.placeUI))
        }
        return collectSwimFavouriteUIState(favouritePlaceData, swimPlaceDataPair).withDelay().first()
    }

    fun trackAddIconClick() {
        analyticsRepository.trackEvent(UiEvent.CreateFavorite)
    }

    /**
     * Only listPosition differs between the stored tuple and the one passed in; every other field
     * is written as given.
     */
    suspend fun updateFavouriteListPosition(position: Int, favouriteTuple: FavouriteTuple) {
        cacheRepository.updateFavouriteTuple(favouriteTuple.copy(listPosition = position))
    }
}
