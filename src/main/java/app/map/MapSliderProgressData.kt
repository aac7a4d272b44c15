/*
 * Holds the day, date and time texts MapFragment shows for a slider position, along with a filter
 * paired to each layer.
 */
package app.map

import se.braleria.weatherapp.data.network.maps.Layer
import se.braleria.weatherapp.ui.map.MapLayerFilter

data class MapSliderProgressData(
    val mapFiltersForLayers: List<Pair<Layer, MapLayerFilter>>,
    val dayName: String,
    val date: String,
    val hourMinutes: String,
)
