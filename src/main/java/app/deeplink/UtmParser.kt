package app.deeplink

import se.braleria.weatherapp.util.navigation.model.UTMArgs

// Reads the utm_ parameters of a deep link; null when the link carries none.
interface UtmParser {
    fun parse(url: String): UTMArgs?
}
