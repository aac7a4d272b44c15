/*
 * Implements GolfDao against a Room database, turning golf entities into rows of six tables and
 * back. Most write methods run a single insert adapter, delete adapter or prepared SQL statement
 * on a connection from performSuspending, which is told the work is not read-only and should run
 * in a transaction. Reads ask for a read-only connection without a transaction. The two observe
 * methods wrap their query in createFlow so it runs again when its table changes. Nullable fields
 * are bound as SQL NULL, dates pass through the shared Converters timestamp helpers in both
 * directions, and list and details values are turned into text by the same instance.
 */
package se.braleria.weatherapp.data.cache.golf

import androidx.room.AmbiguousColumnResolver
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.cache.converters.Converters
import se.braleria.weatherapp.data.network.golf.GolfAdKeywords
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetRecentSearchesEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsDataEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceItemEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceRecentSearchesEntity
import java.util.Date
import kotlin.reflect.KClass

/**
 * Takes the RoomDatabase it works on and builds every insert and delete adapter once in init, so
 * each call reuses the same SQL text and binding code. Read methods rebuild entities column by
 * column. They throw IllegalStateException through error() when a non-null field such as
 * created_at comes back NULL or converts to null, instead of skipping the row.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class GolfDao_Impl(
  __db: RoomDatabase,
) : GolfDao {
  /**
   * Connection source for every method. performSuspending and createFlow take it to get a
   * connection and to track table changes.
   */
  private val __db: RoomDatabase

  /**
   * One Converters shared by all adapters and queries. toTimestamp and toDate map Date to the Long
   * kept in created_at columns, and the other helpers turn list and details values into text
   * columns and back.
   */
  private val __converters: Converters = Converters()

  /**
   * Each insert adapter pairs an INSERT OR REPLACE statement with a bind that fills its ? slots,
   * counting from 1, in the column order written in that statement.
   */
  private val __insertAdapterOfGolfPlaceEntity: EntityInsertAdapter<GolfPlaceEntity>

  private val __insertAdapterOfGolfPlaceItemEntity: EntityInsertAdapter<GolfPlaceItemEntity>

  private val __insertAdapterOfGolfPlaceRecentSearchesEntity:
      EntityInsertAdapter<GolfPlaceRecentSearchesEntity>

  private val __insertAdapterOfGolfBottomSheetConfigEntity:
      EntityInsertAdapter<GolfBottomSheetConfigEntity>

  private val __insertAdapterOfGolfBottomSheetRecentSearchesEntity:
      EntityInsertAdapter<GolfBottomSheetRecentSearchesEntity>

  private val __insertAdapterOfGolfPlaceDetailsEntity: EntityInsertAdapter<GolfPlaceDetailsEntity>

  /**
   * Used by clearGolfRecentPlace and clearGolfRegularRecentPlace, which pass a single entity to
   * handle(). The row matching is done inside these adapters, not by SQL written in this class.
   */
  private val __deleteAdapterOfGolfPlaceRecentSearchesEntity:
      EntityDeleteOrUpdateAdapter<GolfPlaceRecentSearchesEntity>

  private val __deleteAdapterOfGolfBottomSheetRecentSearchesEntity:
      EntityDeleteOrUpdateAdapter<GolfBottomSheetRecentSearchesEntity>
  init {
    // The constructor parameter shadows the field of the same name, which is why the assignment
    // needs this. and why NAME_SHADOWING is suppressed on the class.
    this.__db = __db
    this.__insertAdapterOfGolfPlaceEntity = object : EntityInsertAdapter<GolfPlaceEntity>() {
      // The column list and placeholder count must stay in step with bind below: 22 columns and 22
      // placeholders, bound as 1 to 22 in the same order. OR REPLACE removes a row that clashes on
      // a key or unique constraint and writes this one in its place, so saving a place again
      // overwrites the stored one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `golf_places` (`id`,`created_at`,`sponsor_text`,`sponsor_logo`,`sponsor_url`,`sponsor_tracking`,`sponsor_brandmetrics_url`,`sponsor_from`,`sponsor_to`,`sponsor_tracking_name`,`footer_text`,`footer_notice_headings`,`footer_notice_bodies`,`ad_inventory_codes`,`ad_positions`,`ad_view_names`,`ad_keywords`,`heading_text`,`heading_subtext`,`heading_show_icon`,`heading_additional_text`,`search_box_placeholder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GolfPlaceEntity) {
        // id is non-null and goes into slot 1. getGolfPlace filters and joins on this value.
        statement.bindText(1, entity.id)
        // A null from toTimestamp is stored as NULL. Every read path rejects that with error(), so
        // a Date that converts to null cannot be read back.
        val _tmp: Long? = __converters.toTimestamp(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        val _tmpSponsorText: String? = entity.sponsorText
        if (_tmpSponsorText == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSponsorText)
        }
        val _tmpSponsorLogoUrl: String? = entity.sponsorLogoUrl
        if (_tmpSponsorLogoUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSponsorLogoUrl)
        }
        val _tmpSponsorLinkUrl: String? = entity.sponsorLinkUrl
        if (_tmpSponsorLinkUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpSponsorLinkUrl)
        }
        val _tmpSponsorImpressionUrls: List<String>? = entity.sponsorImpressionUrls
        // List columns are converted only when the list is non-null. A null list is stored as SQL
        // NULL without reaching the converter, and getGolfPlace gives back null for it.
        val _tmp_1: String? = if (_tmpSponsorImpressionUrls == null) null else __converters.stringsToJson(_tmpSponsorImpressionUrls)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_1)
        }
        val _tmpSponsorBrandmetricsUrl: String? = entity.sponsorBrandmetricsUrl
        if (_tmpSponsorBrandmetricsUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSponsorBrandmetricsUrl)
        }
        val _tmpSponsorFrom: String? = entity.sponsorFrom
        if (_tmpSponsorFrom == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSponsorFrom)
        }
        val _tmpSponsorTo: String? = entity.sponsorTo
        if (_tmpSponsorTo == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSponsorTo)
        }
        val _tmpSponsorTrackingName: String? = entity.sponsorTrackingName
        if (_tmpSponsorTrackingName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpSponsorTrackingName)
        }
        val _tmpFooterText: String? = entity.footerText
        if (_tmpFooterText == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpFooterText)
        }
        val _tmpFooterLegalNoticeHeadings: List<String>? = entity.footerLegalNoticeHeadings
        val _tmp_2: String? = if (_tmpFooterLegalNoticeHeadings == null) null else __converters.stringsToJson(_tmpFooterLegalNoticeHeadings)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
        val _tmpFooterLegalNoticeBodies: List<String>? = entity.footerLegalNoticeBodies
        val _tmp_3: String? = if (_tmpFooterLegalNoticeBodies == null) null else __converters.stringsToJson(_tmpFooterLegalNoticeBodies)
        if (_tmp_3 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_3)
        }
        val _tmpAdInventoryCodes: List<String>? = entity.adInventoryCodes
        val _tmp_4: String? = if (_tmpAdInventoryCodes == null) null else __converters.stringsToJson(_tmpAdInventoryCodes)
        if (_tmp_4 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_4)
        }
        val _tmpAdPositions: List<Int>? = entity.adPositions
        // adPositions is the only Int list and uses intsToJson. The other list columns use
        // stringsToJson, or listOfGolfAdKeywordToJson for adKeywords.
        val _tmp_5: String? = if (_tmpAdPositions == null) null else __converters.intsToJson(_tmpAdPositions)
        if (_tmp_5 == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmp_5)
        }
        val _tmpAdViewNames: List<String>? = entity.adViewNames
        val _tmp_6: String? = if (_tmpAdViewNames == null) null else __converters.stringsToJson(_tmpAdViewNames)
        if (_tmp_6 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmp_6)
        }
        val _tmpAdKeywords: List<GolfAdKeywords>? = entity.adKeywords
        // A null adKeywords is stored as NULL here. getGolfPlace still runs that column through
        // jsonToListOfGolfAdKeyword even when it is NULL, so the read side decides what a stored
        // NULL becomes.
        val _tmp_7: String? = if (_tmpAdKeywords == null) null else __converters.listOfGolfAdKeywordToJson(_tmpAdKeywords)
        if (_tmp_7 == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmp_7)
        }
        val _tmpHeadingText: String? = entity.headingText
        if (_tmpHeadingText == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpHeadingText)
        }
        val _tmpHeadingSubtext: String? = entity.headingSubtext
        if (_tmpHeadingSubtext == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpHeadingSubtext)
        }
        val _tmpHeadingShowLocationSharingIcon: Boolean? = entity.headingShowLocationSharingIcon
        // Boolean? becomes 1, 0 or NULL. getGolfPlace reads any non-zero value as true, so 1 gives
        // true, 0 gives false and NULL gives null.
        val _tmp_8: Int? = if (_tmpHeadingShowLocationSharingIcon == null) null else if (_tmpHeadingShowLocationSharingIcon) 1 else 0
        if (_tmp_8 == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmp_8.toLong())
        }
        val _tmpHeadingAdditionalText: String? = entity.headingAdditionalText
        if (_tmpHeadingAdditionalText == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpHeadingAdditionalText)
        }
        val _tmpSearchBoxPlaceholder: String? = entity.searchBoxPlaceholder
        if (_tmpSearchBoxPlaceholder == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpSearchBoxPlaceholder)
        }
      }
    }
    this.__insertAdapterOfGolfPlaceItemEntity = object : EntityInsertAdapter<GolfPlaceItemEntity>() {
      // Items carry an id column that getGolfPlace joins to the place id and that deleteGolfItems
      // deletes by. The six fields after created_at are non-null in the entity and are bound
      // without null checks.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `golf_place_items` (`id`,`created_at`,`position`,`name`,`description`,`weather_symbol`,`weather_temperature`,`deep_link`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GolfPlaceItemEntity) {
        statement.bindText(1, entity.id)
        val _tmp: Long? = __converters.toTimestamp(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        // position is widened to Long for binding and narrowed back with toInt() on read.
        statement.bindLong(3, entity.position.toLong())
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.description)
        statement.bindText(6, entity.weatherSymbol)
        statement.bindText(7, entity.weatherTemperature)
        statement.bindText(8, entity.deepLink)
      }
    }
    this.__insertAdapterOfGolfPlaceRecentSearchesEntity = object : EntityInsertAdapter<GolfPlaceRecentSearchesEntity>() {
      // This statement has no id column, so which earlier row OR REPLACE overwrites is decided by
      // the table's own key constraints.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `golf_place_recent_searches` (`name`,`subtext`,`created_at`,`link_url`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GolfPlaceRecentSearchesEntity) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.subtext)
        val _tmp: Long? = __converters.toTimestamp(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindText(4, entity.linkUrl)
      }
    }
    this.__insertAdapterOfGolfBottomSheetConfigEntity = object : EntityInsertAdapter<GolfBottomSheetConfigEntity>() {
      // 13 columns are bound as 1 to 13. Apart from id, heading_text is the only text field bound
      // without a null check, because the entity declares it non-null.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `golf_bottom_sheet_config` (`id`,`created_at`,`heading_text`,`search_box_placeholder`,`empty_list_message`,`location_failed_message`,`share_location_button`,`my_location_title`,`my_location_subtext`,`my_location_latitude`,`my_location_longitude`,`recently_searched_heading`,`recently_searched_clear_button`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GolfBottomSheetConfigEntity) {
        statement.bindText(1, entity.id)
        val _tmp: Long? = __converters.toTimestamp(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        statement.bindText(3, entity.headingText)
        val _tmpSearchBoxPlaceholder: String? = entity.searchBoxPlaceholder
        if (_tmpSearchBoxPlaceholder == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSearchBoxPlaceholder)
        }
        val _tmpEmptyListMessage: String? = entity.emptyListMessage
        if (_tmpEmptyListMessage == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEmptyListMessage)
        }
        val _tmpLocationFailedMessage: String? = entity.locationFailedMessage
        if (_tmpLocationFailedMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLocationFailedMessage)
        }
        val _tmpShareLocationButtonText: String? = entity.shareLocationButtonText
        if (_tmpShareLocationButtonText == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpShareLocationButtonText)
        }
        val _tmpMyLocationTitle: String? = entity.myLocationTitle
        if (_tmpMyLocationTitle == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMyLocationTitle)
        }
        val _tmpMyLocationSubtext: String? = entity.myLocationSubtext
        if (_tmpMyLocationSubtext == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMyLocationSubtext)
        }
        val _tmpMyLocationLatitude: Double? = entity.myLocationLatitude
        // Latitude and longitude are checked separately, so one can be stored as NULL while the
        // other holds a value. getChangeLocationPopupConfig reads each one back on its own in the
        // same way.
        if (_tmpMyLocationLatitude == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _tmpMyLocationLatitude)
        }
        val _tmpMyLocationLongitude: Double? = entity.myLocationLongitude
        if (_tmpMyLocationLongitude == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpMyLocationLongitude)
        }
        val _tmpRecentlySearchedHeading: String? = entity.recentlySearchedHeading
        if (_tmpRecentlySearchedHeading == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpRecentlySearchedHeading)
        }
        val _tmpRecentlySearchedClearButtonText: String? = entity.recentlySearchedClearButtonText
        if (_tmpRecentlySearchedClearButtonText == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpRecentlySearchedClearButtonText)
        }
      }
    }
    this.__insertAdapterOfGolfBottomSheetRecentSearchesEntity = object : EntityInsertAdapter<GolfBottomSheetRecentSearchesEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `golf_bottom_sheet_recent_searches` (`latitude`,`longitude`,`created_at`,`name`,`subtext`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GolfBottomSheetRecentSearchesEntity) {
        // Here latitude and longitude are non-null Doubles and come first in the column list.
        // created_at is the third slot.
        statement.bindDouble(1, entity.latitude)
        statement.bindDouble(2, entity.longitude)
        val _tmp: Long? = __converters.toTimestamp(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.subtext)
      }
    }
    this.__insertAdapterOfGolfPlaceDetailsEntity = object : EntityInsertAdapter<GolfPlaceDetailsEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `golf_place_details` (`id`,`created_at`,`data`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GolfPlaceDetailsEntity) {
        statement.bindText(1, entity.id)
        val _tmp: Long? = __converters.toTimestamp(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        // The whole details payload is one non-null text column. observeGolfPlaceDetails converts
        // it back and throws if that conversion gives null.
        statement.bindText(3, __converters.golfPlaceDetailsDataEntityToJson(entity.data))
      }
    }
    // Unlike the insert adapters, these are separate classes rather than inline objects. Nothing
    // in this class shows which columns they match on.
    this.__deleteAdapterOfGolfPlaceRecentSearchesEntity = GolfDaoImplClosure7()
    this.__deleteAdapterOfGolfBottomSheetRecentSearchesEntity = GolfDaoImplClosure8()
  }

  /**
   * The arguments to performSuspending are the database, read-only = false and in-transaction =
   * true. The insert therefore runs in its own write transaction, and the caller suspends until it
   * finishes.
   */
  public override suspend fun insertEntity(golfEntity: GolfPlaceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGolfPlaceEntity.insert(_connection, golfEntity)
  }

  /**
   * The whole list goes to the adapter in one call inside one transaction. If an exception is
   * thrown, the transaction rolls back and none of the batch is kept. An empty list writes
   * nothing.
   */
  public override suspend fun insertItems(items: List<GolfPlaceItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGolfPlaceItemEntity.insert(_connection, items)
  }

  /**
   * Runs the default body declared in the GolfDao interface inside one transaction opened by
   * performInTransactionSuspending. Its writes commit together, or roll back together if that body
   * throws.
   */
  public override suspend fun saveGolfPlaceAndItems(golfEntity: GolfPlaceEntity, items: List<GolfPlaceItemEntity>): Unit = performInTransactionSuspending(__db) { super.saveGolfPlaceAndItems(golfEntity, items) }

  /**
   * Writes one recent search. listGolfRecentPlaces returns these newest created_at first.
   */
  public override suspend fun saveGolfRecentPlace(recentPlace: GolfPlaceRecentSearchesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGolfPlaceRecentSearchesEntity.insert(_connection, recentPlace)
  }

  /**
   * Stores the config that getChangeLocationPopupConfig reads back.
   * deleteStateGolfBottomSheetConfig removes it once its created_at is more than 86,400,000 behind
   * the current time in milliseconds.
   */
  public override suspend fun saveChangeLocationPopupConfig(popupConfig: GolfBottomSheetConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGolfBottomSheetConfigEntity.insert(_connection, popupConfig)
  }

  /**
   * observeGolfRegularRecentPlaces watches this table, so each insert here makes its open flows
   * run their query again.
   */
  public override suspend fun saveGolfRegularRecentPlace(recentPlace: GolfBottomSheetRecentSearchesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGolfBottomSheetRecentSearchesEntity.insert(_connection, recentPlace)
  }

  /**
   * Writes to golf_place_details, the table observeGolfPlaceDetails watches, so open flows for any
   * id re-query after this call.
   */
  public override suspend fun saveGolfPlaceDetails(golfPlaceDetailsEntity: GolfPlaceDetailsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGolfPlaceDetailsEntity.insert(_connection, golfPlaceDetailsEntity)
  }

  /**
   * The delete adapter decides which row matches this entity. A search with no matching row
   * deletes nothing.
   */
  public override suspend fun clearGolfRecentPlace(recentPlace: GolfPlaceRecentSearchesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfGolfPlaceRecentSearchesEntity.handle(_connection, recentPlace)
  }

  public override suspend fun clearGolfRegularRecentPlace(recentPlace: GolfBottomSheetRecentSearchesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfGolfBottomSheetRecentSearchesEntity.handle(_connection, recentPlace)
  }

  public override suspend fun deleteGolfItems(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM golf_place_items WHERE id = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // step() runs the DELETE once. The finally block closes the statement even if binding or
      // stepping throws.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteStaleGolfItems(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM golf_place_items WHERE created_at < (strftime('%s', 'now') * 1000 - 24 * 60 * 60 * 1000)")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteStateGolfDetailsItems(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM golf_place_details WHERE created_at < (strftime('%s', 'now') * 1000 - 86400000)")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteStateGolfBottomSheetConfig(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM golf_bottom_sheet_config WHERE created_at < (strftime('%s', 'now') * 1000 - 86400000)")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun clearGolfRegularRecentPlaces(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM golf_bottom_sheet_recent_searches")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Read-only with no transaction. The LEFT JOIN gives one row per item of the place, or one row
   * with NULL item columns when the place has none. ORDER BY gpi.position keeps each item list in
   * position order. An unknown id matches no place row and yields an empty map.
   */
  public override suspend fun getGolfPlace(id: String): Map<GolfPlaceEntity, List<GolfPlaceItemEntity>> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM golf_places gp LEFT JOIN golf_place_items gpi ON gp.id = gpi.id WHERE gp.id = ? ORDER BY gpi.position ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // Both tables have id and created_at, so a lookup by name would be ambiguous. The resolver
      // takes the statement's column names and returns, for each table, indexes in the order
      // listed here. That makes [0][k] the k-th place column and [1][k] the k-th item column.
      val _columnIndexOfAllTables: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmt.getColumnNames(), arrayOf(arrayOf("id", "created_at", "sponsor_text", "sponsor_logo", "sponsor_url", "sponsor_tracking", "sponsor_brandmetrics_url", "sponsor_from", "sponsor_to", "sponsor_tracking_name", "footer_text", "footer_notice_headings", "footer_notice_bodies", "ad_inventory_codes", "ad_positions", "ad_view_names", "ad_keywords", "heading_text", "heading_subtext", "heading_show_icon", "heading_additional_text", "search_box_placeholder"), arrayOf("id", "created_at", "position", "name", "description", "weather_symbol", "weather_temperature", "deep_link")))
      // Place entities are the map keys, so rows whose rebuilt place is an equal key share one
      // item list.
      val _result: MutableMap<GolfPlaceEntity, MutableList<GolfPlaceItemEntity>> = mutableMapOf<GolfPlaceEntity, MutableList<GolfPlaceItemEntity>>()
      while (_stmt.step()) {
        val _tmpKey: GolfPlaceEntity
        val _tmpId: String
        // Read with getText and no NULL check. The WHERE on gp.id means every returned row has it
        // set.
        _tmpId = _stmt.getText(_columnIndexOfAllTables[0][0])
        val _tmpCreatedAt: Date
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfAllTables[0][1])) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfAllTables[0][1])
        }
        // A NULL created_at, or one that toDate turns into null, stops the whole read with
        // IllegalStateException.
        val _tmp_1: Date? = __converters.toDate(_tmp)
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpCreatedAt = _tmp_1
        }
        val _tmpSponsorText: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][2])) {
          _tmpSponsorText = null
        } else {
          _tmpSponsorText = _stmt.getText(_columnIndexOfAllTables[0][2])
        }
        val _tmpSponsorLogoUrl: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][3])) {
          _tmpSponsorLogoUrl = null
        } else {
          _tmpSponsorLogoUrl = _stmt.getText(_columnIndexOfAllTables[0][3])
        }
        val _tmpSponsorLinkUrl: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][4])) {
          _tmpSponsorLinkUrl = null
        } else {
          _tmpSponsorLinkUrl = _stmt.getText(_columnIndexOfAllTables[0][4])
        }
        val _tmpSponsorImpressionUrls: List<String>?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][5])) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfAllTables[0][5])
        }
        _tmpSponsorImpressionUrls = if (_tmp_2 == null) null else __converters.jsonToStrings(_tmp_2)
        val _tmpSponsorBrandmetricsUrl: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][6])) {
          _tmpSponsorBrandmetricsUrl = null
        } else {
          _tmpSponsorBrandmetricsUrl = _stmt.getText(_columnIndexOfAllTables[0][6])
        }
        val _tmpSponsorFrom: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][7])) {
          _tmpSponsorFrom = null
        } else {
          _tmpSponsorFrom = _stmt.getText(_columnIndexOfAllTables[0][7])
        }
        val _tmpSponsorTo: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][8])) {
          _tmpSponsorTo = null
        } else {
          _tmpSponsorTo = _stmt.getText(_columnIndexOfAllTables[0][8])
        }
        val _tmpSponsorTrackingName: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][9])) {
          _tmpSponsorTrackingName = null
        } else {
          _tmpSponsorTrackingName = _stmt.getText(_columnIndexOfAllTables[0][9])
        }
        val _tmpFooterText: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][10])) {
          _tmpFooterText = null
        } else {
          _tmpFooterText = _stmt.getText(_columnIndexOfAllTables[0][10])
        }
        val _tmpFooterLegalNoticeHeadings: List<String>?
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][11])) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfAllTables[0][11])
        }
        _tmpFooterLegalNoticeHeadings = if (_tmp_3 == null) null else __converters.jsonToStrings(_tmp_3)
        val _tmpFooterLegalNoticeBodies: List<String>?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][12])) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfAllTables[0][12])
        }
        _tmpFooterLegalNoticeBodies = if (_tmp_4 == null) null else __converters.jsonToStrings(_tmp_4)
        val _tmpAdInventoryCodes: List<String>?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][13])) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfAllTables[0][13])
        }
        _tmpAdInventoryCodes = if (_tmp_5 == null) null else __converters.jsonToStrings(_tmp_5)
        val _tmpAdPositions: List<Int>?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][14])) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfAllTables[0][14])
        }
        _tmpAdPositions = if (_tmp_6 == null) null else __converters.jsonToInts(_tmp_6)
        val _tmpAdViewNames: List<String>?
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][15])) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfAllTables[0][15])
        }
        _tmpAdViewNames = if (_tmp_7 == null) null else __converters.jsonToStrings(_tmp_7)
        val _tmpAdKeywords: List<GolfAdKeywords>
        val _tmp_8: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][16])) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfAllTables[0][16])
        }
        // Unlike the other list columns, this one always goes through the converter, NULL
        // included, because the entity field is non-null.
        _tmpAdKeywords = __converters.jsonToListOfGolfAdKeyword(_tmp_8)
        val _tmpHeadingText: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][17])) {
          _tmpHeadingText = null
        } else {
          _tmpHeadingText = _stmt.getText(_columnIndexOfAllTables[0][17])
        }
        val _tmpHeadingSubtext: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][18])) {
          _tmpHeadingSubtext = null
        } else {
          _tmpHeadingSubtext = _stmt.getText(_columnIndexOfAllTables[0][18])
        }
        val _tmpHeadingShowLocationSharingIcon: Boolean?
        val _tmp_9: Int?
        if (_stmt.isNull(_columnIndexOfAllTables[0][19])) {
          _tmp_9 = null
        } else {
          _tmp_9 = _stmt.getLong(_columnIndexOfAllTables[0][19]).toInt()
        }
        // Any non-zero stored value maps to true, 0 maps to false, and NULL stays null.
        _tmpHeadingShowLocationSharingIcon = _tmp_9?.let { it != 0 }
        val _tmpHeadingAdditionalText: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][20])) {
          _tmpHeadingAdditionalText = null
        } else {
          _tmpHeadingAdditionalText = _stmt.getText(_columnIndexOfAllTables[0][20])
        }
        val _tmpSearchBoxPlaceholder: String?
        if (_stmt.isNull(_columnIndexOfAllTables[0][21])) {
          _tmpSearchBoxPlaceholder = null
        } else {
          _tmpSearchBoxPlaceholder = _stmt.getText(_columnIndexOfAllTables[0][21])
        }
        _tmpKey = GolfPlaceEntity(_tmpId,_tmpCreatedAt,_tmpSponsorText,_tmpSponsorLogoUrl,_tmpSponsorLinkUrl,_tmpSponsorImpressionUrls,_tmpSponsorBrandmetricsUrl,_tmpSponsorFrom,_tmpSponsorTo,_tmpSponsorTrackingName,_tmpFooterText,_tmpFooterLegalNoticeHeadings,_tmpFooterLegalNoticeBodies,_tmpAdInventoryCodes,_tmpAdPositions,_tmpAdViewNames,_tmpAdKeywords,_tmpHeadingText,_tmpHeadingSubtext,_tmpHeadingShowLocationSharingIcon,_tmpHeadingAdditionalText,_tmpSearchBoxPlaceholder)
        // The list is created the first time a key is seen and put into the map before any item is
        // added. A place with no items therefore still appears, mapped to an empty list.
        val _tmpRelation: MutableList<GolfPlaceItemEntity>? = _result[_tmpKey]
        val _tmpRelationNew: MutableList<GolfPlaceItemEntity>
        if (_tmpRelation == null) {
          _tmpRelationNew = mutableListOf<GolfPlaceItemEntity>()
          _result[_tmpKey] = _tmpRelationNew
        } else {
          _tmpRelationNew = _tmpRelation
        }
        // All eight item columns being NULL is how the LEFT JOIN marks a place without items, and
        // only then is no item built. Example: a place with 0 items gives one such row and an
        // empty list. A place with 3 items gives 3 rows and a list of 3 in position order.
        if (!(_stmt.isNull(_columnIndexOfAllTables[1][0]) && _stmt.isNull(_columnIndexOfAllTables[1][1]) && _stmt.isNull(_columnIndexOfAllTables[1][2]) && _stmt.isNull(_columnIndexOfAllTables[1][3]) && _stmt.isNull(_columnIndexOfAllTables[1][4]) && _stmt.isNull(_columnIndexOfAllTables[1][5]) && _stmt.isNull(_columnIndexOfAllTables[1][6]) && _stmt.isNull(_columnIndexOfAllTables[1][7]))) {
          val _item: GolfPlaceItemEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfAllTables[1][0])
          val _tmpCreatedAt_1: Date
          val _tmp_10: Long?
          if (_stmt.isNull(_columnIndexOfAllTables[1][1])) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getLong(_columnIndexOfAllTables[1][1])
          }
          val _tmp_11: Date? = __converters.toDate(_tmp_10)
          if (_tmp_11 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt_1 = _tmp_11
          }
          val _tmpPosition: Int
          // Narrowed back to the Int the entity holds, matching the toLong() used when binding.
          _tmpPosition = _stmt.getLong(_columnIndexOfAllTables[1][2]).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfAllTables[1][3])
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfAllTables[1][4])
          val _tmpWeatherSymbol: String
          _tmpWeatherSymbol = _stmt.getText(_columnIndexOfAllTables[1][5])
          val _tmpWeatherTemperature: String
          _tmpWeatherTemperature = _stmt.getText(_columnIndexOfAllTables[1][6])
          val _tmpDeepLink: String
          _tmpDeepLink = _stmt.getText(_columnIndexOfAllTables[1][7])
          _item = GolfPlaceItemEntity(_tmpId_1,_tmpCreatedAt_1,_tmpPosition,_tmpName,_tmpDescription,_tmpWeatherSymbol,_tmpWeatherTemperature,_tmpDeepLink)
          _tmpRelationNew.add(_item)
        }
      }
      // Returns the map built above, exposed as a read-only Map type.
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun listGolfRecentPlaces(): List<GolfPlaceRecentSearchesEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM golf_place_recent_searches ORDER BY created_at DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Indexes are looked up once before stepping. getColumnIndexOrThrow fails at once if the
      // result lacks a named column.
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfSubtext: Int = getColumnIndexOrThrow(_stmt, "subtext")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(_stmt, "link_url")
      val _result: MutableList<GolfPlaceRecentSearchesEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: GolfPlaceRecentSearchesEntity
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpSubtext: String
        _tmpSubtext = _stmt.getText(_columnIndexOfSubtext)
        val _tmpCreatedAt: Date
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
        }
        val _tmp_1: Date? = __converters.toDate(_tmp)
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpCreatedAt = _tmp_1
        }
        val _tmpLinkUrl: String
        _tmpLinkUrl = _stmt.getText(_columnIndexOfLinkUrl)
        _item = GolfPlaceRecentSearchesEntity(_tmpName,_tmpSubtext,_tmpCreatedAt,_tmpLinkUrl)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Not suspend: createFlow returns a Flow that runs the query when collected and again whenever
   * golf_bottom_sheet_recent_searches changes. The false argument means each run is not wrapped in
   * a transaction.
   */
  public override fun observeGolfRegularRecentPlaces(): Flow<List<GolfBottomSheetRecentSearchesEntity>> {
    val _sql: String = "SELECT * FROM golf_bottom_sheet_recent_searches ORDER BY created_at DESC"
    // Each run of the lambda prepares a fresh statement from the captured SQL and closes it in
    // finally.
    return createFlow(__db, false, arrayOf("golf_bottom_sheet_recent_searches")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSubtext: Int = getColumnIndexOrThrow(_stmt, "subtext")
        val _result: MutableList<GolfBottomSheetRecentSearchesEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: GolfBottomSheetRecentSearchesEntity
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpCreatedAt: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_1: Date? = __converters.toDate(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSubtext: String
          _tmpSubtext = _stmt.getText(_columnIndexOfSubtext)
          _item = GolfBottomSheetRecentSearchesEntity(_tmpLatitude,_tmpLongitude,_tmpCreatedAt,_tmpName,_tmpSubtext)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads at most one row. If step() returns false there is no config with that id, and the method
   * returns null.
   */
  public override suspend fun getChangeLocationPopupConfig(id: String): GolfBottomSheetConfigEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM golf_bottom_sheet_config WHERE id = ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfHeadingText: Int = getColumnIndexOrThrow(_stmt, "heading_text")
      val _columnIndexOfSearchBoxPlaceholder: Int = getColumnIndexOrThrow(_stmt, "search_box_placeholder")
      val _columnIndexOfEmptyListMessage: Int = getColumnIndexOrThrow(_stmt, "empty_list_message")
      val _columnIndexOfLocationFailedMessage: Int = getColumnIndexOrThrow(_stmt, "location_failed_message")
      // The column names differ from the property names here and for
      // recently_searched_clear_button. Keep them in step with the INSERT in the matching adapter.
      val _columnIndexOfShareLocationButtonText: Int = getColumnIndexOrThrow(_stmt, "share_location_button")
      val _columnIndexOfMyLocationTitle: Int = getColumnIndexOrThrow(_stmt, "my_location_title")
      val _columnIndexOfMyLocationSubtext: Int = getColumnIndexOrThrow(_stmt, "my_location_subtext")
      val _columnIndexOfMyLocationLatitude: Int = getColumnIndexOrThrow(_stmt, "my_location_latitude")
      val _columnIndexOfMyLocationLongitude: Int = getColumnIndexOrThrow(_stmt, "my_location_longitude")
      val _columnIndexOfRecentlySearchedHeading: Int = getColumnIndexOrThrow(_stmt, "recently_searched_heading")
      val _columnIndexOfRecentlySearchedClearButtonText: Int = getColumnIndexOrThrow(_stmt, "recently_searched_clear_button")
      val _result: GolfBottomSheetConfigEntity?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpCreatedAt: Date
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
        }
        val _tmp_1: Date? = __converters.toDate(_tmp)
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpCreatedAt = _tmp_1
        }
        val _tmpHeadingText: String
        _tmpHeadingText = _stmt.getText(_columnIndexOfHeadingText)
        val _tmpSearchBoxPlaceholder: String?
        if (_stmt.isNull(_columnIndexOfSearchBoxPlaceholder)) {
          _tmpSearchBoxPlaceholder = null
        } else {
          _tmpSearchBoxPlaceholder = _stmt.getText(_columnIndexOfSearchBoxPlaceholder)
        }
        val _tmpEmptyListMessage: String?
        if (_stmt.isNull(_columnIndexOfEmptyListMessage)) {
          _tmpEmptyListMessage = null
        } else {
          _tmpEmptyListMessage = _stmt.getText(_columnIndexOfEmptyListMessage)
        }
        val _tmpLocationFailedMessage: String?
        if (_stmt.isNull(_columnIndexOfLocationFailedMessage)) {
          _tmpLocationFailedMessage = null
        } else {
          _tmpLocationFailedMessage = _stmt.getText(_columnIndexOfLocationFailedMessage)
        }
        val _tmpShareLocationButtonText: String?
        if (_stmt.isNull(_columnIndexOfShareLocationButtonText)) {
          _tmpShareLocationButtonText = null
        } else {
          _tmpShareLocationButtonText = _stmt.getText(_columnIndexOfShareLocationButtonText)
        }
        val _tmpMyLocationTitle: String?
        if (_stmt.isNull(_columnIndexOfMyLocationTitle)) {
          _tmpMyLocationTitle = null
        } else {
          _tmpMyLocationTitle = _stmt.getText(_columnIndexOfMyLocationTitle)
        }
        val _tmpMyLocationSubtext: String?
        if (_stmt.isNull(_columnIndexOfMyLocationSubtext)) {
          _tmpMyLocationSubtext = null
        } else {
          _tmpMyLocationSubtext = _stmt.getText(_columnIndexOfMyLocationSubtext)
        }
        val _tmpMyLocationLatitude: Double?
        if (_stmt.isNull(_columnIndexOfMyLocationLatitude)) {
          _tmpMyLocationLatitude = null
        } else {
          _tmpMyLocationLatitude = _stmt.getDouble(_columnIndexOfMyLocationLatitude)
        }
        val _tmpMyLocationLongitude: Double?
        if (_stmt.isNull(_columnIndexOfMyLocationLongitude)) {
          _tmpMyLocationLongitude = null
        } else {
          _tmpMyLocationLongitude = _stmt.getDouble(_columnIndexOfMyLocationLongitude)
        }
        val _tmpRecentlySearchedHeading: String?
        if (_stmt.isNull(_columnIndexOfRecentlySearchedHeading)) {
          _tmpRecentlySearchedHeading = null
        } else {
          _tmpRecentlySearchedHeading = _stmt.getText(_columnIndexOfRecentlySearchedHeading)
        }
        val _tmpRecentlySearchedClearButtonText: String?
        if (_stmt.isNull(_columnIndexOfRecentlySearchedClearButtonText)) {
          _tmpRecentlySearchedClearButtonText = null
        } else {
          _tmpRecentlySearchedClearButtonText = _stmt.getText(_columnIndexOfRecentlySearchedClearButtonText)
        }
        _result = GolfBottomSheetConfigEntity(_tmpId,_tmpCreatedAt,_tmpHeadingText,_tmpSearchBoxPlaceholder,_tmpEmptyListMessage,_tmpLocationFailedMessage,_tmpShareLocationButtonText,_tmpMyLocationTitle,_tmpMyLocationSubtext,_tmpMyLocationLatitude,_tmpMyLocationLongitude,_tmpRecentlySearchedHeading,_tmpRecentlySearchedClearButtonText)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun observeGolfPlaceDetails(id: String): Flow<GolfPlaceDetailsEntity?> {
    val _sql: String = "SELECT * FROM golf_place_details WHERE id = ? LIMIT 1"
    // Emits null while no row exists for the id, then the entity once saveGolfPlaceDetails writes
    // one. The id is captured and bound again on every run.
    return createFlow(__db, false, arrayOf("golf_place_details")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: GolfPlaceDetailsEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCreatedAt: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_1: Date? = __converters.toDate(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpData: GolfPlaceDetailsDataEntity
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfData)
          // data is read with getText and no NULL check. A converter result of null ends the read
          // with error(), so the flow fails instead of emitting null.
          _tmpData = __converters.jsonToGolfPlaceDetailsDataEntity(_tmp_2) ?: error("Expected NON-NULL 'se.braleria.weatherapp.`data`.repository.golf.model.GolfPlaceDetailsDataEntity', but it was NULL.")
          _result = GolfPlaceDetailsEntity(_tmpId,_tmpCreatedAt,_tmpData)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list. Converters is instead created directly in __converters with its
     * no-argument constructor.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
