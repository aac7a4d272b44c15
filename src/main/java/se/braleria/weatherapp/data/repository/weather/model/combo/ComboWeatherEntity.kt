package se.braleria.weatherapp.data.repository.weather.model.combo

data class ComboWeatherEntity(
  val lastUpdateTime: String?, // Latest time when forecasts where retrieved
  val days: List<ComboDayEntity>
)
