package se.braleria.weatherapp.data.cache.golf

import androidx.room.k_2

import b2.d_2

import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceRecentSearchesEntity

class GolfDaoImplClosure7 internal constructor() : k_2<GolfPlaceRecentSearchesEntity>() {
  override fun createQuery(): String = "DELETE FROM `golf_place_recent_searches` WHERE `link_url` = ?"

  override fun bind(statement: d_2, entity: GolfPlaceRecentSearchesEntity) {
    statement.W(1, entity.linkUrl)
  }
}
