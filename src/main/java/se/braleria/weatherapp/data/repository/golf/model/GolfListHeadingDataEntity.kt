/*
 * Wraps a single non-null heading text for the golf list.
 */
package se.braleria.weatherapp.data.repository.golf.model

data class GolfListHeadingDataEntity(val text: String)
