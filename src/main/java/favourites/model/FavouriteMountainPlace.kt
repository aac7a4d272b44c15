/*
 * Extends FavouritePlace with an optional ski report id and optional summit and valley forecasts.
 * The shared place fields go straight to the base constructor.
 */
package favourites.model

import app.model.ForecastThreeHours as ForecastThreeHoursUI

class FavouriteMountainPlace(
    placeId: String,
    placeName: String,
    placeRegion: String,
    placeCountry: String,
    placeType: Int,
    iconResId: Int,
    forecastThreeHours: ForecastThreeHoursUI,
    val skiReportId: String?,
    val summitForecastUI: FavouriteSkiForecastUI?,
    val valleyForecastUI: FavouriteSkiForecastUI?
) : FavouritePlace(
    placeId,
    placeName,
    placeRegion,
    placeCountry,
    placeType,
    iconResId,
    forecastThreeHours
)
