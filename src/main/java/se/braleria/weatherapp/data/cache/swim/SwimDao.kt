/*
 * Room DAO for the swim cache, covering a place with its item rows, two recent-search lists and a
 * per-place bottom-sheet configuration. A place and its items are saved through
 * saveSwimPlaceAndItems, which runs its steps in one transaction. Both stale-row queries remove
 * rows whose last_updated is more than one day behind SQLite's current time.
 */
package se.braleria.weatherapp.data.cache.swim

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetRecentSearchesEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceItemEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceRecentSearchesEntity

@Dao
interface SwimDao {

    // Swim Place
    @Transaction @Query("SELECT * FROM swim_place LEFT JOIN swim_place_items ON swim_place.id = swim_place_items.place_id WHERE swim_place.id = :placeId") suspend fun getSwimPlace(
        placeId: String
    ): Map<SwimPlaceEntity, List<SwimPlaceItemEntity>>

    /**
     * With REPLACE, a place whose primary key already exists overwrites the stored row instead of
     * raising a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertEntity(entity: SwimPlaceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertItems(items: List<SwimPlaceItemEntity>)

    /**
     * Removes every item row for placeId but leaves the place row itself in place.
     */
    @Transaction @Query("DELETE FROM swim_place_items WHERE place_id = :placeId") suspend fun deleteGardaTor(
        placeId: String
    )

    /**
     * strftime('%s', 'now', '-1 day') gives the current time minus 86 400 seconds, counted in
     * seconds since the epoch.
     */
    @Query("DELETE FROM swim_place WHERE last_updated < strftime('%s', 'now', '-1 day')")
    suspend fun deleteStaleGardaTor()

    /**
     * Room runs the body as one transaction, so if any step fails, all four steps roll back.
     */
    @Transaction suspend fun saveSwimPlaceAndItems(
        cacheEntity: SwimPlaceEntity,
        itemsCacheEntity: List<SwimPlaceItemEntity>
    ) {
        this.insertEntity(cacheEntity)
        // Clearing the old items before inserting the new ones leaves the place with exactly
        // itemsCacheEntity, not a mix with an earlier save.
        this.deleteGardaTor(cacheEntity.id)
        // This runs after insertEntity, so the place just saved is kept only if its last_updated
        // is within the past day.
        this.deleteStaleGardaTor()
        this.insertItems(itemsCacheEntity)
    }

    // Swim Place Recent Search
    @Query("SELECT * FROM swim_place_recent_searches") suspend fun listSwimRecentPlaces(): List<SwimPlaceRecentSearchesEntity>

    @Delete(entity = SwimPlaceRecentSearchesEntity::class) suspend fun clearSwimRecentPlace(recentPlace: SwimPlaceRecentSearchesEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveSwimRecentPlace(recentPlace: SwimPlaceRecentSearchesEntity)

    // Swim Regular Items
    @Query("SELECT * FROM swim_bottom_sheet_configuration WHERE id = :placeId")
    suspend fun getChangeLocationPopupConfig(placeId: String): SwimBottomSheetConfigEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveChangeLocationPopupConfig(config: SwimBottomSheetConfigEntity)

    @Query("DELETE FROM swim_bottom_sheet_configuration WHERE last_updated < strftime('%s', 'now', '-1 day')")
    suspend fun deleteStaleSwimBottomSheetConfig()

    // Swim Bottom Sheet Recent Searches
    @Query("SELECT * FROM swim_bottom_sheet_recent_searches")
    fun observeSwimRegularRecentPlaces(): Flow<List<SwimBottomSheetRecentSearchesEntity>>

    companion object {
        // 1 day in millis
        private const val STALE_TIME = 86_400_000L
    }

    @Delete(entity = SwimBottomSheetRecentSearchesEntity::class)
    suspend fun clearSwimRegularRecentPlace(recentPlace: SwimBottomSheetRecentSearchesEntity)

    /**
     * Clears the entire bottom-sheet recent list, unlike clearSwimRegularRecentPlace, which
     * removes a single entry.
     */
    @Query("DELETE FROM swim_bottom_sheet_recent_searches") suspend fun clearSwimRegularRecentPlaces()

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveSwimRegularRecentPlace(
        recentPlace: SwimBottomSheetRecentSearchesEntity
    )
}
