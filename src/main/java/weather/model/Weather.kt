/*
 * Pairs a WeatherRegular with a ComboDto in one weather value.
 */
package weather.model

import se.braleria.weatherapp.data.network.weather.combo.ComboWeatherDto as ComboDto
import app.weather.regular.WeatherRegular

data class Weather(
  val regular: WeatherRegular,
  val combo: ComboDto
)
