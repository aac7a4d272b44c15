package weather.model

import app.weather.combo.ComboDto
import app.weather.regular.WeatherRegular

data class Weather(
  val regular: WeatherRegular,
  val combo: ComboDto
)
