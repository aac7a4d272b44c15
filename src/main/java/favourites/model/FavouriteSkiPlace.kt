package favourites.model

import app.model.ForecastThreeHoursUI
import se.braleria.weatherapp.data.network.ski.SnowInfoUI

class FavouriteSkiPlace(
    placeId: String,
    placeName: String,
    placeRegion: String,
    placeCountry: String,
    minTemperature: Int,
    maxTemperature: Int,
    forecastThreeHours: ForecastThreeHoursUI,
    val summary: String?,
    val snowInfoUI: SnowInfoUI
) : FavouritePlace(
    placeId,
    placeName,
    placeRegion,
    placeCountry,
    minTemperature,
    maxTemperature,
    forecastThreeHours
)
