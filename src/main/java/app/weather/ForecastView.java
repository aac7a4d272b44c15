/*
 * Lists forecast screens as constants, each carrying a fixed lowercase, hyphenated view name that
 * getViewName returns. The constants are grouped by feature: day and hour forecasts, combined
 * layouts, maps, ski, golf, swimming, search, sun calculator, favourites, pollen and warnings.
 */
package app.weather;

public enum ForecastView {
    WeatherDays("weather-days"),
    WeatherDaysTop("weather-days-top"),
    WeatherDaysDetailed("weather-days-detailed"),
    WeatherHours("weather-hours"),
    WeatherHoursDetailed("weather-hours-detailed"),

    WeatherCombo("weather-combo"),
    WeatherComboHours("weather-combo-hours"),
    WeatherComboMiddle("weather-combo-middle"),
    WeatherComboBottom("weather-combo-bottom"),
    WeatherComboHoursMiddle("weather-combo-hours-middle"),
    WeatherComboHoursBottom("weather-combo-hours-bottom"),

    MapPrecipitation("map-precipitation"),
    MapTemperature("map-temperature"),
    MapWind("map-wind"),
    MapCloud("map-cloud"),

    SkiReport("ski-report"),
    WeatherSki("weather-ski"),
    SkiWeatherMiddle("ski-weather-middle"),
    SkiWeatherBottom("ski-weather-bottom"),

    IndexGolf("index-golf"),
    SwimWeatherIndex("swim-weather-index"),
    SwimWeatherDetails("swim-weather-details"),

    SearchBox("search-box"),
    SuncalculatorList("suncalculator-list"),

    SunCalcDetailTop("sun-calc-detail-top"),
    SunCalcDetailBottom("sun-calc-detail-bottom"),

    /**
     * The constant names use the spelling Favourites, but their view names use favorites, so code
     * that matches on view names must use the latter.
     */
    Favourites("favorites"),
    FavouritesTop("favorites-top"),
    FavouritesLocation("favorites-location"),
    FavouritesMiddle("favorites-middle"),
    FavouritesBottom("favorites-bottom"),

    IndexPollen("index-pollen"),
    WeatherPollen("weather-pollen"),
    PollenMiddle("pollen-middle"),
    PollenBottom("pollen-bottom"),

    WarningsAll("warnings-all"),
    /**
     * GolfIndex and IndexGolf are separate constants with different view names, golf-index and
     * index-golf.
     */
    GolfIndex("golf-index");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String viewName;

    private ForecastView(String viewName) {
        this.viewName = viewName;
    }

    public final String getViewName() {
        return viewName;
    }
}
