/*
 * Stores PlaceUI records in one SQLite table named PlaceUI and reads them back through Room's
 * connection and statement API. Writes go through two adapters built once in the init block. One
 * binds all 22 fields into an INSERT OR REPLACE; the other binds them into an UPDATE OR REPLACE
 * keyed by id. Reads prepare a statement, look up every column index by name, then walk the rows
 * and rebuild each PlaceUI field by field, turning SQL NULL into Kotlin null for the optional
 * fields. A shared Converters instance turns the coordinate pair and the three string lists into
 * text on the way in and parses that text on the way out, and every query runs inside
 * performSuspending on the given database.
 */
package se.braleria.weatherapp.data.cache.places

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import se.braleria.weatherapp.data.cache.converters.Converters
import se.braleria.weatherapp.data.network.forecast.PlaceUI

/**
 * Implements PlaceUIDao against the given RoomDatabase. The constructor only stores that database
 * and builds the write adapters, so the database is first used when a DAO method is called.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class PlaceUIDao_Impl(
  __db: RoomDatabase,
) : PlaceUIDao {
  /**
   * The database every DAO method passes to performSuspending; the connection that each statement
   * is prepared on comes from it.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance shared by both write adapters and both row readers. The text it writes
   * for coordinates and lists is the same text the readers parse later, so changing one direction
   * of Converters without the other would break reading rows already stored.
   */
  private val __converters: Converters = Converters()

  /**
   * Reused for every insert call; it holds the insert SQL and the mapping from PlaceUI fields to
   * its 22 placeholders.
   */
  private val __insertAdapterOfPlaceUI: EntityInsertAdapter<PlaceUI>

  /**
   * Reused for every update call; its SQL has 23 placeholders, and the last one is the id in the
   * WHERE clause.
   */
  private val __updateAdapterOfPlaceUI: EntityDeleteOrUpdateAdapter<PlaceUI>
  init {
    // The constructor parameter has the same name as the property, so this.__db is needed to
    // assign the property rather than the parameter to itself.
    this.__db = __db
    this.__insertAdapterOfPlaceUI = object : EntityInsertAdapter<PlaceUI>() {
      // In SQLite, OR REPLACE means a new row that clashes with an existing row on a unique or
      // primary key constraint deletes the old row before it is inserted, so such an insert
      // overwrites instead of failing. The order of the column list fixes the placeholder numbers
      // used in bind below.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `PlaceUI` (`id`,`weatherId`,`skiReportId`,`swimReportId`,`pollenStationId`,`climateId`,`coordinates`,`name`,`urlizedName`,`region`,`urlizedRegion`,`continent`,`country`,`countryCode`,`commune`,`warningAreas`,`type`,`ruleTags`,`areasIds`,`timezone`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list above: 1 is id, 2 to 6 the optional
      // ids, 7 the coordinates, 8 to 15 the optional name and area texts, 16 to 19 the lists and
      // type, and 20 to 22 the timezone and position. Each nullable value is checked first and
      // bound as SQL NULL when absent, because bindText and bindDouble take non-null values.
      protected override fun bind(statement: SQLiteStatement, entity: PlaceUI) {
        // id is bound without a null check because it is a non-null String, which the readers also
        // rely on when they read it back.
        statement.bindText(1, entity.id)
        val _tmpWeatherId: String? = entity.weatherId
        if (_tmpWeatherId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpWeatherId)
        }
        val _tmpSkiReportId: String? = entity.skiReportId
        if (_tmpSkiReportId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSkiReportId)
        }
        val _tmpSwimReportId: String? = entity.swimReportId
        if (_tmpSwimReportId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSwimReportId)
        }
        val _tmpPollenStationId: String? = entity.pollenStationId
        if (_tmpPollenStationId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPollenStationId)
        }
        val _tmpClimateId: String? = entity.climateId
        if (_tmpClimateId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpClimateId)
        }
        val _tmpCoordinates: Pair<Double, Double>? = entity.coordinates
        // The coordinate pair is stored as text made by the converter. A null result, whatever its
        // cause, is stored as NULL and later passed back to jsonToPairDoubles as null.
        val _tmp: String? = __converters.pairDoublesToJson(_tmpCoordinates)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpName)
        }
        val _tmpUrlizedName: String? = entity.urlizedName
        if (_tmpUrlizedName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpUrlizedName)
        }
        val _tmpRegion: String? = entity.region
        if (_tmpRegion == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRegion)
        }
        val _tmpUrlizedRegion: String? = entity.urlizedRegion
        if (_tmpUrlizedRegion == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUrlizedRegion)
        }
        val _tmpContinent: String? = entity.continent
        if (_tmpContinent == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpContinent)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCountry)
        }
        val _tmpCountryCode: String? = entity.countryCode
        if (_tmpCountryCode == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCountryCode)
        }
        val _tmpCommune: String? = entity.commune
        if (_tmpCommune == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCommune)
        }
        // The three list fields are always written as text: stringsToJson returns a non-null
        // String here, so no NULL branch exists, and the readers depend on these columns holding
        // text.
        val _tmp_1: String = __converters.stringsToJson(entity.warningAreas)
        statement.bindText(16, _tmp_1)
        // type is an Int widened to Long for SQLite's integer binding; the readers narrow it back
        // with toInt, so every value written here reads back unchanged.
        statement.bindLong(17, entity.type.toLong())
        val _tmp_2: String = __converters.stringsToJson(entity.ruleTags)
        statement.bindText(18, _tmp_2)
        val _tmp_3: String = __converters.stringsToJson(entity.areasIds)
        statement.bindText(19, _tmp_3)
        val _tmpTimezone: String? = entity.timezone
        if (_tmpTimezone == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpTimezone)
        }
        // latitude and longitude go through bindDouble, so they are stored as SQLite REAL values,
        // unlike the coordinate pair at placeholder 7, which is text.
        val _tmpLatitude: Double? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(21)
        } else {
          statement.bindDouble(21, _tmpLatitude)
        }
        val _tmpLongitude: Double? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(22)
        } else {
          statement.bindDouble(22, _tmpLongitude)
        }
      }
    }
    this.__updateAdapterOfPlaceUI = object : EntityDeleteOrUpdateAdapter<PlaceUI>() {
      // Rewrites every column of the row whose id equals the entity's id. If the new values clash
      // with a unique constraint on some other row, SQLite deletes that other row instead of
      // failing. When no row has that id, nothing changes.
      protected override fun createQuery(): String = "UPDATE OR REPLACE `PlaceUI` SET `id` = ?,`weatherId` = ?,`skiReportId` = ?,`swimReportId` = ?,`pollenStationId` = ?,`climateId` = ?,`coordinates` = ?,`name` = ?,`urlizedName` = ?,`region` = ?,`urlizedRegion` = ?,`continent` = ?,`country` = ?,`countryCode` = ?,`commune` = ?,`warningAreas` = ?,`type` = ?,`ruleTags` = ?,`areasIds` = ?,`timezone` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?"

      // Placeholders 1 to 22 are bound exactly as in the insert adapter, and only placeholder 23
      // is extra. A change to either bind method has to be made in the other too, or inserts and
      // updates would put fields into different columns.
      protected override fun bind(statement: SQLiteStatement, entity: PlaceUI) {
        statement.bindText(1, entity.id)
        val _tmpWeatherId: String? = entity.weatherId
        if (_tmpWeatherId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpWeatherId)
        }
        val _tmpSkiReportId: String? = entity.skiReportId
        if (_tmpSkiReportId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSkiReportId)
        }
        val _tmpSwimReportId: String? = entity.swimReportId
        if (_tmpSwimReportId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSwimReportId)
        }
        val _tmpPollenStationId: String? = entity.pollenStationId
        if (_tmpPollenStationId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPollenStationId)
        }
        val _tmpClimateId: String? = entity.climateId
        if (_tmpClimateId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpClimateId)
        }
        val _tmpCoordinates: Pair<Double, Double>? = entity.coordinates
        val _tmp: String? = __converters.pairDoublesToJson(_tmpCoordinates)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpName)
        }
        val _tmpUrlizedName: String? = entity.urlizedName
        if (_tmpUrlizedName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpUrlizedName)
        }
        val _tmpRegion: String? = entity.region
        if (_tmpRegion == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRegion)
        }
        val _tmpUrlizedRegion: String? = entity.urlizedRegion
        if (_tmpUrlizedRegion == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUrlizedRegion)
        }
        val _tmpContinent: String? = entity.continent
        if (_tmpContinent == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpContinent)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCountry)
        }
        val _tmpCountryCode: String? = entity.countryCode
        if (_tmpCountryCode == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCountryCode)
        }
        val _tmpCommune: String? = entity.commune
        if (_tmpCommune == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCommune)
        }
        val _tmp_1: String = __converters.stringsToJson(entity.warningAreas)
        statement.bindText(16, _tmp_1)
        statement.bindLong(17, entity.type.toLong())
        val _tmp_2: String = __converters.stringsToJson(entity.ruleTags)
        statement.bindText(18, _tmp_2)
        val _tmp_3: String = __converters.stringsToJson(entity.areasIds)
        statement.bindText(19, _tmp_3)
        val _tmpTimezone: String? = entity.timezone
        if (_tmpTimezone == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpTimezone)
        }
        val _tmpLatitude: Double? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(21)
        } else {
          statement.bindDouble(21, _tmpLatitude)
        }
        val _tmpLongitude: Double? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(22)
        } else {
          statement.bindDouble(22, _tmpLongitude)
        }
        // Placeholder 23 fills WHERE id = ? with the same id used in the SET clause, so an update
        // never moves a row to a different id.
        statement.bindText(23, entity.id)
      }
    }
  }

  /**
   * Runs read-only and outside a transaction, since performSuspending's second and third arguments
   * are isReadOnly and inTransaction.
   */
  public override suspend fun count(): Long {
    val _sql: String = "SELECT COUNT(*) FROM PlaceUI"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // COUNT(*) yields one row even on an empty table, where the value is 0; the else branch
        // with 0L is only reached when step reports no row at all.
        if (_stmt.step()) {
          val _tmp: Long
          // Result columns are 0-based, unlike the 1-based bind indices; index 0 is the single
          // COUNT column.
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
   * Runs writable and inside a transaction. An id that matches no row deletes nothing and raises
   * no error, and since the result of step is not passed back, the caller cannot tell the two
   * cases apart.
   */
  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM PlaceUI WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // A DELETE produces no result rows, so a single step runs it to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a list instead of a nullable PlaceUI. LIMIT 1 caps it at one element, and an unknown
   * id gives an empty list.
   */
  public override suspend fun select(id: String): List<PlaceUI> {
    val _sql: String = "SELECT * FROM PlaceUI WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Indices are looked up by name because SELECT * returns columns in table order, not in
        // PlaceUI's field order. A missing column makes getColumnIndexOrThrow throw before any row
        // is read.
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
        val _result: MutableList<PlaceUI> = mutableListOf()
        // Each step moves to the next row, and false ends the loop; with LIMIT 1 the body runs at
        // most once.
        while (_stmt.step()) {
          val _item: PlaceUI
          val _tmpId: String
          // id is read without an isNull check, matching the non-null String that PlaceUI takes.
          _tmpId = _stmt.getText(_columnIndexOfId)
          // Each nullable text column is tested with isNull first, so SQL NULL maps to Kotlin
          // null; the same pattern repeats for every optional field below.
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
          // jsonToPairDoubles also receives null for a NULL column and decides the pair itself;
          // coordinates is null only when the converter returns null.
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
          // The list columns are read without isNull because the writers always store text. If the
          // converter parses that text to null, error throws IllegalStateException and the whole
          // call fails instead of building a PlaceUI with a missing list.
          _tmpWarningAreas = __converters.jsonToStrings(_tmp_1) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpType: Int
          // Read as Long and narrowed with toInt, which keeps only the low 32 bits; values written
          // by the adapters came from an Int and so fit.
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
          // latitude and longitude come back through getDouble, which mirrors bindDouble on write.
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
          // Constructor arguments are positional and must stay in PlaceUI's parameter order, which
          // here matches the column list in the insert SQL.
          _item = PlaceUI(_tmpId,_tmpWeatherId,_tmpSkiReportId,_tmpSwimReportId,_tmpPollenStationId,_tmpClimateId,_tmpCoordinates,_tmpName,_tmpUrlizedName,_tmpRegion,_tmpUrlizedRegion,_tmpContinent,_tmpCountry,_tmpCountryCode,_tmpCommune,_tmpWarningAreas,_tmpType,_tmpRuleTags,_tmpAreasIds,_tmpTimezone,_tmpLatitude,_tmpLongitude)
          _result.add(_item)
        }
        // The list is returned from inside the performSuspending block, and the finally clause
        // closes the statement once the result is computed and before the caller receives it.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as select but has no WHERE or LIMIT, so it returns every stored
   * place; with no ORDER BY, the order is whatever SQLite returns. An empty table yields an empty
   * list.
   */
  public override suspend fun selectAll(): List<PlaceUI> {
    val _sql: String = "SELECT * FROM PlaceUI"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // These lookups repeat those in select; both readers have to be updated together when a
        // column is added or renamed.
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
        val _result: MutableList<PlaceUI> = mutableListOf()
        while (_stmt.step()) {
          val _item: PlaceUI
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
          // The same non-null rule as in select applies here: one row whose list text parses to
          // null aborts the whole listing, not just that row.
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
          // Same positional construction as in select; both calls have to follow PlaceUI's
          // parameter order.
          _item = PlaceUI(_tmpId,_tmpWeatherId,_tmpSkiReportId,_tmpSwimReportId,_tmpPollenStationId,_tmpClimateId,_tmpCoordinates,_tmpName,_tmpUrlizedName,_tmpRegion,_tmpUrlizedRegion,_tmpContinent,_tmpCountry,_tmpCountryCode,_tmpCommune,_tmpWarningAreas,_tmpType,_tmpRuleTags,_tmpAreasIds,_tmpTimezone,_tmpLatitude,_tmpLongitude)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs writable and inside a transaction. The adapter prepares the INSERT OR REPLACE, binds ui
   * and executes it, so inserting a row that clashes on a unique key replaces the existing row
   * instead of throwing.
   */
  public override suspend fun insert(ui: PlaceUI): Unit = performSuspending(__db, false, true)
      { _connection ->
    __insertAdapterOfPlaceUI.insert(_connection, ui)
  }

  /**
   * The adapter's handle runs the UPDATE OR REPLACE for ui. The count of changed rows it yields is
   * dropped, so updating an id that is not stored does nothing and reports nothing.
   */
  public override suspend fun update(ui: PlaceUI): Unit = performSuspending(__db, false, true)
      { _connection ->
    __updateAdapterOfPlaceUI.handle(_connection, ui)
  }

  public companion object {
    /**
     * Returns an empty list: the Converters used here is not supplied from outside but created
     * directly by this class in __converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
