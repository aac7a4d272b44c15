/*
 * Stores and reads per-widget settings and cached forecasts in two SQLite tables through Room
 * connections. Two insert adapters turn entities into parameter bindings for INSERT OR REPLACE
 * statements. Each query method prepares its own statement, binds the widget id, steps through the
 * rows, rebuilds entities field by field and closes the statement in a finally block. Dates pass
 * through one shared Converters instance as nullable longs, and booleans are stored as 1 or 0.
 * Reading a widget with its forecasts takes two passes: the matching widget ids are gathered into
 * a LongSparseArray, a helper fills their lists with one IN query, and only then is the widget row
 * decoded.
 */
package se.braleria.weatherapp.data.cache.widget

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import java.util.Date

import kotlin.reflect.KClass

import se.braleria.weatherapp.data.cache.converters.Converters
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherDayEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherForecastEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherWithForecastEntity

@Suppress(
    names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
/**
 * Every method borrows a connection from this RoomDatabase through performSuspending or
 * performInTransactionSuspending, so no connection is kept in a field between calls.
 */
public class WidgetDao_Impl(
    private val db: RoomDatabase,
) : WidgetDao {
  /**
   * Shared by both insert adapters and all readers; it maps Date to a nullable Long when writing
   * and back when reading.
   */
  private val converters: Converters = Converters()

  /**
   * Set in init; it binds the eight widget columns in the same order as its INSERT column list.
   */
  private val insertAdapterOfWidgetWeatherEntity: EntityInsertAdapter<WidgetWeatherEntity>

  /**
   * Set in init; it binds 24 columns: the id, the validity time, six current-weather texts, then
   * four blocks of four columns for days 1 to 4.
   */
  private val insertAdapterOfWidgetWeatherForecastEntity: EntityInsertAdapter<WidgetWeatherForecastEntity>

  init {
    // With INSERT OR REPLACE, saving a row that clashes with an existing one on a unique or
    // primary key deletes the old row and writes the new one instead of failing.
    this.insertAdapterOfWidgetWeatherEntity = object : EntityInsertAdapter<WidgetWeatherEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `WidgetWeatherEntity` (`widgetId`,`updatedAt`,`placeLatitude`,`placeLongitude`,`placeName`,`followLocation`,`openLink`,`isUpdating`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetWeatherEntity) {
        statement.bindLong(1, entity.widgetId.toLong())
        // A null result from the converter is stored as SQL NULL; the readers call error() when
        // the converter gives null for this column on the way back.
        val _tmp: Long? = converters.toTimestamp(entity.updatedAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        statement.bindDouble(3, entity.placeLatitude)
        statement.bindDouble(4, entity.placeLongitude)
        statement.bindText(5, entity.placeName)
        // Booleans are stored as integers, true as 1 and false as 0; the readers treat any nonzero
        // value as true.
        val _tmp_1: Int = if (entity.followLocation) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        statement.bindText(7, entity.openLink)
        val _tmp_2: Int = if (entity.isUpdating) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
      }
    }
    this.insertAdapterOfWidgetWeatherForecastEntity = object :
        EntityInsertAdapter<WidgetWeatherForecastEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `WidgetWeatherForecastEntity` (`widgetId`,`validUntil`,`currentWeatherSymbol`,`currentTemperature`,`currentTemperatureMin`,`currentTemperatureMax`,`currentPrecipitation`,`currentPrecipitationIcon`,`d1_name`,`d1_weatherSymbol`,`d1_temperatureMin`,`d1_temperatureMax`,`d2_name`,`d2_weatherSymbol`,`d2_temperatureMin`,`d2_temperatureMax`,`d3_name`,`d3_weatherSymbol`,`d3_temperatureMin`,`d3_temperatureMax`,`d4_name`,`d4_weatherSymbol`,`d4_temperatureMin`,`d4_temperatureMax`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetWeatherForecastEntity) {
        statement.bindLong(1, entity.widgetId.toLong())
        val _tmp: Long? = converters.toTimestamp(entity.validUntil)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        statement.bindText(3, entity.currentWeatherSymbol)
        statement.bindText(4, entity.currentTemperature)
        statement.bindText(5, entity.currentTemperatureMin)
        statement.bindText(6, entity.currentTemperatureMax)
        statement.bindText(7, entity.currentPrecipitation)
        statement.bindText(8, entity.currentPrecipitationIcon)
        // A missing day is written as four NULLs; for example, day1Forecast = null binds NULL to
        // indexes 9 through 12, and the reader turns such a block back into a null day.
        val _tmpDay1Forecast: WidgetWeatherDayEntity? = entity.day1Forecast
        if (_tmpDay1Forecast != null) {
          statement.bindText(9, _tmpDay1Forecast.name)
          statement.bindText(10, _tmpDay1Forecast.weatherSymbol)
          statement.bindText(11, _tmpDay1Forecast.temperatureMin)
          statement.bindText(12, _tmpDay1Forecast.temperatureMax)
        } else {
          statement.bindNull(9)
          statement.bindNull(10)
          statement.bindNull(11)
          statement.bindNull(12)
        }
        // Each day block starts at index 9 + 4 × (day − 1): day 2 uses 13–16, day 3 uses 17–20 and
        // day 4 uses 21–24.
        val _tmpDay2Forecast: WidgetWeatherDayEntity? = entity.day2Forecast
        if (_tmpDay2Forecast != null) {
          statement.bindText(13, _tmpDay2Forecast.name)
          statement.bindText(14, _tmpDay2Forecast.weatherSymbol)
          statement.bindText(15, _tmpDay2Forecast.temperatureMin)
          statement.bindText(16, _tmpDay2Forecast.temperatureMax)
        } else {
          statement.bindNull(13)
          statement.bindNull(14)
          statement.bindNull(15)
          statement.bindNull(16)
        }
        val _tmpDay3Forecast: WidgetWeatherDayEntity? = entity.day3Forecast
        if (_tmpDay3Forecast != null) {
          statement.bindText(17, _tmpDay3Forecast.name)
          statement.bindText(18, _tmpDay3Forecast.weatherSymbol)
          statement.bindText(19, _tmpDay3Forecast.temperatureMin)
          statement.bindText(20, _tmpDay3Forecast.temperatureMax)
        } else {
          statement.bindNull(17)
          statement.bindNull(18)
          statement.bindNull(19)
          statement.bindNull(20)
        }
        val _tmpDay4Forecast: WidgetWeatherDayEntity? = entity.day4Forecast
        if (_tmpDay4Forecast != null) {
          statement.bindText(21, _tmpDay4Forecast.name)
          statement.bindText(22, _tmpDay4Forecast.weatherSymbol)
          statement.bindText(23, _tmpDay4Forecast.temperatureMin)
          statement.bindText(24, _tmpDay4Forecast.temperatureMax)
        } else {
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
          statement.bindNull(24)
        }
      }
    }
  }

  /**
   * Runs on a writing connection inside a transaction (read-only false, transaction true) and
   * stores one widget row.
   */
  public override suspend fun insert(entity: WidgetWeatherEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfWidgetWeatherEntity.insert(_connection, entity)
  }

  /**
   * All forecasts in the list go through the adapter inside one transaction, so they are written
   * as a unit.
   */
  public override suspend fun insert(entities: List<WidgetWeatherForecastEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfWidgetWeatherForecastEntity.insert(_connection, entities)
  }

  /**
   * Changes only the isUpdating flag of one widget; if no row has that widgetId, the UPDATE
   * changes nothing and raises no error.
   */
  public override suspend fun markAsLoading(widgetId: Int, loading: Boolean): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "UPDATE WidgetWeatherEntity SET isUpdating = ? WHERE widgetId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // loading true binds 1 and false binds 0, the same encoding the insert adapter uses.
      val _tmp: Int = if (loading) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, widgetId.toLong())
      // A single step executes the UPDATE, which returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  // Runs the interface's default implementation inside a single transaction.
  public override suspend fun insertAndDeleteInTransaction(widgetId: Int,
      forecasts: List<WidgetWeatherForecastEntity>): Unit = performInTransactionSuspending(db) {
    super@WidgetDao_Impl.insertAndDeleteInTransaction(widgetId, forecasts)
  }

  /**
   * Returns the widget row with this id, or null when there is none; only the first row returned
   * is read.
   */
  public override suspend fun getWidget(widgetId: Int): WidgetWeatherEntity? {
    val _sql: String = "SELECT * FROM WidgetWeatherEntity WHERE widgetId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        // Columns are looked up by name because SELECT * leaves their order to the table
        // definition; getColumnIndexOrThrow throws if a column is missing.
        val _columnIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "widgetId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfPlaceLatitude: Int = getColumnIndexOrThrow(_stmt, "placeLatitude")
        val _columnIndexOfPlaceLongitude: Int = getColumnIndexOrThrow(_stmt, "placeLongitude")
        val _columnIndexOfPlaceName: Int = getColumnIndexOrThrow(_stmt, "placeName")
        val _columnIndexOfFollowLocation: Int = getColumnIndexOrThrow(_stmt, "followLocation")
        val _columnIndexOfOpenLink: Int = getColumnIndexOrThrow(_stmt, "openLink")
        val _columnIndexOfIsUpdating: Int = getColumnIndexOrThrow(_stmt, "isUpdating")
        val _result: WidgetWeatherEntity?
        if (_stmt.step()) {
          val _tmpWidgetId: Int
          // The stored id is read as a Long and narrowed with toInt(); ids written by this DAO
          // started as Int, so they fit.
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpUpdatedAt: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          // The converter must produce a date; when it returns null, error() throws
          // IllegalStateException and the whole read fails.
          val _tmp: Date? = converters.toDate(_tmpUpdatedAt)
          // This if-else only checks for null; afterwards _tmp is smart-cast to a non-null Date
          // for the constructor.
          if (_tmp == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmp
          }
          val _tmpPlaceLatitude: Double
          _tmpPlaceLatitude = _stmt.getDouble(_columnIndexOfPlaceLatitude)
          val _tmpPlaceLongitude: Double
          _tmpPlaceLongitude = _stmt.getDouble(_columnIndexOfPlaceLongitude)
          val _tmpPlaceName: String
          _tmpPlaceName = _stmt.getText(_columnIndexOfPlaceName)
          val _tmpFollowLocation: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfFollowLocation).toInt()
          _tmpFollowLocation = _tmp_1 != 0
          val _tmpOpenLink: String
          _tmpOpenLink = _stmt.getText(_columnIndexOfOpenLink)
          val _tmpIsUpdating: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUpdating).toInt()
          _tmpIsUpdating = _tmp_2 != 0
          _result = WidgetWeatherEntity(_tmpWidgetId, _tmp, _tmpPlaceLatitude, _tmpPlaceLongitude,
              _tmpPlaceName, _tmpFollowLocation, _tmpOpenLink, _tmpIsUpdating)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses a read-only connection but still wraps the work in a transaction, so the widget query and
   * the forecast query see the same data.
   */
  public override suspend fun getWidgetWithForecasts(widgetId: Int): WidgetWeatherWithForecastEntity? {
    val _sql: String = "SELECT * FROM WidgetWeatherEntity WHERE widgetId = ?"
    return performSuspending(db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        val _columnIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "widgetId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfPlaceLatitude: Int = getColumnIndexOrThrow(_stmt, "placeLatitude")
        val _columnIndexOfPlaceLongitude: Int = getColumnIndexOrThrow(_stmt, "placeLongitude")
        val _columnIndexOfPlaceName: Int = getColumnIndexOrThrow(_stmt, "placeName")
        val _columnIndexOfFollowLocation: Int = getColumnIndexOrThrow(_stmt, "followLocation")
        val _columnIndexOfOpenLink: Int = getColumnIndexOrThrow(_stmt, "openLink")
        val _columnIndexOfIsUpdating: Int = getColumnIndexOrThrow(_stmt, "isUpdating")
        // Keyed by widgetId; each key holds the list that the relationship helper appends
        // forecasts to.
        val _collectionForecasts: LongSparseArray<ArrayList<WidgetWeatherForecastEntity>> =
            LongSparseArray<ArrayList<WidgetWeatherForecastEntity>>()
        // First pass: each matching row is visited only to register its id with an empty list; a
        // repeated id keeps the list it already has.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfWidgetId)
          if (!_collectionForecasts.containsKey(_tmpKey)) {
            _collectionForecasts.put(_tmpKey, ArrayList<WidgetWeatherForecastEntity>())
          }
        }
        // reset() rewinds the statement to before its first row and keeps the bound widgetId, so
        // the second pass re-runs the same query.
        _stmt.reset()
        // Must run between the two passes so the list is filled before the widget row is decoded;
        // a widget with no forecasts keeps an empty list.
        fetchRelationshipWidgetWeatherForecastEntity(_connection, _collectionForecasts)
        val _result: WidgetWeatherWithForecastEntity?
        if (_stmt.step()) {
          val _tmpEntity: WidgetWeatherEntity
          val _tmpWidgetId: Int
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpUpdatedAt: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          val _tmp: Date? = converters.toDate(_tmpUpdatedAt)
          if (_tmp == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmp
          }
          val _tmpPlaceLatitude: Double
          _tmpPlaceLatitude = _stmt.getDouble(_columnIndexOfPlaceLatitude)
          val _tmpPlaceLongitude: Double
          _tmpPlaceLongitude = _stmt.getDouble(_columnIndexOfPlaceLongitude)
          val _tmpPlaceName: String
          _tmpPlaceName = _stmt.getText(_columnIndexOfPlaceName)
          val _tmpFollowLocation: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfFollowLocation).toInt()
          _tmpFollowLocation = _tmp_1 != 0
          val _tmpOpenLink: String
          _tmpOpenLink = _stmt.getText(_columnIndexOfOpenLink)
          val _tmpIsUpdating: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUpdating).toInt()
          _tmpIsUpdating = _tmp_2 != 0
          _tmpEntity = WidgetWeatherEntity(_tmpWidgetId, _tmp, _tmpPlaceLatitude, _tmpPlaceLongitude,
              _tmpPlaceName, _tmpFollowLocation, _tmpOpenLink, _tmpIsUpdating)
          // For a row seen in the first pass this lookup always finds a list, because every id got
          // one there; the error() branch runs only if the key is absent.
          val _tmpForecastsCollection: ArrayList<WidgetWeatherForecastEntity>? =
              _collectionForecasts.get(_stmt.getLong(_columnIndexOfWidgetId))
          if (_tmpForecastsCollection == null) {
            error("Required value was null.")
          } else {
            _result = WidgetWeatherWithForecastEntity(_tmpEntity, _tmpForecastsCollection)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every widget id, largest first; for example, stored ids 3, 7 and 5 come back as [7, 5,
   * 3], and an empty table gives an empty list.
   */
  public override suspend fun listWidgetsIds(): List<Int> {
    val _sql: String = "SELECT widgetId FROM WidgetWeatherEntity ORDER BY widgetId DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Int> = mutableListOf<Int>()
        while (_stmt.step()) {
          val _item: Int
          // Index 0 is widgetId because it is the only column selected.
          _item = _stmt.getLong(0).toInt()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches only rows whose followLocation holds exactly 1, the value the insert adapter writes
   * for true; with no such rows the result is an empty list.
   */
  public override suspend fun listWidgetsWithFollowLocation(): List<WidgetWeatherEntity> {
    val _sql: String = "SELECT * FROM WidgetWeatherEntity WHERE followLocation = 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "widgetId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfPlaceLatitude: Int = getColumnIndexOrThrow(_stmt, "placeLatitude")
        val _columnIndexOfPlaceLongitude: Int = getColumnIndexOrThrow(_stmt, "placeLongitude")
        val _columnIndexOfPlaceName: Int = getColumnIndexOrThrow(_stmt, "placeName")
        val _columnIndexOfFollowLocation: Int = getColumnIndexOrThrow(_stmt, "followLocation")
        val _columnIndexOfOpenLink: Int = getColumnIndexOrThrow(_stmt, "openLink")
        val _columnIndexOfIsUpdating: Int = getColumnIndexOrThrow(_stmt, "isUpdating")
        val _result: MutableList<WidgetWeatherEntity> = mutableListOf<WidgetWeatherEntity>()
        while (_stmt.step()) {
          val _item: WidgetWeatherEntity
          val _tmpWidgetId: Int
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpUpdatedAt: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          val _tmp: Date? = converters.toDate(_tmpUpdatedAt)
          if (_tmp == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmp
          }
          val _tmpPlaceLatitude: Double
          _tmpPlaceLatitude = _stmt.getDouble(_columnIndexOfPlaceLatitude)
          val _tmpPlaceLongitude: Double
          _tmpPlaceLongitude = _stmt.getDouble(_columnIndexOfPlaceLongitude)
          val _tmpPlaceName: String
          _tmpPlaceName = _stmt.getText(_columnIndexOfPlaceName)
          val _tmpFollowLocation: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfFollowLocation).toInt()
          _tmpFollowLocation = _tmp_1 != 0
          val _tmpOpenLink: String
          _tmpOpenLink = _stmt.getText(_columnIndexOfOpenLink)
          val _tmpIsUpdating: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUpdating).toInt()
          _tmpIsUpdating = _tmp_2 != 0
          _item = WidgetWeatherEntity(_tmpWidgetId, _tmp, _tmpPlaceLatitude, _tmpPlaceLongitude,
              _tmpPlaceName, _tmpFollowLocation, _tmpOpenLink, _tmpIsUpdating)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This statement touches only WidgetWeatherEntity; forecast rows for the widget are deleted
   * separately through deleteAllForecasts.
   */
  public override suspend fun deleteWidget(widgetId: Int): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM WidgetWeatherEntity WHERE widgetId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, widgetId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every forecast row for one widget; when no rows match, nothing changes.
   */
  public override suspend fun deleteAllForecasts(widgetId: Int): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM WidgetWeatherForecastEntity WHERE widgetId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, widgetId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends to each list in _map the forecast rows whose widgetId equals that list's key; keys
   * with no rows keep their empty list.
   */
  private fun fetchRelationshipWidgetWeatherForecastEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<ArrayList<WidgetWeatherForecastEntity>>) {
    // An empty map means no widget row matched, so no query is run.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in batches to stay within the bind-variable limit.
    if (_map.size() > 999) {
      // The map is split into chunks of at most 999 keys, and this method runs once per chunk on
      // the same connection.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        fetchRelationshipWidgetWeatherForecastEntity(_connection, _tmpMap)
      }
      return
    }
    // Builds one IN query with one placeholder per key; for example, keys 4 and 9 give IN (?,?),
    // bound to 4 and then 9.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `widgetId`,`validUntil`,`currentWeatherSymbol`,`currentTemperature`,`currentTemperatureMin`,`currentTemperatureMax`,`currentPrecipitation`,`currentPrecipitationIcon`,`d1_name`,`d1_weatherSymbol`,`d1_temperatureMin`,`d1_temperatureMax`,`d2_name`,`d2_weatherSymbol`,`d2_temperatureMin`,`d2_temperatureMax`,`d3_name`,`d3_weatherSymbol`,`d3_temperatureMin`,`d3_temperatureMax`,`d4_name`,`d4_weatherSymbol`,`d4_temperatureMin`,`d4_temperatureMax` FROM `WidgetWeatherForecastEntity` WHERE `widgetId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Placeholders are numbered from 1, so keyAt(0) goes to index 1, keyAt(1) to index 2, and so
    // on.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // Looked up by name; if widgetId is absent from the result, the method returns without
      // filling anything, and the finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "widgetId")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions follow the explicit column list in the SELECT above, so reordering
      // that list means renumbering these too.
      val _columnIndexOfWidgetId: Int = 0
      val _columnIndexOfValidUntil: Int = 1
      val _columnIndexOfCurrentWeatherSymbol: Int = 2
      val _columnIndexOfCurrentTemperature: Int = 3
      val _columnIndexOfCurrentTemperatureMin: Int = 4
      val _columnIndexOfCurrentTemperatureMax: Int = 5
      val _columnIndexOfCurrentPrecipitation: Int = 6
      val _columnIndexOfCurrentPrecipitationIcon: Int = 7
      val _columnIndexOfName: Int = 8
      val _columnIndexOfWeatherSymbol: Int = 9
      val _columnIndexOfTemperatureMin: Int = 10
      val _columnIndexOfTemperatureMax: Int = 11
      val _columnIndexOfName_1: Int = 12
      val _columnIndexOfWeatherSymbol_1: Int = 13
      val _columnIndexOfTemperatureMin_1: Int = 14
      val _columnIndexOfTemperatureMax_1: Int = 15
      val _columnIndexOfName_2: Int = 16
      val _columnIndexOfWeatherSymbol_2: Int = 17
      val _columnIndexOfTemperatureMin_2: Int = 18
      val _columnIndexOfTemperatureMax_2: Int = 19
      val _columnIndexOfName_3: Int = 20
      val _columnIndexOfWeatherSymbol_3: Int = 21
      val _columnIndexOfTemperatureMin_3: Int = 22
      val _columnIndexOfTemperatureMax_3: Int = 23
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Rows whose key is not in the map are skipped; the IN filter returns only keys taken from
        // the map.
        val _tmpRelation: ArrayList<WidgetWeatherForecastEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: WidgetWeatherForecastEntity
          val _tmpWidgetId: Int
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpValidUntil: Long?
          if (_stmt.isNull(_columnIndexOfValidUntil)) {
            _tmpValidUntil = null
          } else {
            _tmpValidUntil = _stmt.getLong(_columnIndexOfValidUntil)
          }
          // validUntil follows the same rule as updatedAt: a null date stops the whole fetch with
          // error().
          val _tmp: Date? = converters.toDate(_tmpValidUntil)
          if (_tmp == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmp
          }
          val _tmpCurrentWeatherSymbol: String
          _tmpCurrentWeatherSymbol = _stmt.getText(_columnIndexOfCurrentWeatherSymbol)
          val _tmpCurrentTemperature: String
          _tmpCurrentTemperature = _stmt.getText(_columnIndexOfCurrentTemperature)
          val _tmpCurrentTemperatureMin: String
          _tmpCurrentTemperatureMin = _stmt.getText(_columnIndexOfCurrentTemperatureMin)
          val _tmpCurrentTemperatureMax: String
          _tmpCurrentTemperatureMax = _stmt.getText(_columnIndexOfCurrentTemperatureMax)
          val _tmpCurrentPrecipitation: String
          _tmpCurrentPrecipitation = _stmt.getText(_columnIndexOfCurrentPrecipitation)
          val _tmpCurrentPrecipitationIcon: String
          _tmpCurrentPrecipitationIcon = _stmt.getText(_columnIndexOfCurrentPrecipitationIcon)
          val _tmpDay1Forecast: WidgetWeatherDayEntity?
          if (_stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfWeatherSymbol) &&
              _stmt.isNull(_columnIndexOfTemperatureMin) && _stmt.isNull(_columnIndexOfTemperatureMax)) {
            _tmpDay1Forecast = null
          } else {
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpWeatherSymbol: String
            _tmpWeatherSymbol = _stmt.getText(_columnIndexOfWeatherSymbol)
            val _tmpTemperatureMin: String
            _tmpTemperatureMin = _stmt.getText(_columnIndexOfTemperatureMin)
            val _tmpTemperatureMax: String
            _tmpTemperatureMax = _stmt.getText(_columnIndexOfTemperatureMax)
            _tmpDay1Forecast = WidgetWeatherDayEntity(_tmpName, _tmpWeatherSymbol, _tmpTemperatureMin,
                _tmpTemperatureMax)
          }
          val _tmpDay2Forecast: WidgetWeatherDayEntity?
          if (_stmt.isNull(_columnIndexOfName_1) && _stmt.isNull(_columnIndexOfWeatherSymbol_1) &&
              _stmt.isNull(_columnIndexOfTemperatureMin_1) &&
              _stmt.isNull(_columnIndexOfTemperatureMax_1)) {
            _tmpDay2Forecast = null
          } else {
            val _tmpName_1: String
            _tmpName_1 = _stmt.getText(_columnIndexOfName_1)
            val _tmpWeatherSymbol_1: String
            _tmpWeatherSymbol_1 = _stmt.getText(_columnIndexOfWeatherSymbol_1)
            val _tmpTemperatureMin_1: String
            _tmpTemperatureMin_1 = _stmt.getText(_columnIndexOfTemperatureMin_1)
            val _tmpTemperatureMax_1: String
            _tmpTemperatureMax_1 = _stmt.getText(_columnIndexOfTemperatureMax_1)
            _tmpDay2Forecast = WidgetWeatherDayEntity(_tmpName_1, _tmpWeatherSymbol_1,
                _tmpTemperatureMin_1, _tmpTemperatureMax_1)
          }
          val _tmpDay3Forecast: WidgetWeatherDayEntity?
          if (_stmt.isNull(_columnIndexOfName_2) && _stmt.isNull(_columnIndexOfWeatherSymbol_2) &&
              _stmt.isNull(_columnIndexOfTemperatureMin_2) &&
              _stmt.isNull(_columnIndexOfTemperatureMax_2)) {
            _tmpDay3Forecast = null
          } else {
            val _tmpName_2: String
            _tmpName_2 = _stmt.getText(_columnIndexOfName_2)
            val _tmpWeatherSymbol_2: String
            _tmpWeatherSymbol_2 = _stmt.getText(_columnIndexOfWeatherSymbol_2)
            val _tmpTemperatureMin_2: String
            _tmpTemperatureMin_2 = _stmt.getText(_columnIndexOfTemperatureMin_2)
            val _tmpTemperatureMax_2: String
            _tmpTemperatureMax_2 = _stmt.getText(_columnIndexOfTemperatureMax_2)
            _tmpDay3Forecast = WidgetWeatherDayEntity(_tmpName_2, _tmpWeatherSymbol_2,
                _tmpTemperatureMin_2, _tmpTemperatureMax_2)
          }
          val _tmpDay4Forecast: WidgetWeatherDayEntity?
          if (_stmt.isNull(_columnIndexOfName_3) && _stmt.isNull(_columnIndexOfWeatherSymbol_3) &&
              _stmt.isNull(_columnIndexOfTemperatureMin_3) &&
              _stmt.isNull(_columnIndexOfTemperatureMax_3)) {
            _tmpDay4Forecast = null
          } else {
            val _tmpName_3: String
            _tmpName_3 = _stmt.getText(_columnIndexOfName_3)
            val _tmpWeatherSymbol_3: String
            _tmpWeatherSymbol_3 = _stmt.getText(_columnIndexOfWeatherSymbol_3)
            val _tmpTemperatureMin_3: String
            _tmpTemperatureMin_3 = _stmt.getText(_columnIndexOfTemperatureMin_3)
            val _tmpTemperatureMax_3: String
            _tmpTemperatureMax_3 = _stmt.getText(_columnIndexOfTemperatureMax_3)
            _tmpDay4Forecast = WidgetWeatherDayEntity(_tmpName_3, _tmpWeatherSymbol_3,
                _tmpTemperatureMin_3, _tmpTemperatureMax_3)
          }
          _item_1 = WidgetWeatherForecastEntity(_tmpWidgetId, _tmp, _tmpCurrentWeatherSymbol,
              _tmpCurrentTemperature, _tmpCurrentTemperatureMin, _tmpCurrentTemperatureMax,
              _tmpCurrentPrecipitation, _tmpCurrentPrecipitationIcon, _tmpDay1Forecast, _tmpDay2Forecast,
              _tmpDay3Forecast, _tmpDay4Forecast)
          // Forecasts are appended in the order SQLite returns them, since the query has no ORDER
          // BY.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Reports that no converters must be supplied from outside; this DAO creates its own
     * Converters instance in the field above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
