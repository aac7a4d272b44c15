/*
 * Ski variant of FavouritePlace that adds an optional ski report id and a required snow-info
 * model, passing the base fields through unchanged.
 */
package favourites.model

import app.model.ForecastThreeHours as ForecastThreeHoursUI
import se.braleria.weatherapp.data.network.ski.SnowInfoUI

class FavouriteSkiPlace(
    placeId: String,
    placeName: String,
    placeRegion: String,
    placeCountry: String,
    placeType: Int,
    iconResId: Int,
    forecastThreeHours: ForecastThreeHoursUI,
    val skiReportId: String?,
    val forecastUI: SnowInfoUI
) : FavouritePlace(
    placeId,
    placeName,
    placeRegion,
    placeCountry,
    placeType,
    iconResId,
    forecastThreeHours
)
