/*
 * One time step with a label, an optional forecast and an optional sun event.
 */
package app.weather.regular

import se.braleria.weatherapp.data.network.weather.WeatherTimeDto as TimeDto

data class WeatherRegularStep(
    val time: TimeDto,
    val timeLabel: String,
    val forecast: WeatherRegularStepForecast?,
    val sunEvent: WeatherRegularStepSunEvent?
) {

    /**
     * True only when no sun event is attached.
     */
    fun hasNoSunEvent(): Boolean {
        return sunEvent == null
    }

}
