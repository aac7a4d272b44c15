package sponsor

// The screen a sponsor is booked for: value is the view name a sponsor lists in its "views".
enum class SponsorPlacement(val value: String) {
    ForecastDayDetails("forecast_day_details"),
    ForecastHourDetails("forecast_hour_details"),
    ForecastHours("forecast_hours"),
    Golf("golf"),
    PollenDetails("pollen_details"),
    PollenIndex("pollen_index"),
    PollenNotification("pollen_notification"),
    SkiDetails("ski_details"),
    SkiIndex("ski_index"),
    SkiNotification("ski_notification"),
    SwimDetails("swim_details"),
    SwimNotification("swim_notification"),
    TravelIndex("travel_index"),
}
