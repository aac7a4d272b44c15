package app.map

data class MapSliderProgressData(
    val mapFiltersForLayers: List<MapFilterForLayer>,
    val dayName: String,
    val date: String,
    val hourMinutes: String,
)
