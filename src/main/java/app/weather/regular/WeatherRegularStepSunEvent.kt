/*
 * A sun event at a step, typed by a sealed class whose names map strings to the three event kinds.
 */
package app.weather.regular

data class WeatherRegularStepSunEvent(
    val type: SunEventType,
    val label: String
) {

    sealed class SunEventType(val name: String) {
        object Sunrise : SunEventType("sunrise")
        object Sunset : SunEventType("sunset")
        object SunriseSunset : SunEventType("sunrise_sunset")

        companion object {
            /**
             * Matches the names exactly and case-sensitively, so any other string, such as
             * "Sunrise", gives null.
             */
            fun fromName(type: String): SunEventType? {
                return when (type) {
                    Sunrise.name -> Sunrise
                    Sunset.name -> Sunset
                    SunriseSunset.name -> SunriseSunset
                    else -> null
                }
            }
        }
    }

}
