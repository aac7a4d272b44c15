/*
 * Maps SwimDao onto five swim tables through Room's SQLite driver API. Each insert adapter binds
 * an entity's fields to numbered placeholders in column order. Each query reads rows back by
 * column index. Every call runs on a connection from performSuspending, whose flags mark it as a
 * read-only read or as a write in a transaction. Writes use INSERT OR REPLACE, so a row that
 * conflicts on a key replaces the stored one. Lists and keywords are stored as JSON text through
 * Converters, and dates as Long timestamps. Recent bottom-sheet searches are also exposed as a
 * flow.
 */
package se.braleria.weatherapp.data.cache.swim

import androidx.room.AmbiguousColumnResolver
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import java.util.Date
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.cache.converters.Converters
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetRecentSearchesEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceItemEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceRecentSearchesEntity

/*
 * Room implementation of SwimDao over the swim_* tables that KlartDatabase_Impl creates; written
 * after GolfDao_Impl, with SwimDaoImplClosure6/7 as its delete adapters.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class SwimDao_Impl(
  private val __db: RoomDatabase,
) : SwimDao {
  /**
   * One instance serves every read and write here; it is built in this class rather than supplied
   * by the database, which matches the empty getRequiredConverters.
   */
  private val __converters: Converters = Converters()

  /**
   * Placeholder n binds the n-th column of the INSERT list, so adding or moving a column means
   * changing the query and bind together.
   */
  private val __insertAdapterOfSwimPlaceEntity = object : EntityInsertAdapter<SwimPlaceEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `swim_places` (`id`,`created_at`,`sponsor_text`,`sponsor_logo`,`sponsor_url`,`sponsor_tracking`,`sponsor_brandmetrics_url`,`sponsor_from`,`sponsor_to`,`sponsor_tracking_name`,`footer_text`,`footer_notice_headings`,`footer_notice_bodies`,`ad_inventory_codes`,`ad_positions`,`ad_view_names`,`ad_keywords`,`heading_text`,`heading_subtext`,`heading_show_icon`,`heading_additional_text`,`search_box_placeholder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Nullable fields go through the OrNull helpers so that SQL NULL is stored; lists are turned
    // into JSON only when they are present.
    protected override fun bind(statement: SQLiteStatement, entity: SwimPlaceEntity) {
      statement.bindText(1, entity.id)
      // created_at is stored as NULL when toTimestamp gives null, and date() throws when it reads
      // such a row back.
      statement.bindLongOrNull(2, __converters.toTimestamp(entity.createdAt))
      statement.bindTextOrNull(3, entity.sponsorText)
      statement.bindTextOrNull(4, entity.sponsorLogoUrl)
      statement.bindTextOrNull(5, entity.sponsorLinkUrl)
      statement.bindTextOrNull(6, entity.sponsorImpressionUrls?.let { __converters.stringsToJson(it) })
      statement.bindTextOrNull(7, entity.sponsorBrandmetricsUrl)
      statement.bindTextOrNull(8, entity.sponsorFrom)
      statement.bindTextOrNull(9, entity.sponsorTo)
      statement.bindTextOrNull(10, entity.sponsorTrackingName)
      statement.bindTextOrNull(11, entity.footerText)
      statement.bindTextOrNull(12, entity.footerLegalNoticeHeadings?.let { __converters.stringsToJson(it) })
      statement.bindTextOrNull(13, entity.footerLegalNoticeBodies?.let { __converters.stringsToJson(it) })
      statement.bindTextOrNull(14, entity.adInventoryCodes?.let { __converters.stringsToJson(it) })
      statement.bindTextOrNull(15, entity.adPositions?.let { __converters.intsToJson(it) })
      statement.bindTextOrNull(16, entity.adViewNames?.let { __converters.stringsToJson(it) })
      statement.bindTextOrNull(17, entity.adKeywords?.let { __converters.listOfSwimAdKeywordToJson(it) })
      statement.bindTextOrNull(18, entity.headingText)
      statement.bindTextOrNull(19, entity.headingSubtext)
      // The optional Boolean becomes 1, 0 or NULL; getSwimPlace reads any non-zero value as true
      // and NULL as null.
      statement.bindLongOrNull(20, entity.headingShowLocationSharingIcon?.let { if (it) 1L else 0L })
      statement.bindTextOrNull(21, entity.headingAdditionalText)
      statement.bindTextOrNull(22, entity.searchBoxPlaceholder)
    }
  }

  /**
   * Every item field except created_at is bound as non-null, and position is widened from Int to
   * Long.
   */
  private val __insertAdapterOfSwimPlaceItemEntity = object : EntityInsertAdapter<SwimPlaceItemEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `swim_place_items` (`id`,`created_at`,`position`,`name`,`description`,`weather_symbol`,`weather_temperature`,`deep_link`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SwimPlaceItemEntity) {
      statement.bindText(1, entity.id)
      statement.bindLongOrNull(2, __converters.toTimestamp(entity.createdAt))
      statement.bindLong(3, entity.position.toLong())
      statement.bindText(4, entity.name)
      statement.bindText(5, entity.description)
      statement.bindText(6, entity.weatherSymbol)
      statement.bindText(7, entity.weatherTemperature)
      statement.bindText(8, entity.deepLink)
    }
  }

  private val __insertAdapterOfSwimPlaceRecentSearchesEntity = object : EntityInsertAdapter<SwimPlaceRecentSearchesEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `swim_place_recent_searches` (`name`,`subtext`,`created_at`,`link_url`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SwimPlaceRecentSearchesEntity) {
      statement.bindText(1, entity.name)
      statement.bindText(2, entity.subtext)
      statement.bindLongOrNull(3, __converters.toTimestamp(entity.createdAt))
      statement.bindText(4, entity.linkUrl)
    }
  }

  /**
   * The my-location coordinates may be absent, so they bind NULL through bindDoubleOrNull.
   */
  private val __insertAdapterOfSwimBottomSheetConfigEntity = object : EntityInsertAdapter<SwimBottomSheetConfigEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `swim_bottom_sheet_config` (`id`,`created_at`,`heading_text`,`search_box_placeholder`,`empty_list_message`,`location_failed_message`,`share_location_button`,`my_location_title`,`my_location_subtext`,`my_location_latitude`,`my_location_longitude`,`recently_searched_heading`,`recently_searched_clear_button`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SwimBottomSheetConfigEntity) {
      statement.bindText(1, entity.id)
      statement.bindLongOrNull(2, __converters.toTimestamp(entity.createdAt))
      statement.bindText(3, entity.headingText)
      statement.bindTextOrNull(4, entity.searchBoxPlaceholder)
      statement.bindTextOrNull(5, entity.emptyListMessage)
      statement.bindTextOrNull(6, entity.locationFailedMessage)
      statement.bindTextOrNull(7, entity.shareLocationButtonText)
      statement.bindTextOrNull(8, entity.myLocationTitle)
      statement.bindTextOrNull(9, entity.myLocationSubtext)
      statement.bindDoubleOrNull(10, entity.myLocationLatitude)
      statement.bindDoubleOrNull(11, entity.myLocationLongitude)
      statement.bindTextOrNull(12, entity.recentlySearchedHeading)
      statement.bindTextOrNull(13, entity.recentlySearchedClearButtonText)
    }
  }

  /**
   * Latitude and longitude are required doubles here and come first in the column list.
   */
  private val __insertAdapterOfSwimBottomSheetRecentSearchesEntity = object : EntityInsertAdapter<SwimBottomSheetRecentSearchesEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `swim_bottom_sheet_recent_searches` (`latitude`,`longitude`,`created_at`,`name`,`subtext`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SwimBottomSheetRecentSearchesEntity) {
      statement.bindDouble(1, entity.latitude)
      statement.bindDouble(2, entity.longitude)
      statement.bindLongOrNull(3, __converters.toTimestamp(entity.createdAt))
      statement.bindText(4, entity.name)
      statement.bindText(5, entity.subtext)
    }
  }

  private val __deleteAdapterOfSwimPlaceRecentSearchesEntity:
      EntityDeleteOrUpdateAdapter<SwimPlaceRecentSearchesEntity> = SwimDaoImplClosure6()

  private val __deleteAdapterOfSwimBottomSheetRecentSearchesEntity:
      EntityDeleteOrUpdateAdapter<SwimBottomSheetRecentSearchesEntity> = SwimDaoImplClosure7()

  /**
   * Reads one place with its items through a LEFT JOIN, so a place without items still gives one
   * row whose item columns are all NULL. Rows come in item position order.
   */
  public override suspend fun getSwimPlace(placeId: String): Map<SwimPlaceEntity, List<SwimPlaceItemEntity>> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM swim_places sp LEFT JOIN swim_place_items spi ON sp.id = spi.id WHERE sp.id = ? ORDER BY spi.position ASC")
    try {
      _stmt.bindText(1, placeId)
      // Both tables have id and created_at, so a plain lookup by name would be ambiguous. The
      // resolver returns, for each entity, the column indices in the order of its name list, so
      // _p[k] and _i[k] follow the two lists.
      val _c: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmt.getColumnNames(), arrayOf(arrayOf("id", "created_at", "sponsor_text", "sponsor_logo", "sponsor_url", "sponsor_tracking", "sponsor_brandmetrics_url", "sponsor_from", "sponsor_to", "sponsor_tracking_name", "footer_text", "footer_notice_headings", "footer_notice_bodies", "ad_inventory_codes", "ad_positions", "ad_view_names", "ad_keywords", "heading_text", "heading_subtext", "heading_show_icon", "heading_additional_text", "search_box_placeholder"), arrayOf("id", "created_at", "position", "name", "description", "weather_symbol", "weather_temperature", "deep_link")))
      val _p = _c[0]
      val _i = _c[1]
      val _result: MutableMap<SwimPlaceEntity, MutableList<SwimPlaceItemEntity>> = mutableMapOf()
      // Every row builds a new place key, and getOrPut groups the rows under one map entry through
      // the key's equals and hashCode.
      while (_stmt.step()) {
        val _key = SwimPlaceEntity(
            _stmt.getText(_p[0]), _stmt.date(_p[1]),
            _stmt.textOrNull(_p[2]), _stmt.textOrNull(_p[3]), _stmt.textOrNull(_p[4]),
            _stmt.textOrNull(_p[5])?.let { __converters.jsonToStrings(it) },
            _stmt.textOrNull(_p[6]), _stmt.textOrNull(_p[7]), _stmt.textOrNull(_p[8]), _stmt.textOrNull(_p[9]),
            _stmt.textOrNull(_p[10]),
            _stmt.textOrNull(_p[11])?.let { __converters.jsonToStrings(it) },
            _stmt.textOrNull(_p[12])?.let { __converters.jsonToStrings(it) },
            _stmt.textOrNull(_p[13])?.let { __converters.jsonToStrings(it) },
            _stmt.textOrNull(_p[14])?.let { __converters.jsonToInts(it) },
            _stmt.textOrNull(_p[15])?.let { __converters.jsonToStrings(it) },
            __converters.jsonToListOfSwimAdKeyword(_stmt.textOrNull(_p[16])),
            _stmt.textOrNull(_p[17]), _stmt.textOrNull(_p[18]),
            if (_stmt.isNull(_p[19])) null else _stmt.getLong(_p[19]) != 0L,
            _stmt.textOrNull(_p[20]), _stmt.textOrNull(_p[21]))
        val _items = _result.getOrPut(_key) { mutableListOf() }
        // A row counts as an item if any item column is non-NULL. An unmatched place adds nothing,
        // so a place with no items comes back as {place=[]}.
        if (_i.any { !_stmt.isNull(it) }) {
          _items.add(SwimPlaceItemEntity(_stmt.getText(_i[0]), _stmt.date(_i[1]), _stmt.getLong(_i[2]).toInt(), _stmt.getText(_i[3]), _stmt.getText(_i[4]), _stmt.getText(_i[5]), _stmt.getText(_i[6]), _stmt.getText(_i[7])))
        }
      }
      // The map is empty when no place has the given id.
      _result
    } finally {
      // Closed in finally, so the statement is released even when a read throws.
      _stmt.close()
    }
  }

  /**
   * Each insert runs as its own write transaction; insertItems writes the whole list in one.
   */
  public override suspend fun insertEntity(entity: SwimPlaceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSwimPlaceEntity.insert(_connection, entity)
  }

  public override suspend fun insertItems(items: List<SwimPlaceItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSwimPlaceItemEntity.insert(_connection, items)
  }

  /**
   * Deletes only the rows of swim_place_items whose id matches; the swim_places row stays.
   */
  public override suspend fun deleteGardaTor(placeId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM swim_place_items WHERE id = ?")
    try {
      _stmt.bindText(1, placeId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes items older than a day. SQLite's current time in seconds is multiplied by 1000 to give
   * milliseconds, and 86,400,000 ms (24 hours) is subtracted. Example: at 1,000,000,000 s the
   * cut-off is 999,913,600,000 ms. Rows with a NULL created_at fail the comparison and are kept.
   */
  public override suspend fun deleteStaleGardaTor(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM swim_place_items WHERE created_at < (strftime('%s', 'now') * 1000 - ?)")
    try {
      _stmt.bindLong(1, 86_400_000L)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the interface's default body in one transaction, so its writes commit together or roll
   * back together when it throws.
   */
  public override suspend fun saveSwimPlaceAndItems(cacheEntity: SwimPlaceEntity, itemsCacheEntity: List<SwimPlaceItemEntity>): Unit = performInTransactionSuspending(__db) {
    super.saveSwimPlaceAndItems(cacheEntity, itemsCacheEntity)
  }

  /**
   * Newest first by created_at.
   */
  public override suspend fun listSwimRecentPlaces(): List<SwimPlaceRecentSearchesEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM swim_place_recent_searches ORDER BY created_at DESC")
    try {
      // Columns are looked up by name once, before stepping; a missing column throws.
      val _name = getColumnIndexOrThrow(_stmt, "name")
      val _subtext = getColumnIndexOrThrow(_stmt, "subtext")
      val _createdAt = getColumnIndexOrThrow(_stmt, "created_at")
      val _linkUrl = getColumnIndexOrThrow(_stmt, "link_url")
      val _result: MutableList<SwimPlaceRecentSearchesEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(SwimPlaceRecentSearchesEntity(_stmt.getText(_name), _stmt.getText(_subtext), _stmt.date(_createdAt), _stmt.getText(_linkUrl)))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun clearSwimRecentPlace(recentPlace: SwimPlaceRecentSearchesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSwimPlaceRecentSearchesEntity.handle(_connection, recentPlace)
  }

  public override suspend fun saveSwimRecentPlace(recentPlace: SwimPlaceRecentSearchesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSwimPlaceRecentSearchesEntity.insert(_connection, recentPlace)
  }

  /**
   * LIMIT 1 with a single step gives the first matching row, or null when none matches.
   */
  public override suspend fun getChangeLocationPopupConfig(placeId: String): SwimBottomSheetConfigEntity? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM swim_bottom_sheet_config WHERE id = ? LIMIT 1")
    try {
      _stmt.bindText(1, placeId)
      // The indices follow the order of the names, so _c[k] feeds the k-th constructor argument.
      val _c = arrayOf("id", "created_at", "heading_text", "search_box_placeholder", "empty_list_message", "location_failed_message", "share_location_button", "my_location_title", "my_location_subtext", "my_location_latitude", "my_location_longitude", "recently_searched_heading", "recently_searched_clear_button").map { getColumnIndexOrThrow(_stmt, it) }
      if (_stmt.step()) {
        // The coordinates are checked with isNull first because getDouble on a NULL column reads
        // 0.0, which would pass as a real position.
        SwimBottomSheetConfigEntity(_stmt.getText(_c[0]), _stmt.date(_c[1]), _stmt.getText(_c[2]), _stmt.textOrNull(_c[3]), _stmt.textOrNull(_c[4]), _stmt.textOrNull(_c[5]), _stmt.textOrNull(_c[6]), _stmt.textOrNull(_c[7]), _stmt.textOrNull(_c[8]), if (_stmt.isNull(_c[9])) null else _stmt.getDouble(_c[9]), if (_stmt.isNull(_c[10])) null else _stmt.getDouble(_c[10]), _stmt.textOrNull(_c[11]), _stmt.textOrNull(_c[12]))
      } else {
        null
      }
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun saveChangeLocationPopupConfig(config: SwimBottomSheetConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSwimBottomSheetConfigEntity.insert(_connection, config)
  }

  /**
   * Uses the same one-day cut-off as deleteStaleGardaTor, here for popup configs.
   */
  public override suspend fun deleteStaleSwimBottomSheetConfig(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM swim_bottom_sheet_config WHERE created_at < (strftime('%s', 'now') * 1000 - ?)")
    try {
      _stmt.bindLong(1, 86_400_000L)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * createFlow runs the query again and emits a new list whenever
   * swim_bottom_sheet_recent_searches is written; false means the read is not wrapped in a
   * transaction.
   */
  public override fun observeSwimRegularRecentPlaces(): Flow<List<SwimBottomSheetRecentSearchesEntity>> =
      createFlow(__db, false, arrayOf("swim_bottom_sheet_recent_searches")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM swim_bottom_sheet_recent_searches ORDER BY created_at DESC")
    try {
      val _latitude = getColumnIndexOrThrow(_stmt, "latitude")
      val _longitude = getColumnIndexOrThrow(_stmt, "longitude")
      val _createdAt = getColumnIndexOrThrow(_stmt, "created_at")
      val _name = getColumnIndexOrThrow(_stmt, "name")
      val _subtext = getColumnIndexOrThrow(_stmt, "subtext")
      val _result: MutableList<SwimBottomSheetRecentSearchesEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(SwimBottomSheetRecentSearchesEntity(_stmt.getDouble(_latitude), _stmt.getDouble(_longitude), _stmt.date(_createdAt), _stmt.getText(_name), _stmt.getText(_subtext)))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the one entry given; clearSwimRegularRecentPlaces removes them all.
   */
  public override suspend fun clearSwimRegularRecentPlace(recentPlace: SwimBottomSheetRecentSearchesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSwimBottomSheetRecentSearchesEntity.handle(_connection, recentPlace)
  }

  /**
   * Empties the table, so a collector of observeSwimRegularRecentPlaces receives an empty list.
   */
  public override suspend fun clearSwimRegularRecentPlaces(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM swim_bottom_sheet_recent_searches")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Saving a search that conflicts on a key replaces the stored row, so it moves up the recent
   * list when its created_at is newer.
   */
  public override suspend fun saveSwimRegularRecentPlace(recentPlace: SwimBottomSheetRecentSearchesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSwimBottomSheetRecentSearchesEntity.insert(_connection, recentPlace)
  }

  /**
   * These helpers bind SQL NULL for a null value, so the call sites above need no branch of their
   * own.
   */
  private fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) =
      if (value == null) bindNull(index) else bindText(index, value)

  private fun SQLiteStatement.bindLongOrNull(index: Int, value: Long?) =
      if (value == null) bindNull(index) else bindLong(index, value)

  private fun SQLiteStatement.bindDoubleOrNull(index: Int, value: Double?) =
      if (value == null) bindNull(index) else bindDouble(index, value)

  /**
   * Reads a nullable text column as a Kotlin null.
   */
  private fun SQLiteStatement.textOrNull(index: Int): String? = if (isNull(index)) null else getText(index)

  /**
   * Throws when created_at is NULL or converts to null, so every entity read here needs a stored
   * time.
   */
  private fun SQLiteStatement.date(index: Int): Date =
      __converters.toDate(if (isNull(index)) null else getLong(index))
          ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
