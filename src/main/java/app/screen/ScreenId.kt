package app.screen

import app.weather.ForecastView

sealed class ScreenId(open val name: String) {


    data object TravelIndex : ScreenId(ForecastView.SuncalculatorList.label()) {
        override fun toString(): String = "TravelIndex"
    }

    data object ForecastComboDetails : ScreenId(ForecastView.WeatherComboHours.label()) {
        override fun toString(): String = "ForecastComboDetails"
    }

    data object ForecastDayDetails : ScreenId(ForecastView.WeatherDaysDetailed.label()) {
        override fun toString(): String = "ForecastDayDetails"
    }

    data object ForecastCombo : ScreenId(ForecastView.WeatherCombo.label()) {
        override fun toString(): String = "ForecastCombo"
    }

    data object ForecastDays : ScreenId(ForecastView.WeatherDays.label()) {
        override fun toString(): String = "ForecastDays"
    }

    data object ForecastHours : ScreenId(ForecastView.WeatherHours.label()) {
        override fun toString(): String = "ForecastHours"
    }

    data object ForecastTakeover : ScreenId(ForecastView.WeatherDays.label()) {
        override fun toString(): String = "ForecastTakeover"
    }

    data object Favourites : ScreenId("favourites") {
        override fun toString(): String = "Favourites"
    }

    data object SkiDetails : ScreenId(ForecastView.SkiReport.label()) {
        override fun toString(): String = "SkiDetails"
    }

    data object SwimDetails : ScreenId(ForecastView.SwimWeatherDetails.label()) {
        override fun toString(): String = "SwimDetails"
    }

    data class Dynamic(val viewName: String) : ScreenId(viewName) {
        override val name: String
            get() = viewName
    }

    data object PollenDetails : ScreenId(ForecastView.WeatherPollen.label()) {
        override fun toString(): String = "PollenDetails"
    }

}
