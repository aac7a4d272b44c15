/*
 * Room delete adapter for bottom-sheet recent searches. It removes rows whose latitude and
 * longitude both equal the entity's values, compared as exact doubles.
 */
package se.braleria.weatherapp.data.cache.golf

import androidx.room.EntityDeleteOrUpdateAdapter

import androidx.sqlite.SQLiteStatement

import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetRecentSearchesEntity

class GolfDaoImplClosure8 internal constructor() : EntityDeleteOrUpdateAdapter<GolfBottomSheetRecentSearchesEntity>()
    {
  override fun createQuery(): String = "DELETE FROM `golf_bottom_sheet_recent_searches` WHERE `latitude` = ? AND `longitude` = ?"

  override fun bind(statement: SQLiteStatement, entity: GolfBottomSheetRecentSearchesEntity) {
    // Indexes 1 and 2 follow the placeholder order, latitude before longitude. Swapping them would
    // match different rows.
    statement.bindDouble(1, entity.latitude)
    statement.bindDouble(2, entity.longitude)
  }
}
