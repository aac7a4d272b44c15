/*
 * Swim variant of FavouritePlace that adds a required swim review model and passes all shared
 * place fields to the base class.
 */
package favourites.model

import app.model.ForecastThreeHours as ForecastThreeHoursUI
import app.swim.SwimReviewUI

class FavouriteSwimPlace(
    placeId: String,
    placeName: String,
    placeRegion: String,
    placeCountry: String,
    placeType: Int,
    iconResId: Int,
    forecastThreeHours: ForecastThreeHoursUI,
    val swimReviewUI: SwimReviewUI
) : FavouritePlace(
    placeId,
    placeName,
    placeRegion,
    placeCountry,
    placeType,
    iconResId,
    forecastThreeHours
)
