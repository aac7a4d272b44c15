package favourites.model

import app.model.ForecastThreeHoursUI

open class FavouritePlace(
    val placeId: String,
    val placeName: String,
    val placeRegion: String,
    val placeCountry: String,
    val minTemperature: Int,
    val maxTemperature: Int,
    val forecastThreeHours: ForecastThreeHoursUI
)
