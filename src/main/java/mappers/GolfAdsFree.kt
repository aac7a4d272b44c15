package mappers

import golf.model.GolfDetails
import golf.model.GolfPlaces

/** Drops the ad placements of the golf list when the user is ads-free. */
fun applyAdsFreeToPlaces(golfPlaces: GolfPlaces, adsFree: Boolean): GolfPlaces =
    if (adsFree) golfPlaces.copy(adPlacements = emptyList()) else golfPlaces

/** Drops the ad rows of a golf forecast when the user is ads-free. */
fun applyAdsFreeToForecast(forecast: GolfDetails, adsFree: Boolean): GolfDetails =
    if (adsFree) forecast.copy(items = forecast.items.filterNot { it is GolfDetails.ForecastItem.Ad }) else forecast
