package favourites.model

import app.model.ForecastThreeHoursUI
import app.swim.SyviRenUI

class FavouriteSwimPlace(
    placeId: String,
    placeName: String,
    placeRegion: String,
    placeCountry: String,
    minTemperature: Int,
    maxTemperature: Int,
    forecastThreeHours: ForecastThreeHoursUI,
    val syviRenUI: SyviRenUI
) : FavouritePlace(
    placeId,
    placeName,
    placeRegion,
    placeCountry,
    minTemperature,
    maxTemperature,
    forecastThreeHours
)
