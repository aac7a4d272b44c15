/*
 * Display values for one forecast hour; feels-like and wind values may be null.
 */
package ski.mountainvalley.forecast

data class MountainValleyForecastUI(
    val hour: String,
    val sunIcon: Int,
    val temperature: String,
    val temperatureFeelsLike: String?,
    val windDirection: Int?,
    val windSpeed: String?,
)
