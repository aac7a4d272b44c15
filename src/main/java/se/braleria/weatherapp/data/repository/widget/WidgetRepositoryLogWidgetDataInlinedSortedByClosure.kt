/*
 * Each argument is cast to WidgetWeatherForecastEntity, so this comparator suits only lists of
 * those rows, and any other element throws ClassCastException.
 */
package se.braleria.weatherapp.data.repository.widget

import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherForecastEntity

// Orders forecast rows by their validUntil date.
class WidgetRepositoryLogWidgetDataInlinedSortedByClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(
        (a as WidgetWeatherForecastEntity).validUntil,
        (b as WidgetWeatherForecastEntity).validUntil
    )
}
