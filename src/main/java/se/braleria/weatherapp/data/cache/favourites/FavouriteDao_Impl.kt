/*
 * Reads and writes favourite places in a Room-managed SQLite database, either alone as
 * FavouriteTuple rows or joined with their PlaceUI rows as FavouritePlaceData. The constructor
 * stores the RoomDatabase and builds one insert adapter and one update adapter, which later insert
 * and update calls reuse. Every other method prepares its SQL on a connection from
 * performSuspending or createFlow, binds any placeId argument, finds column positions by name,
 * maps each stepped row to objects, and closes the statement in a finally block. Writes run on a
 * writable connection inside a transaction, and one-shot reads run on a read-only connection.
 * observeFavouritePlaces instead returns a Flow that re-runs its join whenever either table
 * changes, and the three join queries use a Converters instance to turn text columns into
 * PlaceUI's coordinates pair and string lists.
 */
package se.braleria.weatherapp.data.cache.favourites

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

import androidx.sqlite.SQLiteStatement

import favourites.model.FavouritePlaceData

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

import se.braleria.weatherapp.data.cache.converters.Converters
import se.braleria.weatherapp.data.network.forecast.PlaceUI

@Suppress("UNCHECKED_CAST")
internal class FavouriteDao_Impl(
  __db: RoomDatabase,
) : FavouriteDao {
  /**
   * Every method passes this database to performSuspending or createFlow. It supplies the
   * connections and, for the Flow, the tracking of which tables have changed.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call. It holds the SQL and the binding of a
   * FavouriteTuple's five fields to their placeholders.
   */
  private val __insertAdapterOfFavouriteTuple: EntityInsertAdapter<FavouriteTuple>

  /**
   * Built once in init and reused by every update call. It binds six values because placeId
   * appears both in SET and in the WHERE clause.
   */
  private val __updateAdapterOfFavouriteTuple: EntityDeleteOrUpdateAdapter<FavouriteTuple>

  /**
   * This instance is created with the DAO. Only the three join queries use it, to decode the
   * coordinates column and the three string-list columns.
   */
  private val __converters: Converters = Converters()
  /**
   * Assigns the database and builds both adapters once, so every later insert or update reuses the
   * same SQL text and binding logic instead of rebuilding them per call.
   */
  init {
    this.__db = __db
    // With INSERT OR REPLACE, a new row that collides with an existing row on a uniqueness
    // constraint deletes the old row first, then inserts. Inserting the same favourite twice
    // therefore leaves one row with the latest values instead of failing.
    this.__insertAdapterOfFavouriteTuple = object : EntityInsertAdapter<FavouriteTuple>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `FavouriteTuple` (`placeId`,`customName`,`iconId`,`listPosition`,`createdAt`) VALUES (?,?,?,?,?)"

      // Placeholders are 1-based and follow the column order in createQuery. Reordering one side
      // without the other would store values in the wrong columns. The two Int fields are widened
      // to Long because the statement binds integers only as Long.
      protected override fun bind(statement: SQLiteStatement, entity: FavouriteTuple) {
        statement.bindText(1, entity.placeId)
        statement.bindText(2, entity.customName)
        statement.bindLong(3, entity.iconId.toLong())
        statement.bindLong(4, entity.listPosition.toLong())
        // createdAt is already a Long and is bound unchanged. selectAll sorts on this value.
        statement.bindLong(5, entity.createdAt)
      }
    }
    // UPDATE OR REPLACE changes the row whose placeId matches. If the new values collide with a
    // different row on a uniqueness constraint, that other row is deleted instead of the update
    // failing. When no row matches, nothing is written.
    this.__updateAdapterOfFavouriteTuple = object : EntityDeleteOrUpdateAdapter<FavouriteTuple>() {
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `FavouriteTuple` SET `placeId` = ?,`customName` = ?,`iconId` = ?,`listPosition` = ?,`createdAt` = ? WHERE `placeId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FavouriteTuple) {
        statement.bindText(1, entity.placeId)
        statement.bindText(2, entity.customName)
        statement.bindLong(3, entity.iconId.toLong())
        statement.bindLong(4, entity.listPosition.toLong())
        statement.bindLong(5, entity.createdAt)
        // The sixth placeholder is the WHERE key and comes from the same entity. So SET rewrites
        // placeId to the value it already holds, and an update never moves a row to a different
        // placeId.
        statement.bindText(6, entity.placeId)
      }
    }
  }

  /**
   * The flags mean not read-only and in a transaction. The call suspends until the row is written,
   * and an SQL failure reaches the caller as an exception.
   */
  public override suspend fun insert(tuple: FavouriteTuple): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfFavouriteTuple.insert(_connection, tuple)
  }

  /**
   * Uses the same writable, transactional mode as insert. handle returns the number of changed
   * rows, which is discarded here, so the caller cannot tell whether a row with that placeId
   * existed.
   */
  public override suspend fun update(tuple: FavouriteTuple): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfFavouriteTuple.handle(_connection, tuple)
  }

  /**
   * Returns a list of zero or one favourite rather than a nullable value. An unknown placeId
   * yields an empty list, and LIMIT 1 caps the result at one row even if several rows matched.
   */
  public override suspend fun select(placeId: String): List<FavouriteTuple> {
    val _sql: String = "SELECT * FROM FavouriteTuple WHERE placeId = ? LIMIT 1"
    // The flags mean read-only and outside a transaction, the same mode every one-shot SELECT in
    // this class uses.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try covers binding, column lookup and row mapping. The finally therefore closes the
      // statement even when getColumnIndexOrThrow throws because a named column is absent from the
      // result.
      try {
        var _argIndex: Int = 1
        // Index 1 is the only placeholder, the one in the WHERE clause. The id is bound as text
        // and compared with placeId.
        _stmt.bindText(_argIndex, placeId)
        // Column positions are resolved by name once, before stepping, because SELECT * takes its
        // column order from the table definition. The loop then reads every row through these
        // fixed positions.
        val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
        val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "customName")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "iconId")
        val _columnIndexOfListPosition: Int = getColumnIndexOrThrow(_stmt, "listPosition")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // Mutable while rows are collected and returned as the List result.
        val _result: MutableList<FavouriteTuple> = mutableListOf()
        // Each step moves to the next row and returns false when rows run out. An empty result
        // skips the loop and returns an empty list.
        while (_stmt.step()) {
          val _item: FavouriteTuple
          val _tmpPlaceId: String
          // placeId and customName are read with getText and no isNull check, matching their
          // non-nullable String types in FavouriteTuple.
          _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
          val _tmpCustomName: String
          _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
          val _tmpIconId: Int
          // iconId and listPosition come back as Long and are narrowed with toInt, which keeps
          // only the low 32 bits. A stored 3 becomes 3, while 4294967297 would become 1.
          _tmpIconId = _stmt.getLong(_columnIndexOfIconId).toInt()
          val _tmpListPosition: Int
          _tmpListPosition = _stmt.getLong(_columnIndexOfListPosition).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = FavouriteTuple(
              placeId = _tmpPlaceId,
              customName = _tmpCustomName,
              iconId = _tmpIconId,
              listPosition = _tmpListPosition,
              createdAt = _tmpCreatedAt,
          )
          _result.add(_item)
        }
        // The try's last expression is the block's result, so the list is returned after the
        // finally has closed the statement.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the total number of favourites as a Long, read directly from SQLite's 64-bit integer
   * with no narrowing.
   */
  public override suspend fun count(): Long {
    val _sql: String = "SELECT COUNT(*) FROM FavouriteTuple"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // COUNT(*) without GROUP BY produces exactly one row, holding 0 for an empty table, so the
        // first step normally succeeds. If no row came back, the else branch still yields 0L.
        if (_stmt.step()) {
          val _tmp: Long
          // Column 0 is the result's only column, so no name lookup is needed.
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting a placeId that has no row changes nothing and raises no error. Only FavouriteTuple is
   * touched, and any PlaceUI row with the same id stays.
   */
  public override suspend fun deleteById(placeId: String): Unit {
    val _sql: String = "DELETE FROM FavouriteTuple WHERE placeId = ?"
    // Writable and transactional, like insert and update, so the delete is committed as one unit.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, placeId)
        // One step runs the DELETE. Its Boolean result is ignored because a DELETE produces no
        // rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every favourite without joining PlaceUI, so place details are not included and a
   * favourite without a stored place still appears.
   */
  public override suspend fun selectAll(): List<FavouriteTuple> {
    // DESC puts the largest createdAt first, so createdAt values 300, 100 and 200 come back as
    // 300, 200, 100. SQLite guarantees no order among rows with equal createdAt, since there is no
    // second sort key.
    val _sql: String = "SELECT * FROM FavouriteTuple ORDER BY createdAt DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Same name-based lookup and row mapping as select, with no bound argument because this
        // query has no placeholder.
        val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
        val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "customName")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "iconId")
        val _columnIndexOfListPosition: Int = getColumnIndexOrThrow(_stmt, "listPosition")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<FavouriteTuple> = mutableListOf()
        // Each FavouriteTuple is appended in the order SQLite returns rows, so the list keeps the
        // descending createdAt order.
        while (_stmt.step()) {
          val _item: FavouriteTuple
          val _tmpPlaceId: String
          _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
          val _tmpCustomName: String
          _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
          val _tmpIconId: Int
          _tmpIconId = _stmt.getLong(_columnIndexOfIconId).toInt()
          val _tmpListPosition: Int
          _tmpListPosition = _stmt.getLong(_columnIndexOfListPosition).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = FavouriteTuple(
              placeId = _tmpPlaceId,
              customName = _tmpCustomName,
              iconId = _tmpIconId,
              listPosition = _tmpListPosition,
              createdAt = _tmpCreatedAt,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow instead of suspending. The query runs when the Flow is collected and again
   * whenever FavouriteTuple or PlaceUI changes through this database, and each run emits a fresh
   * complete list of favourites paired with their places.
   */
  public override fun observeFavouritePlaces(): Flow<List<FavouritePlaceData>> {
    // trimMargin strips everything up to and including each leading '|' and drops the blank first
    // and last lines. INNER JOIN keeps only favourites whose placeId equals some PlaceUI id, so a
    // favourite without a stored place is left out. listPosition sorts ascending, so position 0
    // comes before 1.
    val _sql: String = """
        |
        |                SELECT * FROM FavouriteTuple
        |                INNER JOIN PlaceUI
        |                ON placeId == id
        |                ORDER BY listPosition
        """.trimMargin()
    // The false argument runs each query outside a transaction. The array names the tables whose
    // changes make the Flow re-query, so a change to any table not listed here would not trigger a
    // new emission.
    return createFlow(__db, false, arrayOf("FavouriteTuple", "PlaceUI")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SELECT * over the join returns both tables' columns in one row. The first five names
        // below map to FavouriteTuple, and the rest map to PlaceUI.
        val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
        val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "customName")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "iconId")
        val _columnIndexOfListPosition: Int = getColumnIndexOrThrow(_stmt, "listPosition")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // id is PlaceUI's column. Because of the join condition, it equals placeId in the same
        // row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWeatherId: Int = getColumnIndexOrThrow(_stmt, "weatherId")
        val _columnIndexOfSkiReportId: Int = getColumnIndexOrThrow(_stmt, "skiReportId")
        val _columnIndexOfSwimReportId: Int = getColumnIndexOrThrow(_stmt, "swimReportId")
        val _columnIndexOfPollenStationId: Int = getColumnIndexOrThrow(_stmt, "pollenStationId")
        val _columnIndexOfClimateId: Int = getColumnIndexOrThrow(_stmt, "climateId")
        val _columnIndexOfCoordinates: Int = getColumnIndexOrThrow(_stmt, "coordinates")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUrlizedName: Int = getColumnIndexOrThrow(_stmt, "urlizedName")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfUrlizedRegion: Int = getColumnIndexOrThrow(_stmt, "urlizedRegion")
        val _columnIndexOfContinent: Int = getColumnIndexOrThrow(_stmt, "continent")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfCommune: Int = getColumnIndexOrThrow(_stmt, "commune")
        val _columnIndexOfWarningAreas: Int = getColumnIndexOrThrow(_stmt, "warningAreas")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRuleTags: Int = getColumnIndexOrThrow(_stmt, "ruleTags")
        val _columnIndexOfAreasIds: Int = getColumnIndexOrThrow(_stmt, "areasIds")
        val _columnIndexOfTimezone: Int = getColumnIndexOrThrow(_stmt, "timezone")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        // One FavouritePlaceData per joined row, so a place matched by several favourites appears
        // once for each of them.
        val _result: MutableList<FavouritePlaceData> = mutableListOf()
        while (_stmt.step()) {
          val _item: FavouritePlaceData
          val _tmpFavouriteTuple: FavouriteTuple
          val _tmpPlaceId: String
          // The favourite half of the row is mapped exactly as in select, then combined with the
          // place half below.
          _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
          val _tmpCustomName: String
          _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
          val _tmpIconId: Int
          _tmpIconId = _stmt.getLong(_columnIndexOfIconId).toInt()
          val _tmpListPosition: Int
          _tmpListPosition = _stmt.getLong(_columnIndexOfListPosition).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpFavouriteTuple = FavouriteTuple(
              placeId = _tmpPlaceId,
              customName = _tmpCustomName,
              iconId = _tmpIconId,
              listPosition = _tmpListPosition,
              createdAt = _tmpCreatedAt,
          )
          val _tmpPlaceUI: PlaceUI
          val _tmpId: String
          // id is read without a null check because PlaceUI takes it as a non-null String, unlike
          // most of the place fields that follow.
          _tmpId = _stmt.getText(_columnIndexOfId)
          // Each nullable column is tested with isNull first, so a SQL NULL becomes Kotlin null
          // instead of being read as text.
          val _tmpWeatherId: String?
          if (_stmt.isNull(_columnIndexOfWeatherId)) {
            _tmpWeatherId = null
          } else {
            _tmpWeatherId = _stmt.getText(_columnIndexOfWeatherId)
          }
          val _tmpSkiReportId: String?
          if (_stmt.isNull(_columnIndexOfSkiReportId)) {
            _tmpSkiReportId = null
          } else {
            _tmpSkiReportId = _stmt.getText(_columnIndexOfSkiReportId)
          }
          val _tmpSwimReportId: String?
          if (_stmt.isNull(_columnIndexOfSwimReportId)) {
            _tmpSwimReportId = null
          } else {
            _tmpSwimReportId = _stmt.getText(_columnIndexOfSwimReportId)
          }
          val _tmpPollenStationId: String?
          if (_stmt.isNull(_columnIndexOfPollenStationId)) {
            _tmpPollenStationId = null
          } else {
            _tmpPollenStationId = _stmt.getText(_columnIndexOfPollenStationId)
          }
          val _tmpClimateId: String?
          if (_stmt.isNull(_columnIndexOfClimateId)) {
            _tmpClimateId = null
          } else {
            _tmpClimateId = _stmt.getText(_columnIndexOfClimateId)
          }
          // coordinates is one text column turned into a pair of Doubles. A NULL column is handed
          // to the converter as null rather than skipped, so the converter decides the result in
          // that case.
          val _tmpCoordinates: Pair<Double, Double>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCoordinates)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCoordinates)
          }
          _tmpCoordinates = __converters.jsonToPairDoubles(_tmp)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpUrlizedName: String?
          if (_stmt.isNull(_columnIndexOfUrlizedName)) {
            _tmpUrlizedName = null
          } else {
            _tmpUrlizedName = _stmt.getText(_columnIndexOfUrlizedName)
          }
          val _tmpRegion: String?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion)
          }
          val _tmpUrlizedRegion: String?
          if (_stmt.isNull(_columnIndexOfUrlizedRegion)) {
            _tmpUrlizedRegion = null
          } else {
            _tmpUrlizedRegion = _stmt.getText(_columnIndexOfUrlizedRegion)
          }
          val _tmpContinent: String?
          if (_stmt.isNull(_columnIndexOfContinent)) {
            _tmpContinent = null
          } else {
            _tmpContinent = _stmt.getText(_columnIndexOfContinent)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpCountryCode: String?
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          }
          val _tmpCommune: String?
          if (_stmt.isNull(_columnIndexOfCommune)) {
            _tmpCommune = null
          } else {
            _tmpCommune = _stmt.getText(_columnIndexOfCommune)
          }
          // warningAreas, ruleTags and areasIds are read as non-null text and decoded into lists.
          // If the converter returns null, error throws IllegalStateException and ends the whole
          // query, so one such row makes the Flow fail rather than being skipped.
          val _tmpWarningAreas: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfWarningAreas)
          _tmpWarningAreas = __converters.jsonToStrings(_tmp_1) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpType: Int
          // type is a non-null Int, narrowed from Long in the same way as iconId.
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpRuleTags: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfRuleTags)
          _tmpRuleTags = __converters.jsonToStrings(_tmp_2) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpAreasIds: List<String>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfAreasIds)
          _tmpAreasIds = __converters.jsonToStrings(_tmp_3) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpTimezone: String?
          if (_stmt.isNull(_columnIndexOfTimezone)) {
            _tmpTimezone = null
          } else {
            _tmpTimezone = _stmt.getText(_columnIndexOfTimezone)
          }
          // latitude and longitude are REAL columns read with getDouble, separately from the
          // coordinates pair. Each may be null on its own.
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          // Named arguments tie each read value to its PlaceUI property, so the order of the reads
          // above need not match the constructor.
          _tmpPlaceUI = PlaceUI(
              id = _tmpId,
              weatherId = _tmpWeatherId,
              skiReportId = _tmpSkiReportId,
              swimReportId = _tmpSwimReportId,
              pollenStationId = _tmpPollenStationId,
              climateId = _tmpClimateId,
              coordinates = _tmpCoordinates,
              name = _tmpName,
              urlizedName = _tmpUrlizedName,
              region = _tmpRegion,
              urlizedRegion = _tmpUrlizedRegion,
              continent = _tmpContinent,
              country = _tmpCountry,
              countryCode = _tmpCountryCode,
              commune = _tmpCommune,
              warningAreas = _tmpWarningAreas,
              type = _tmpType,
              ruleTags = _tmpRuleTags,
              areasIds = _tmpAreasIds,
              timezone = _tmpTimezone,
              latitude = _tmpLatitude,
              longitude = _tmpLongitude,
          )
          // Pairs the favourite with its place. Both halves come from the same joined row, so
          // their ids match.
          _item = FavouritePlaceData(_tmpFavouriteTuple, _tmpPlaceUI)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement after every run of the Flow, including runs
        // that end in one of the error calls above.
        _stmt.close()
      }
    }
  }

  /**
   * Fetches one favourite together with its place by id, as a list of zero or one element. The
   * list is empty when either the favourite or the PlaceUI row with that id is missing.
   */
  public override suspend fun selectFavouritePlaceData(placeId: String): List<FavouritePlaceData> {
    // There is no ON clause, so the join starts as every favourite paired with every place. WHERE
    // then keeps only the pair whose placeId and id both equal the argument, which matches joining
    // on placeId == id for that single id. LIMIT 1 caps the result.
    val _sql: String = """
        |
        |                SELECT * FROM FavouriteTuple
        |                INNER JOIN PlaceUI
        |                WHERE placeId == ? AND id == ?
        |                LIMIT 1
        """.trimMargin()
    // A one-shot read, so unlike the Flow it does not rerun when the tables change afterwards.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same placeId is bound to both placeholders: index 1 filters FavouriteTuple and index
        // 2 filters PlaceUI. Calling with "p1" binds "p1" twice and matches only favourite p1
        // paired with place p1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, placeId)
        _argIndex = 2
        _stmt.bindText(_argIndex, placeId)
        // Column lookup is repeated per call because each call prepares a fresh statement.
        val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
        val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "customName")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "iconId")
        val _columnIndexOfListPosition: Int = getColumnIndexOrThrow(_stmt, "listPosition")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWeatherId: Int = getColumnIndexOrThrow(_stmt, "weatherId")
        val _columnIndexOfSkiReportId: Int = getColumnIndexOrThrow(_stmt, "skiReportId")
        val _columnIndexOfSwimReportId: Int = getColumnIndexOrThrow(_stmt, "swimReportId")
        val _columnIndexOfPollenStationId: Int = getColumnIndexOrThrow(_stmt, "pollenStationId")
        val _columnIndexOfClimateId: Int = getColumnIndexOrThrow(_stmt, "climateId")
        val _columnIndexOfCoordinates: Int = getColumnIndexOrThrow(_stmt, "coordinates")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUrlizedName: Int = getColumnIndexOrThrow(_stmt, "urlizedName")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfUrlizedRegion: Int = getColumnIndexOrThrow(_stmt, "urlizedRegion")
        val _columnIndexOfContinent: Int = getColumnIndexOrThrow(_stmt, "continent")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfCommune: Int = getColumnIndexOrThrow(_stmt, "commune")
        val _columnIndexOfWarningAreas: Int = getColumnIndexOrThrow(_stmt, "warningAreas")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRuleTags: Int = getColumnIndexOrThrow(_stmt, "ruleTags")
        val _columnIndexOfAreasIds: Int = getColumnIndexOrThrow(_stmt, "areasIds")
        val _columnIndexOfTimezone: Int = getColumnIndexOrThrow(_stmt, "timezone")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _result: MutableList<FavouritePlaceData> = mutableListOf()
        // Runs at most once because of LIMIT 1.
        while (_stmt.step()) {
          val _item: FavouritePlaceData
          val _tmpFavouriteTuple: FavouriteTuple
          val _tmpPlaceId: String
          _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
          val _tmpCustomName: String
          _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
          val _tmpIconId: Int
          _tmpIconId = _stmt.getLong(_columnIndexOfIconId).toInt()
          val _tmpListPosition: Int
          _tmpListPosition = _stmt.getLong(_columnIndexOfListPosition).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpFavouriteTuple = FavouriteTuple(
              placeId = _tmpPlaceId,
              customName = _tmpCustomName,
              iconId = _tmpIconId,
              listPosition = _tmpListPosition,
              createdAt = _tmpCreatedAt,
          )
          val _tmpPlaceUI: PlaceUI
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpWeatherId: String?
          if (_stmt.isNull(_columnIndexOfWeatherId)) {
            _tmpWeatherId = null
          } else {
            _tmpWeatherId = _stmt.getText(_columnIndexOfWeatherId)
          }
          val _tmpSkiReportId: String?
          if (_stmt.isNull(_columnIndexOfSkiReportId)) {
            _tmpSkiReportId = null
          } else {
            _tmpSkiReportId = _stmt.getText(_columnIndexOfSkiReportId)
          }
          val _tmpSwimReportId: String?
          if (_stmt.isNull(_columnIndexOfSwimReportId)) {
            _tmpSwimReportId = null
          } else {
            _tmpSwimReportId = _stmt.getText(_columnIndexOfSwimReportId)
          }
          val _tmpPollenStationId: String?
          if (_stmt.isNull(_columnIndexOfPollenStationId)) {
            _tmpPollenStationId = null
          } else {
            _tmpPollenStationId = _stmt.getText(_columnIndexOfPollenStationId)
          }
          val _tmpClimateId: String?
          if (_stmt.isNull(_columnIndexOfClimateId)) {
            _tmpClimateId = null
          } else {
            _tmpClimateId = _stmt.getText(_columnIndexOfClimateId)
          }
          val _tmpCoordinates: Pair<Double, Double>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCoordinates)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCoordinates)
          }
          // Same coordinates decoding as in the Flow query, with a NULL column passed through as
          // null.
          _tmpCoordinates = __converters.jsonToPairDoubles(_tmp)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpUrlizedName: String?
          if (_stmt.isNull(_columnIndexOfUrlizedName)) {
            _tmpUrlizedName = null
          } else {
            _tmpUrlizedName = _stmt.getText(_columnIndexOfUrlizedName)
          }
          val _tmpRegion: String?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion)
          }
          val _tmpUrlizedRegion: String?
          if (_stmt.isNull(_columnIndexOfUrlizedRegion)) {
            _tmpUrlizedRegion = null
          } else {
            _tmpUrlizedRegion = _stmt.getText(_columnIndexOfUrlizedRegion)
          }
          val _tmpContinent: String?
          if (_stmt.isNull(_columnIndexOfContinent)) {
            _tmpContinent = null
          } else {
            _tmpContinent = _stmt.getText(_columnIndexOfContinent)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpCountryCode: String?
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          }
          val _tmpCommune: String?
          if (_stmt.isNull(_columnIndexOfCommune)) {
            _tmpCommune = null
          } else {
            _tmpCommune = _stmt.getText(_columnIndexOfCommune)
          }
          val _tmpWarningAreas: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfWarningAreas)
          // A null list from the converter throws here as in the Flow query. For this suspend
          // call, the IllegalStateException reaches whoever called selectFavouritePlaceData.
          _tmpWarningAreas = __converters.jsonToStrings(_tmp_1) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpRuleTags: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfRuleTags)
          _tmpRuleTags = __converters.jsonToStrings(_tmp_2) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpAreasIds: List<String>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfAreasIds)
          _tmpAreasIds = __converters.jsonToStrings(_tmp_3) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpTimezone: String?
          if (_stmt.isNull(_columnIndexOfTimezone)) {
            _tmpTimezone = null
          } else {
            _tmpTimezone = _stmt.getText(_columnIndexOfTimezone)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          _tmpPlaceUI = PlaceUI(
              id = _tmpId,
              weatherId = _tmpWeatherId,
              skiReportId = _tmpSkiReportId,
              swimReportId = _tmpSwimReportId,
              pollenStationId = _tmpPollenStationId,
              climateId = _tmpClimateId,
              coordinates = _tmpCoordinates,
              name = _tmpName,
              urlizedName = _tmpUrlizedName,
              region = _tmpRegion,
              urlizedRegion = _tmpUrlizedRegion,
              continent = _tmpContinent,
              country = _tmpCountry,
              countryCode = _tmpCountryCode,
              commune = _tmpCommune,
              warningAreas = _tmpWarningAreas,
              type = _tmpType,
              ruleTags = _tmpRuleTags,
              areasIds = _tmpAreasIds,
              timezone = _tmpTimezone,
              latitude = _tmpLatitude,
              longitude = _tmpLongitude,
          )
          _item = FavouritePlaceData(_tmpFavouriteTuple, _tmpPlaceUI)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot read of the same joined, listPosition-ordered list that observeFavouritePlaces
   * emits, returning a single snapshot instead of a stream.
   */
  public override suspend fun selectAllFavouritePlacesDataSortedByListPosition():
      List<FavouritePlaceData> {
    // Same SQL as observeFavouritePlaces. If one query changes, the other must change with it, or
    // the snapshot and the stream will differ in contents or order.
    val _sql: String = """
        |
        |                SELECT * FROM FavouriteTuple
        |                INNER JOIN PlaceUI
        |                ON placeId == id
        |                ORDER BY listPosition
        """.trimMargin()
    // Read-only, outside a transaction and with no change tracking, so the returned list is not
    // refreshed when the tables change later.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
        val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "customName")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "iconId")
        val _columnIndexOfListPosition: Int = getColumnIndexOrThrow(_stmt, "listPosition")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWeatherId: Int = getColumnIndexOrThrow(_stmt, "weatherId")
        val _columnIndexOfSkiReportId: Int = getColumnIndexOrThrow(_stmt, "skiReportId")
        val _columnIndexOfSwimReportId: Int = getColumnIndexOrThrow(_stmt, "swimReportId")
        val _columnIndexOfPollenStationId: Int = getColumnIndexOrThrow(_stmt, "pollenStationId")
        val _columnIndexOfClimateId: Int = getColumnIndexOrThrow(_stmt, "climateId")
        val _columnIndexOfCoordinates: Int = getColumnIndexOrThrow(_stmt, "coordinates")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUrlizedName: Int = getColumnIndexOrThrow(_stmt, "urlizedName")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfUrlizedRegion: Int = getColumnIndexOrThrow(_stmt, "urlizedRegion")
        val _columnIndexOfContinent: Int = getColumnIndexOrThrow(_stmt, "continent")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfCommune: Int = getColumnIndexOrThrow(_stmt, "commune")
        val _columnIndexOfWarningAreas: Int = getColumnIndexOrThrow(_stmt, "warningAreas")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRuleTags: Int = getColumnIndexOrThrow(_stmt, "ruleTags")
        val _columnIndexOfAreasIds: Int = getColumnIndexOrThrow(_stmt, "areasIds")
        val _columnIndexOfTimezone: Int = getColumnIndexOrThrow(_stmt, "timezone")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _result: MutableList<FavouritePlaceData> = mutableListOf()
        // SQLite guarantees no order among rows with equal listPosition, since ORDER BY has no
        // second key.
        while (_stmt.step()) {
          val _item: FavouritePlaceData
          val _tmpFavouriteTuple: FavouriteTuple
          val _tmpPlaceId: String
          _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
          val _tmpCustomName: String
          _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
          val _tmpIconId: Int
          _tmpIconId = _stmt.getLong(_columnIndexOfIconId).toInt()
          val _tmpListPosition: Int
          _tmpListPosition = _stmt.getLong(_columnIndexOfListPosition).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpFavouriteTuple = FavouriteTuple(
              placeId = _tmpPlaceId,
              customName = _tmpCustomName,
              iconId = _tmpIconId,
              listPosition = _tmpListPosition,
              createdAt = _tmpCreatedAt,
          )
          val _tmpPlaceUI: PlaceUI
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpWeatherId: String?
          if (_stmt.isNull(_columnIndexOfWeatherId)) {
            _tmpWeatherId = null
          } else {
            _tmpWeatherId = _stmt.getText(_columnIndexOfWeatherId)
          }
          val _tmpSkiReportId: String?
          if (_stmt.isNull(_columnIndexOfSkiReportId)) {
            _tmpSkiReportId = null
          } else {
            _tmpSkiReportId = _stmt.getText(_columnIndexOfSkiReportId)
          }
          val _tmpSwimReportId: String?
          if (_stmt.isNull(_columnIndexOfSwimReportId)) {
            _tmpSwimReportId = null
          } else {
            _tmpSwimReportId = _stmt.getText(_columnIndexOfSwimReportId)
          }
          val _tmpPollenStationId: String?
          if (_stmt.isNull(_columnIndexOfPollenStationId)) {
            _tmpPollenStationId = null
          } else {
            _tmpPollenStationId = _stmt.getText(_columnIndexOfPollenStationId)
          }
          val _tmpClimateId: String?
          if (_stmt.isNull(_columnIndexOfClimateId)) {
            _tmpClimateId = null
          } else {
            _tmpClimateId = _stmt.getText(_columnIndexOfClimateId)
          }
          val _tmpCoordinates: Pair<Double, Double>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCoordinates)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCoordinates)
          }
          // Coordinates go through the same converter call as in the other two join queries, so
          // all three build identical PlaceUI values from the same row.
          _tmpCoordinates = __converters.jsonToPairDoubles(_tmp)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpUrlizedName: String?
          if (_stmt.isNull(_columnIndexOfUrlizedName)) {
            _tmpUrlizedName = null
          } else {
            _tmpUrlizedName = _stmt.getText(_columnIndexOfUrlizedName)
          }
          val _tmpRegion: String?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion)
          }
          val _tmpUrlizedRegion: String?
          if (_stmt.isNull(_columnIndexOfUrlizedRegion)) {
            _tmpUrlizedRegion = null
          } else {
            _tmpUrlizedRegion = _stmt.getText(_columnIndexOfUrlizedRegion)
          }
          val _tmpContinent: String?
          if (_stmt.isNull(_columnIndexOfContinent)) {
            _tmpContinent = null
          } else {
            _tmpContinent = _stmt.getText(_columnIndexOfContinent)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpCountryCode: String?
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          }
          val _tmpCommune: String?
          if (_stmt.isNull(_columnIndexOfCommune)) {
            _tmpCommune = null
          } else {
            _tmpCommune = _stmt.getText(_columnIndexOfCommune)
          }
          val _tmpWarningAreas: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfWarningAreas)
          // An undecodable warningAreas value throws here and fails the whole snapshot, not just
          // this row.
          _tmpWarningAreas = __converters.jsonToStrings(_tmp_1) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpRuleTags: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfRuleTags)
          _tmpRuleTags = __converters.jsonToStrings(_tmp_2) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpAreasIds: List<String>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfAreasIds)
          _tmpAreasIds = __converters.jsonToStrings(_tmp_3) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpTimezone: String?
          if (_stmt.isNull(_columnIndexOfTimezone)) {
            _tmpTimezone = null
          } else {
            _tmpTimezone = _stmt.getText(_columnIndexOfTimezone)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          _tmpPlaceUI = PlaceUI(
              id = _tmpId,
              weatherId = _tmpWeatherId,
              skiReportId = _tmpSkiReportId,
              swimReportId = _tmpSwimReportId,
              pollenStationId = _tmpPollenStationId,
              climateId = _tmpClimateId,
              coordinates = _tmpCoordinates,
              name = _tmpName,
              urlizedName = _tmpUrlizedName,
              region = _tmpRegion,
              urlizedRegion = _tmpUrlizedRegion,
              continent = _tmpContinent,
              country = _tmpCountry,
              countryCode = _tmpCountryCode,
              commune = _tmpCommune,
              warningAreas = _tmpWarningAreas,
              type = _tmpType,
              ruleTags = _tmpRuleTags,
              areasIds = _tmpAreasIds,
              timezone = _tmpTimezone,
              latitude = _tmpLatitude,
              longitude = _tmpLongitude,
          )
          _item = FavouritePlaceData(_tmpFavouriteTuple, _tmpPlaceUI)
          _result.add(_item)
        }
        // Returned after the finally has closed the statement.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the converter classes this DAO requires from outside.
   */
  public companion object {
    /**
     * Empty, because the only converter this class uses is the Converters instance created in its
     * own field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
