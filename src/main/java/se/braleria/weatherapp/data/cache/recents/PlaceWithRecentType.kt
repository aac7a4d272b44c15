/*
 * Pairs a cached place, read from flattened embedded columns, with its nullable recent type.
 */
package se.braleria.weatherapp.data.cache.recents

import androidx.room.Embedded
import se.braleria.weatherapp.data.network.forecast.PlaceUI

data class PlaceWithRecentType(
    @Embedded
    val place: PlaceUI,
    val recentType: RecentType?
)
