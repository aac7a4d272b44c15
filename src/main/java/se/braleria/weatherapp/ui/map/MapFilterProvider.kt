/*
 * Builds the MapLibre expressions that point fill and symbol layers at one forecast time;
 * MapUseCase wraps them in MapLayerFilter values.
 */
package se.braleria.weatherapp.ui.map

import org.maplibre.android.style.expressions.Expression

import org.koin.core.annotation.Factory

@Factory
class MapFilterProvider {

    /**
     * Keeps only features whose "t" property equals the time string exactly.
     */
    fun fillLayerTime(newTime: String): Expression = Expression.eq(Expression.get("t"), newTime)

    /**
     * For time T this reads "image_T", falling back to "icon_none" when a feature lacks it;
     * rotation uses "rotate_T" or 0.0 the same way.
     */
    fun symbolLayerImageTime(newTime: String): Expression = Expression.coalesce(Expression.get("image_$newTime"),
        Expression.literal("icon_none"))

    fun symbolLayerRotationTime(newTime: String): Expression = Expression.coalesce(Expression.get("rotate_$newTime"),
        Expression.literal(0.0))
}
