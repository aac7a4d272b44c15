package model

import se.braleria.weatherapp.util.weather.ForecastData

// Whether the takeover ad slot may show for the loaded forecast, or was closed.
sealed interface TakeoverState {
    data class Ready(val forecastData: ForecastData) : TakeoverState
    data object Clear : TakeoverState
}
