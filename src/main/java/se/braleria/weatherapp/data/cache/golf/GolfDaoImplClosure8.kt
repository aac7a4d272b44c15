package se.braleria.weatherapp.data.cache.golf

import androidx.room.k_2

import b2.d_2

import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetRecentSearchesEntity

class GolfDaoImplClosure8 internal constructor() : k_2<GolfBottomSheetRecentSearchesEntity>()
    {
  override fun createQuery(): String = "DELETE FROM `golf_bottom_sheet_recent_searches` WHERE `latitude` = ? AND `longitude` = ?"

  override fun bind(statement: d_2, entity: GolfBottomSheetRecentSearchesEntity) {
    statement.c(1, entity.latitude)
    statement.c(2, entity.longitude)
  }
}
