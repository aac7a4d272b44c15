/*
 * Delete adapter for recent swim-place searches that removes rows by link_url alone.
 */
package se.braleria.weatherapp.data.cache.swim

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceRecentSearchesEntity

class SwimDaoImplClosure6 internal constructor() :
    EntityDeleteOrUpdateAdapter<SwimPlaceRecentSearchesEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `swim_place_recent_searches` WHERE `link_url` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: SwimPlaceRecentSearchesEntity) {
    // Only linkUrl is bound, so the entity's other fields play no part in the match.
    statement.bindText(1, entity.linkUrl)
  }
}
