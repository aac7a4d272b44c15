/*
 * Open base class holding the id, names, type, icon and three-hour forecast that every favourite
 * place shares.
 */
package favourites.model

import app.model.ForecastThreeHours as ForecastThreeHoursUI

open class FavouritePlace(
    val placeId: String,
    val placeName: String,
    val placeRegion: String,
    val placeCountry: String,
    val placeType: Int,
    val iconResId: Int,
    val forecastThreeHours: ForecastThreeHoursUI
)
