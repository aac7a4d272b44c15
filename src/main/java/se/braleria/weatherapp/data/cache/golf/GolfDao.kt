/*
 * Declares the Room queries that cache golf places with their child items, per-place detail state,
 * bottom-sheet configuration and two lists of recent searches. Saving a place goes through one
 * transaction that replaces the place row and its item rows. Reads are suspend calls, or Flows
 * that emit again when their table changes. The other methods insert with REPLACE, delete single
 * entities, or empty a whole table.
 */
package se.braleria.weatherapp.data.cache.golf

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetRecentSearchesEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceItemEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceRecentSearchesEntity

@Dao
interface GolfDao {
    /**
     * The four steps run in one transaction, so they commit or fail together. The place row is
     * upserted first, then old and orphaned items are removed, and the new items are inserted
     * last.
     */
    @Transaction
    suspend fun saveGolfPlaceAndItems(
        entity: GolfPlaceEntity,
        items: List<GolfPlaceItemEntity>
    ) {
        insertEntity(entity)
        // Deleting before inserting drops items that are absent from the new list; REPLACE alone
        // would leave them in place.
        deleteGolfItems(entity.id)
        // Removes items whose parent place row no longer exists, for any place, not only this one.
        deleteStaleGolfItems()
        insertItems(items)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntity(entity: GolfPlaceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(items: List<GolfPlaceItemEntity>)

    @Query("DELETE FROM golf_place_items WHERE parent = :placeId")
    suspend fun deleteGolfItems(placeId: String)

    @Query("DELETE FROM golf_place_items WHERE parent NOT IN (SELECT id FROM golf_place)")
    suspend fun deleteStaleGolfItems()

    /**
     * The LEFT JOIN keeps a matching place in the result even when it has no item rows. Room
     * groups the joined rows into a map from place to its items.
     */
    @Transaction
    @Query("SELECT * FROM golf_place LEFT JOIN golf_place_items ON golf_place.id = golf_place_items.parent WHERE golf_place.id = :placeId")
    suspend fun getGolfPlace(placeId: String): Map<GolfPlaceEntity, List<GolfPlaceItemEntity>>

    @Query("SELECT * FROM golf_details_state WHERE id = :placeId")
    fun observeGolfPlaceDetails(placeId: String): Flow<GolfPlaceDetailsEntity?>

    @Query("DELETE FROM golf_details_state")
    suspend fun deleteStateGolfDetailsItems()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveGolfPlaceDetails(details: GolfPlaceDetailsEntity)

    @Query("SELECT * FROM golf_config WHERE periodId = :id")
    suspend fun getChangeLocationPopupConfig(id: String): GolfBottomSheetConfigEntity?

    @Query("SELECT * FROM golf_bottom_sheet_recent_searches")
    fun observeGolfRegularRecentPlaces(): Flow<List<GolfBottomSheetRecentSearchesEntity>>

    /**
     * Sorting on datetime(last_time) orders rows by parsed time, newest first, and LIMIT 3 returns
     * at most three rows.
     */
    @Query("SELECT * FROM golf_place_recent_searches ORDER BY datetime(last_time) DESC LIMIT 3")
    suspend fun listGolfRecentPlaces(): List<GolfPlaceRecentSearchesEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveGolfRecentPlace(place: GolfPlaceRecentSearchesEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveGolfRegularRecentPlace(place: GolfBottomSheetRecentSearchesEntity)

    @Delete
    suspend fun clearGolfRecentPlace(place: GolfPlaceRecentSearchesEntity)

    @Delete
    suspend fun clearGolfRegularRecentPlace(place: GolfBottomSheetRecentSearchesEntity)

    @Transaction
    @Query("DELETE FROM golf_bottom_sheet_recent_searches")
    suspend fun clearGolfRegularRecentPlaces()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveChangeLocationPopupConfig(config: GolfBottomSheetConfigEntity)

    @Query("DELETE FROM golf_config")
    suspend fun deleteStateGolfBottomSheetConfig()

    companion object {
        private const val STALE_TIME = 1000L * 60 * 60 * 24
    }
}
