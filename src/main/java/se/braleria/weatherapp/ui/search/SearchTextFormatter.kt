/*
 * Builds the one-line label shown for a search hit: the place name, a space, then a suffix chosen
 * by place type. Localized type labels are read through the injected ResourcesProvider, and Koin
 * supplies a new instance per request as SearchTextProvider.
 */
package se.braleria.weatherapp.ui.search

import org.koin.core.annotation.Factory
import app.place.Place
import app.search2.SearchTextProvider
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

@Factory(binds = [SearchTextProvider::class])
class SearchTextFormatter(
    private val resourcesProvider: ResourcesProvider,
) : SearchTextProvider {
    override fun getSearchText(
        placeType: Place.PlaceType,
        placeName: String,
        region: String?,
        country: String?
    ): String {
        // For example, a REGULAR place "Kiruna" with region "Norrbotten" and country "Sweden"
        // gives "Kiruna Norrbotten, Sweden"; SKI leaves out the region.
        return placeName + " " + when (placeType) {
            Place.PlaceType.REGULAR -> {
                "$region, $country"
            }
            Place.PlaceType.SKI -> {
                resourcesProvider.getString(R.string.ski_weather_resort) + ", $country"
            }
            Place.PlaceType.SWIM -> {
                resourcesProvider.getString(R.string.swim_place) + ", $region, $country"
            }
            Place.PlaceType.GOLF -> {
                resourcesProvider.getString(R.string.golf_club) + ", $region, $country"
            }
            else -> {
                // Any type besides these four throws, so callers may pass only these four types.
                throw IllegalArgumentException("Unrecognized PlaceUI type!")
            }
        }
    }
}
