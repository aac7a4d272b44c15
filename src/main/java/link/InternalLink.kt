package link

// The in-app destinations a push or a content box may name as its link (InternalLinkManager).
enum class InternalLink(val value: String) {
    ForecastCombo("forecast_combo"),
    Favourites("favourites"),
    PollenIndex("pollen_index"),
    SwimIndex("swim_index"),
    MapPrecipitation("map_precipitation"),
    MapTemperature("map_temperature"),
    MapWind("map_wind"),
    MapCloud("map_cloud"),
    WarningsIndex("warnings_index"),
    TravelIndex("travel_index"),
    SkiIndex("ski_index"),
    GolfIndex("golf_index"),
}
