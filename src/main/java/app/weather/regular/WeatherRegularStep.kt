package app.weather.regular

import app.weather.dto.TimeDto

data class WeatherRegularStep(
    val time: TimeDto,
    val timeLabel: String,
    val forecast: WeatherRegularStepForecast?,
    val sunEvent: WeatherRegularStepSunEvent?
) {

    fun hasNoSunEvent(): Boolean {
        return sunEvent == null
    }

}
