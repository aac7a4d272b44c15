/*
 * Turns a deep-link URI string into a UserFlow destination. resolveDeepLink reads the URI's path
 * once and its UTM parameters once, then tests the path against DeepLinkPath routes in a fixed
 * order. Depending on the route, the destination is built directly, read from path segments by
 * position, or found through a place lookup in the place repository; season forecasts also query
 * the network repository. Failed place lookups throw, while the two warnings parsers fall back to
 * Start. The class keeps no mutable state, so calls may be made in any order.
 */
package app.deeplink

import android.net.Uri
import logging.AppLogger
import app.timeunit.TimeScale
import app.userflow.UserFlow
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs
import se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.navigation.model.UTMArgs

/**
 * Each call works only from its arguments and the four constructor dependencies;
 * supportedInAppHosts is used only by isSupportedLink.
 */
class DeepLinkResolver2
    constructor(
        internal val networkRepository: NetworkContract.Repository,
        private val placeRepository: PlaceRepositoryContract.Repository,
        private val utmParamsParser: UtmParser,
        private val supportedInAppHosts: List<String>,
    ) : DeepLinkResolver {


        // Zero-based segment indices. Country, Region and Place index the slash-split path in
        // findPlace, while the Golf entries index Uri.pathSegments in parseGolfPlace. The two
        // layouts differ, so GolfDetailsLatitude shares index 2 with Place, and the golf indices
        // are not in ascending order of declaration.
        private enum class PathSegment(
            val position: Int,
        ) {
            Country(0),
            Region(1),
            Place(2),
            GolfDetailsLatitude(2),

            GolfDetainsLongitude(3),
            GolfDetainsName(6),
            GolfDetainsCountry(4),
            GolfDetainsRegion(5),
        }

        // Hyphens always become spaces. With useWhiteSpace, each space-separated word also gets
        // its first character upper-cased in the default locale, e.g. "st-andrews-links" becomes
        // "St Andrews Links". A double hyphen leaves an empty word that stays empty, so "a--b"
        // becomes "A  B".
        private fun normalizeName(
            rawString: String,
            useWhiteSpace: Boolean,
        ): String {
            val stringsWithWhiteSpace = rawString.replace("-", " ")
            if (useWhiteSpace) {
                return stringsWithWhiteSpace.split(" ").joinToString(" ") { word ->
                    word.replaceFirstChar {
                        if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString()
                    }
                }
            }
            return stringsWithWhiteSpace
        }

        // url is only the path part of the link, so findPlace sees no host or query. The lookup
        // searches every place category and asks for one result; timeScale picks the forecast page
        // that opens.
        private suspend fun resolveForecast(
            url: String,
            timeScale: TimeScale,
            utmParams: UTMArgs?,
        ): UserFlow {
            val placeData = findPlace(url)
            val place =
                placeRepository.getPlaceByCountryRegionName(
                    country = placeData.country,
                    region = placeData.region,
                    placeName = placeData.placeName,
                    placeCategory = PlaceRepositoryContract.PlaceCategory.All,
                    limit = 1,
                )

            if (place != null) {
                return UserFlow.DeepLink.Forecast(
                    placeId = place.id,
                    placeName = place.name,
                    placeCoordinates = place.coordinates,
                    page = timeScale,
                    utm = utmParams,
                )
            } else {
                // The message carries the country, region and place parsed from the path, so the
                // failing link can be told apart in logs.
                throw PlaceRepositoryContract.MissingPlaceException("countryRegionName=$placeData")
            }
        }

        // Segments 2 and 3 are required and must parse as doubles; a missing or non-numeric one
        // throws out of resolveDeepLink. Segments 4 to 6 are optional and become null when absent.
        // Example: segments [a, b, 59.3, 18.06, se, r, my-course] give latitude 59.3, longitude
        // 18.06, country "se", region "r" and name "My Course". Only the name is normalized.
        private fun parseGolfPlace(
            uri: Uri,
            utmParams: UTMArgs?,
        ): UserFlow {
            val latitude = uri.pathSegments[PathSegment.GolfDetailsLatitude.position].toDouble()
            val longitude = uri.pathSegments[PathSegment.GolfDetainsLongitude.position].toDouble()
            val name = uri.pathSegments.getOrNull(PathSegment.GolfDetainsName.position)?.let { normalizeName(it, true) }
            val country = uri.pathSegments.getOrNull(PathSegment.GolfDetainsCountry.position)
            val region = uri.pathSegments.getOrNull(PathSegment.GolfDetainsRegion.position)
            return UserFlow.DeepLink.GolfPlace(
                latitude = latitude,
                longitude = longitude,
                region = region,
                country = country,
                name = name,
                utm = utmParams,
            )
        }

        // lastPathSegment is null when the path has no segments. The whole Uri is passed on as
        // well, so its query stays available to the destination.
        private fun parseMapsLink(
            uri: Uri,
            utmParams: UTMArgs?,
        ) = UserFlow.DeepLink.Maps(
            mapTypeUrl = uri.lastPathSegment,
            uri = uri,
            utm = utmParams,
        )

        // This Forecast destination has no place id and no UTM parameters, only the page.
        private fun navigationTarget(timeScale: TimeScale): UserFlow =
            UserFlow.DeepLink.Forecast(
                placeId = null,
                page = timeScale,
            )

        // placeCategory is not given here, so the repository's default category applies, unlike
        // the other lookups. There are two distinct failures: no place found, and a place found
        // that has no pollen station.
        private suspend fun resolvePollenDetails(
            url: String,
            utmParams: UTMArgs?,
        ): UserFlow {
            val placeData = findPlace(url)
            val place =
                placeRepository.getPlaceByCountryRegionName(
                    country = placeData.country,
                    region = placeData.region,
                    placeName = placeData.placeName,
                    limit = 1,
                )

            if (place != null) {
                val pollenStationId =
                    place.pollenStationId ?: throw PlaceRepositoryContract.MissingPollenStationException(placeData.toString())
                return UserFlow.DeepLink.PollenDetails(
                    pollenStationId = pollenStationId,
                    pollenStationName = place.name,
                    utm = utmParams,
                )
            } else {
                throw PlaceRepositoryContract.MissingPlaceException("countryRegionName=$placeData")
            }
        }

        // No UTM parameters reach this destination. The returned UserFlow is whatever the
        // MountainValleyLaunchCoroutine block, built from the found place and this resolver,
        // yields. coroutineScope waits for any children that block launches and rethrows their
        // failures.
        private suspend fun resolveSkiMountainValley(url: String): UserFlow {
            val placeData = findPlace(url)
            val place =
                placeRepository.getPlaceByCountryRegionName(
                    country = placeData.country,
                    region = placeData.region,
                    placeName = placeData.placeName,
                    placeCategory = PlaceRepositoryContract.PlaceCategory.All,
                    limit = 1,
                )

            if (place != null) {
                return coroutineScope(MountainValleyLaunchCoroutine(place, this))
            } else {
                throw PlaceRepositoryContract.MissingPlaceException("countryRegionName=$placeData")
            }
        }

        // skiReportId is copied from the place as it stands. isFromIndex = false and the
        // FromDeepLink source record that the ski screen was entered from a link.
        private suspend fun resolveSkiPlace(
            url: String,
            utmParams: UTMArgs?,
        ): UserFlow {
            val placeData = findPlace(url)
            val place =
                placeRepository.getPlaceByCountryRegionName(
                    country = placeData.country,
                    region = placeData.region,
                    placeName = placeData.placeName,
                    placeCategory = PlaceRepositoryContract.PlaceCategory.All,
                    limit = 1,
                )

            if (place != null) {
                return UserFlow.DeepLink.SkiPlace(
                    SkiLaunchArgs(
                        placeId = place.id,
                        placeName = place.name,
                        placeRegion = place.region,
                        placeCountry = place.country,
                        skiReportId = place.skiReportId,
                        isFromIndex = false,
                        source = SourceArgs.FromDeepLink(utmParams),
                    ),
                )
            } else {
                throw PlaceRepositoryContract.MissingPlaceException("countryRegionName=$placeData")
            }
        }

        // Restricting the lookup to the Swim category means a name that matches only a non-swim
        // place still throws MissingPlaceException. The place id travels in the reference, not in
        // PlaceArgs.
        private suspend fun resolveSwimPlace(
            url: String,
            utmParams: UTMArgs?,
        ): UserFlow {
            val placeData = findPlace(url)
            val place =
                placeRepository.getPlaceByCountryRegionName(
                    country = placeData.country,
                    region = placeData.region,
                    placeName = placeData.placeName,
                    placeCategory = PlaceRepositoryContract.PlaceCategory.Swim,
                    limit = 1,
                )

            if (place != null) {
                return UserFlow.DeepLink.SwimPlace(
                    SwimDetailsLaunchArgs(
                        place = PlaceArgs("", place.name, place.region, place.country),
                        reference = SwimDetailsLaunchArgs.ContentReference.PlaceId(place.id),
                        source = SourceArgs.FromDeepLink(utmParams),
                    ),
                )
            } else {
                throw PlaceRepositoryContract.MissingPlaceException("countryRegionName=$placeData")
            }
        }

        // Same lookup as resolveSwimPlace, but the place must also have a swim report id,
        // otherwise MissingSwimReportException is thrown with the parsed place data.
        private suspend fun resolveSwimReports(
            url: String,
            utmParams: UTMArgs?,
        ): UserFlow {
            val placeData = findPlace(url)
            val place =
                placeRepository.getPlaceByCountryRegionName(
                    country = placeData.country,
                    region = placeData.region,
                    placeName = placeData.placeName,
                    placeCategory = PlaceRepositoryContract.PlaceCategory.Swim,
                    limit = 1,
                )

            if (place != null) {
                val swimCenterId =
                    place.swimReportId ?: throw PlaceRepositoryContract.MissingSwimReportException(placeData.toString())

                return UserFlow.DeepLink.SwimReports(
                    place.id,
                    swimCenterId,
                    utmParams,
                )
            } else {
                throw PlaceRepositoryContract.MissingPlaceException("countryRegionName=$placeData")
            }
        }

        // Two steps can fail. The place lookup throws MissingPlaceException, and a null result
        // from seasonWeather for the place's climateId throws DeepLinkError. Only a non-null
        // result reaches TravelDetail.
        private suspend fun resolveSeasonForecast(
            url: String,
            utmParams: UTMArgs?,
        ): UserFlow {
            val placeData = findPlace(url)
            val place =
                placeRepository.getPlaceByCountryRegionName(
                    country = placeData.country,
                    region = placeData.region,
                    placeName = placeData.placeName,
                    placeCategory = PlaceRepositoryContract.PlaceCategory.All,
                    limit = 1,
                )

            if (place != null) {
                val climateId = networkRepository.seasonWeather(place.climateId)
                if (climateId != null) {
                    return UserFlow.DeepLink.TravelDetail(climateId, utmParams)
                } else {
                    throw UserFlow.DeepLink.DeepLinkError(placeData.toString())
                }
            } else {
                throw PlaceRepositoryContract.MissingPlaceException("countryRegionName=$placeData")
            }
        }

        // The fourth path segment (index 3) is passed on as a string without parsing. When the
        // path has fewer than four segments, the exception is swallowed and the app opens Start
        // instead of failing the link.
        private fun parseWarningsDetails(
            url: String,
            utmParams: UTMArgs?,
        ): UserFlow =
            try {
                val latitude = Uri.parse(url).pathSegments[3]!!
                UserFlow.DeepLink.WarningsDetails(latitude, utmParams)
            } catch (_: Exception) {
                UserFlow.DeepLink.Start
            }

        // Segments 2 and 3 must both parse as doubles, and index 2 is passed first as longitude.
        // Any missing or non-numeric segment falls back to Start.
        private fun parseWarningsSelected(url: String): UserFlow =
            try {
                val uri = Uri.parse(url)
                val longitude = uri.pathSegments[2].toDouble()
                val latitude = uri.pathSegments[3].toDouble()
                UserFlow.DeepLink.WarningsIndexSelected(longitude, latitude)
            } catch (_: Exception) {
                UserFlow.DeepLink.Start
            }

        // At most one leading and one trailing slash is removed before splitting on "/", and only
        // the first three parts are read; extra parts are ignored. Example:
        // "/se/uppland/väder-uppsala/" gives country "se", region "uppland" and place "uppsala".
        // With fewer than three parts the indexing throws. Note the constructor order: place,
        // region, country.
        override fun findPlace(path: String): DeepLinkResolver.DeepLinkPlaceData {
            val trimmedPath = path.removePrefix("/").removeSuffix("/")
            val uriParts = trimmedPath.split("/")
            val country = uriParts[PathSegment.Country.position]
            val region = uriParts[PathSegment.Region.position]
            val place = uriParts[PathSegment.Place.position]
            // Only a leading "väder-" is stripped; a name without it is kept unchanged.
            val trimmedPlace = place.removePrefix("v\u00e4der-")
            return DeepLinkResolver.DeepLinkPlaceData(trimmedPlace, region, country)
        }

        // Only the URI's path is tested against the route. A URI without a path gives false, and a
        // parse failure is logged and also gives false.
        override fun matchesPlace(
            uri: String,
            deepLinkPath: DeepLinkPath,
        ): Boolean =
            try {
                val parsed = Uri.parse(uri)
                val path = parsed.path
                if (path != null) {
                    deepLinkPath.route.matches(path)
                } else {
                    false
                }
            } catch (e: Exception) {
                AppLogger.log(e)
                false
            }

        // The when branches are tried top to bottom and the first match wins, so reordering them
        // changes which destination an overlapping path gets. Lookup exceptions from the resolve
        // helpers propagate to the caller, and an unmatched path throws
        // UnsupportedInAppLinkException.
        override suspend fun resolveDeepLink(uri: String): UserFlow {
            val parsed = Uri.parse(uri)
            // A URI without a path is rejected before any route is tried.
            val path =
                parsed.path ?: throw IllegalArgumentException("Path is null")

            // Any exception from the UTM parser becomes a null UTM value, so a malformed query
            // never stops navigation.
            val parsedUtmParams = runCatching { utmParamsParser.parse(uri) }.getOrNull()

            return when {
                // Start is matched by exact string equality with the route's path, not by route
                // matching.
                path == DeepLinkPath.Start.route.path -> {
                    UserFlow.DeepLink.Start
                }

                DeepLinkPath.ForecastDays.route.matches(path) -> {
                    resolveForecast(
                        url = path,
                        timeScale = TimeScale.Days,
                        utmParams = parsedUtmParams,
                    )
                }

                DeepLinkPath.ForecastHours.route.matches(path) -> {
                    resolveForecast(
                        url = path,
                        timeScale = TimeScale.Hours,
                        utmParams = parsedUtmParams,
                    )
                }

                DeepLinkPath.ForecastCombo.route.matches(path) -> {
                    resolveForecast(
                        url = path,
                        timeScale = TimeScale.Combo,
                        utmParams = parsedUtmParams,
                    )
                }

                DeepLinkPath.ForecastSeason.route.matches(path) -> {
                    resolveSeasonForecast(
                        url = path,
                        utmParams = parsedUtmParams,
                    )
                }

                // Maps and golf links receive the parsed Uri, because they read Uri.pathSegments
                // or need more than the path.
                DeepLinkPath.Maps.route.matches(path) -> {
                    parseMapsLink(parsed, parsedUtmParams)
                }

                DeepLinkPath.SkiIndex.route.matches(path) -> {
                    UserFlow.DeepLink.SkiIndex(
                        utm = parsedUtmParams,
                    )
                }

                DeepLinkPath.SkiPlace.route.matches(path) -> {
                    resolveSkiPlace(
                        url = path,
                        utmParams = parsedUtmParams,
                    )
                }

                DeepLinkPath.SkiMountainValley.route.matches(path) -> {
                    resolveSkiMountainValley(
                        url = path,
                    )
                }

                DeepLinkPath.SwimIndex.route.matches(path) -> {
                    UserFlow.DeepLink.SwimIndex(
                        utm = parsedUtmParams,
                    )
                }

                DeepLinkPath.SwimPlace.route.matches(path) -> {
                    resolveSwimPlace(
                        url = path,
                        utmParams = parsedUtmParams,
                    )
                }

                DeepLinkPath.SwimReports.route.matches(path) -> {
                    resolveSwimReports(
                        url = path,
                        utmParams = parsedUtmParams,
                    )
                }

                DeepLinkPath.PollenIndex.route.matches(path) -> {
                    UserFlow.DeepLink.PollenIndex(
                        utm = parsedUtmParams,
                    )
                }

                DeepLinkPath.PollenDetails.route.matches(path) -> {
                    resolvePollenDetails(
                        url = path,
                        utmParams = parsedUtmParams,
                    )
                }

                DeepLinkPath.TravelIndex.route.matches(path) -> {
                    UserFlow.DeepLink.TravelIndex(
                        utm = parsedUtmParams,
                    )
                }

                // The raw path is passed on as the article's relative URL, and no UTM parameters
                // are attached.
                DeepLinkPath.Article.route.matches(path) -> {
                    UserFlow.DeepLink.Article(
                        relativeUrl = path,
                        createBackStackToMain = true,
                    )
                }

                DeepLinkPath.ArticlesIndex.route.matches(path) -> {
                    UserFlow.DeepLink.Articles(
                        utm = parsedUtmParams,
                    )
                }

                // Latest and index article links lead to the same destination.
                DeepLinkPath.ArticlesLatest.route.matches(path) -> {
                    UserFlow.DeepLink.Articles(
                        utm = parsedUtmParams,
                    )
                }

                // This branch ignores the UTM parameters and opens the combo forecast without a
                // place.
                DeepLinkPath.NavigationCombo.route.matches(path) -> {
                    navigationTarget(
                        timeScale = TimeScale.Combo,
                    )
                }

                DeepLinkPath.WarningsIndex.route.matches(path) -> {
                    UserFlow.DeepLink.WarningsIndex(
                        utm = parsedUtmParams,
                    )
                }

                DeepLinkPath.WarningsDetails.route.matches(path) -> {
                    parseWarningsDetails(
                        url = path,
                        utmParams = parsedUtmParams,
                    )
                }

                DeepLinkPath.WarningsIndexSelected.route.matches(path) -> {
                    parseWarningsSelected(
                        url = path,
                    )
                }
                // Subscriptions
                DeepLinkPath.SubscriptionsIndex.route.matches(path) -> {
                    // Subscriptions takes no UTM parameters.
                    UserFlow.DeepLink.Subscriptions
                }

                DeepLinkPath.GolfIndex.route.matches(path) -> {
                    UserFlow.DeepLink.GolfIndex(
                        utm = parsedUtmParams,
                    )
                }
                DeepLinkPath.GolfPlace.route.matches(path) -> parseGolfPlace(parsed, parsedUtmParams)
                else -> {
                    // The full original uri string, not just its path, is carried in the
                    // exception.
                    throw UnsupportedInAppLinkException(uri)
                }
            }
        }

        // The host must equal an entry in supportedInAppHosts exactly, with no subdomain or case
        // folding. A URL without a host gives false, since the list holds no null.
        override fun isSupportedLink(url: String): Boolean =
            try {
                val uri = Uri.parse(url)
                val host = uri.host
                supportedInAppHosts.contains(host)
            } catch (e: Exception) {
                AppLogger.log(e)
                false
            }

        // Returns the decoded value of the query parameter named key, or null when it is absent.
        // Uri.getQueryParameter throws on opaque URIs such as "mailto:x"; that is logged here and
        // also yields null.
        override fun buildDeepLink(
            uri: String,
            key: String,
        ): String? =
            try {
                val parsed = Uri.parse(uri)
                parsed.getQueryParameter(key)
            } catch (e: Exception) {
                AppLogger.log(e)
                null
            }
    }
