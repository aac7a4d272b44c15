package se.braleria.weatherapp.data.network.forecast

fun Coordinates.toModel(): se.braleria.weatherapp.data.network.forecast.Coordinates? {
    return if (lat != null && lon != null) {
        se.braleria.weatherapp.data.network.forecast.Coordinates(lat, lon)
    } else {
        null
    }
}
