/*
 * Names the places on the forecast, ski, swim, search, travel, favourites and pollen screens where
 * a content box can appear. Each constant takes its string from the viewName of one ForecastView
 * entry, so renaming a view there changes what is sent to the server for that slot.
 */
package contentbox

import app.weather.ForecastView

/** Where content boxes show; [market] is the slot's view name that the server is asked for. */
enum class ContentBoxSlot(val market: String) {
    ForecastDaysTop(ForecastView.WeatherDaysTop.viewName),
    ForecastDays(ForecastView.WeatherDays.viewName),
    ForecastComboMiddle(ForecastView.WeatherComboMiddle.viewName),
    ForecastComboBottom(ForecastView.WeatherComboBottom.viewName),
    ForecastComboHoursMiddle(ForecastView.WeatherComboHoursMiddle.viewName),
    ForecastComboHoursBottom(ForecastView.WeatherComboHoursBottom.viewName),
    SkiMiddle(ForecastView.SkiWeatherMiddle.viewName),
    SkiBottom(ForecastView.SkiWeatherBottom.viewName),
    Swim(ForecastView.SwimWeatherDetails.viewName),
    Search(ForecastView.SearchBox.viewName),
    /**
     * The two travel slots take their names from the sun calculation detail views.
     */
    TravelDetailsTop(ForecastView.SunCalcDetailTop.viewName),
    TravelDetailsBottom(ForecastView.SunCalcDetailBottom.viewName),
    FavouritesTop(ForecastView.FavouritesTop.viewName),
    FavouritesLocation(ForecastView.FavouritesLocation.viewName),
    FavouritesMiddle(ForecastView.FavouritesMiddle.viewName),
    FavouritesBottom(ForecastView.FavouritesBottom.viewName),
    PollenMiddle(ForecastView.PollenMiddle.viewName),
    PollenBottom(ForecastView.PollenBottom.viewName),
}
