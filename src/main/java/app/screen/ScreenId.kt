/*
 * Identifies screens as a closed set of singletons plus an open Dynamic case. Each singleton
 * carries a name taken from a ForecastView view name or a literal. Because the hierarchy is
 * sealed, a when over ScreenId can be exhaustive. Each singleton overrides toString with its own
 * label, and Dynamic keeps the data class default.
 */
package app.screen

import app.weather.ForecastView

sealed class ScreenId(open val name: String) {


    data object TravelIndex : ScreenId(ForecastView.SuncalculatorList.viewName) {
        override fun toString(): String = "TravelIndex"
    }

    data object ForecastComboDetails : ScreenId(ForecastView.WeatherComboHours.viewName) {
        override fun toString(): String = "ForecastComboDetails"
    }

    data object ForecastDayDetails : ScreenId(ForecastView.WeatherDaysDetailed.viewName) {
        override fun toString(): String = "ForecastDayDetails"
    }

    data object ForecastCombo : ScreenId(ForecastView.WeatherCombo.viewName) {
        override fun toString(): String = "ForecastCombo"
    }

    data object ForecastDays : ScreenId(ForecastView.WeatherDays.viewName) {
        override fun toString(): String = "ForecastDays"
    }

    data object ForecastHours : ScreenId(ForecastView.WeatherHours.viewName) {
        override fun toString(): String = "ForecastHours"
    }

    /**
     * Shares the WeatherDays view name with ForecastDays, so name alone cannot tell these two
     * apart; compare the objects instead.
     */
    data object ForecastTakeover : ScreenId(ForecastView.WeatherDays.viewName) {
        override fun toString(): String = "ForecastTakeover"
    }

    data object Favourites : ScreenId("favourites") {
        override fun toString(): String = "Favourites"
    }

    data object SkiDetails : ScreenId(ForecastView.SkiReport.viewName) {
        override fun toString(): String = "SkiDetails"
    }

    data object SwimDetails : ScreenId(ForecastView.SwimWeatherDetails.viewName) {
        override fun toString(): String = "SwimDetails"
    }

    data class Dynamic(val viewName: String) : ScreenId(viewName) {
        /**
         * Returns the constructor string, so a Dynamic built with a fixed screen's view name has
         * an equal name but is still not equal to that object.
         */
        override val name: String
            get() = viewName
    }

    data object PollenDetails : ScreenId(ForecastView.WeatherPollen.viewName) {
        override fun toString(): String = "PollenDetails"
    }

}
