/*
 * Builds the MapLibre expressions that point fill and symbol layers at one forecast time;
 * MapUseCase wraps them in MapLayerFilter values.
 */
package se.braleria.weatherapp.ui.map

import expression.MapExpression

import org.koin.core.annotation.Factory

@Factory
class MapFilterProvider {

    /**
     * Keeps only features whose "t" property equals the time string exactly.
     */
    fun fillLayerTime(newTime: String): MapExpression = MapExpression.eq(MapExpression.get("t"), newTime)

    /**
     * For time T this reads "image_T", falling back to "icon_none" when a feature lacks it;
     * rotation uses "rotate_T" or 0.0 the same way.
     */
    fun symbolLayerImageTime(newTime: String): MapExpression = MapExpression.coalesce(MapExpression.get("image_$newTime"),
        MapExpression.stringLiteral("icon_none"))

    fun symbolLayerRotationTime(newTime: String): MapExpression = MapExpression.coalesce(MapExpression.get("rotate_$newTime"),
        MapExpression.numberLiteral(0.0))
}
