package se.braleria.weatherapp.data.cache.visited

import androidx.room.Entity
import androidx.room.PrimaryKey

@Suppress("ktlint:standard:filename")
@Entity
data class VisitedTuple(
    val placeId: String,
    val createdAt: Long,
) {
    // 0 means "not yet stored"; the database assigns the row id on insert.
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
