/*
 * Room delete adapter for recent golf place searches. Its statement removes each row whose
 * link_url equals the entity's linkUrl, which is bound to the single placeholder.
 */
package se.braleria.weatherapp.data.cache.golf

import androidx.room.EntityDeleteOrUpdateAdapter

import androidx.sqlite.SQLiteStatement

import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceRecentSearchesEntity

class GolfDaoImplClosure7 internal constructor() : EntityDeleteOrUpdateAdapter<GolfPlaceRecentSearchesEntity>() {
  override fun createQuery(): String = "DELETE FROM `golf_place_recent_searches` WHERE `link_url` = ?"

  override fun bind(statement: SQLiteStatement, entity: GolfPlaceRecentSearchesEntity) {
    // SQLite placeholders are 1-based, so index 1 is the query's only ?.
    statement.bindText(1, entity.linkUrl)
  }
}
