package map

/** The map types the app links to by name; each matches a map type id in the maps config. */
enum class MapKind { Precipitation, Temperature, Wind, Cloud }
