/*
 * Pairs an id and creation time with place details data; equality and hashing use only id and
 * data.
 */
package se.braleria.weatherapp.data.repository.golf.model

import java.util.Date

data class GolfPlaceDetailsEntity(val id: String, val createdAt: Date, val data: GolfPlaceDetailsDataEntity) {

    // createdAt is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes keeps a subclass instance from ever equalling this one.
        if (javaClass != other?.javaClass) return false

        other as GolfPlaceDetailsEntity

        if (id != other.id) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Multiplies the id hash by 31 and adds the data hash, so two entities that equals accepts
        // also hash alike.
        return id.hashCode() * 31 + data.hashCode()
    }
}
