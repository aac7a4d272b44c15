/*
 * Per-layer MapLibre expressions: a time filter for fill layers, image and rotation for symbol
 * layers.
 */
package se.braleria.weatherapp.ui.map

import expression.MapExpression

sealed class MapLayerFilter {
    data class Fill(val time: MapExpression) : MapLayerFilter()
    data class Symbol(
        val image: MapExpression,
        val rotation: MapExpression,
    ) : MapLayerFilter()
}
