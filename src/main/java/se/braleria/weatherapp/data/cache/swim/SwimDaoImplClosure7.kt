/*
 * Delete adapter for bottom-sheet recent searches that removes the row whose latitude and
 * longitude both equal the entity's values.
 */
package se.braleria.weatherapp.data.cache.swim

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetRecentSearchesEntity

class SwimDaoImplClosure7 internal constructor() :
    EntityDeleteOrUpdateAdapter<SwimBottomSheetRecentSearchesEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `swim_bottom_sheet_recent_searches` WHERE `latitude` = ? AND `longitude` = ?"

  protected override fun bind(statement: SQLiteStatement,
      entity: SwimBottomSheetRecentSearchesEntity) {
    // Both coordinates are compared by exact double equality, so a value that differs even
    // slightly after rounding deletes nothing.
    statement.bindDouble(1, entity.latitude)
    statement.bindDouble(2, entity.longitude)
  }
}
