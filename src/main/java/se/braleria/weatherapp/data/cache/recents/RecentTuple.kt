/*
 * Records one recent entry per placeId, its primary key, with a creation time and an optional
 * type.
 */
package se.braleria.weatherapp.data.cache.recents

import androidx.room.Entity
import androidx.room.Index

@Entity(indices = [Index(value = ["placeId"])], primaryKeys = ["placeId"])
data class RecentTuple(
    val placeId: String,
    val createdAt: Long,
    val recentType: RecentType? = null
)
