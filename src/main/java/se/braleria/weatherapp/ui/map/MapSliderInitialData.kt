package se.braleria.weatherapp.ui.map

/** The time slider's range and start, in minutes from the map type's first time. */
data class MapSliderInitialData(val max: Int, val progress: Int, val shouldShow: Boolean)
