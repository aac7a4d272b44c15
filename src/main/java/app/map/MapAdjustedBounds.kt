/*
 * Immutable value pairing nullable MapLibre LatLngBounds with a shouldFixZoom boolean flag.
 */
package app.map

import org.maplibre.android.geometry.LatLngBounds

data class MapAdjustedBounds(
    val latLngBounds: LatLngBounds?,
    val shouldFixZoom: Boolean,
)
