package favourites.model

import app.model.ForecastThreeHoursUI

class FavouriteMountainPlace(
    placeId: String,
    placeName: String,
    placeRegion: String,
    placeCountry: String,
    minTemperature: Int,
    maxTemperature: Int,
    forecastThreeHours: ForecastThreeHoursUI,
    val summary: String?,
    val mountainForecastUI: FavouriteDradeDexUI,
    val valleyForecastUI: FavouriteDradeDexUI
) : FavouritePlace(
    placeId,
    placeName,
    placeRegion,
    placeCountry,
    minTemperature,
    maxTemperature,
    forecastThreeHours
)
