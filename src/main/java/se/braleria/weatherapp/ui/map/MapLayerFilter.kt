/*
 * Per-layer MapLibre expressions: a time filter for fill layers, image and rotation for symbol
 * layers.
 */
package se.braleria.weatherapp.ui.map

import org.maplibre.android.style.expressions.Expression

sealed class MapLayerFilter {
    data class Fill(val time: Expression) : MapLayerFilter()
    data class Symbol(
        val image: Expression,
        val rotation: Expression,
    ) : MapLayerFilter()
}
