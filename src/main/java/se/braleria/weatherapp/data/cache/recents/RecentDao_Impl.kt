package se.braleria.weatherapp.data.cache.recents

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import se.braleria.weatherapp.data.cache.converters.Converters
import se.braleria.weatherapp.data.network.forecast.PlaceUI

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RecentDao_Impl(
    __db: RoomDatabase,
) : RecentDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfRecentTuple: EntityInsertAdapter<RecentTuple>

    private val __converters: Converters = Converters()

    private val __updateAdapterOfRecentTuple: EntityDeleteOrUpdateAdapter<RecentTuple>
    init {
        this.__db = __db
        this.__insertAdapterOfRecentTuple = object : EntityInsertAdapter<RecentTuple>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `RecentTuple` (`placeId`,`createdAt`,`recentType`) VALUES (?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: RecentTuple) {
                statement.bindText(1, entity.placeId)
                statement.bindLong(2, entity.createdAt)
                val _tmpRecentType: String? = entity.recentType?.let { __converters.fromRecentType(it) }
                if (_tmpRecentType == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpRecentType)
                }
            }
        }
        this.__updateAdapterOfRecentTuple = object : EntityDeleteOrUpdateAdapter<RecentTuple>() {
            protected override fun createQuery(): String = "UPDATE OR REPLACE `RecentTuple` SET `placeId` = ?,`createdAt` = ?,`recentType` = ? WHERE `placeId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: RecentTuple) {
                statement.bindText(1, entity.placeId)
                statement.bindLong(2, entity.createdAt)
                val _tmpRecentType: String? = entity.recentType?.let { __converters.fromRecentType(it) }
                if (_tmpRecentType == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpRecentType)
                }
                statement.bindText(4, entity.placeId)
            }
        }
    }

    public override suspend fun insert(tuple: RecentTuple): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfRecentTuple.insert(_connection, tuple)
    }

    public override suspend fun update(tuple: RecentTuple): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfRecentTuple.handle(_connection, tuple)
    }

    public override suspend fun select(placeId: String): List<RecentTuple> {
        val _sql: String = "SELECT * FROM RecentTuple WHERE placeId = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, placeId)
                val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfRecentType: Int = getColumnIndexOrThrow(_stmt, "recentType")
                val _result: MutableList<RecentTuple> = mutableListOf()
                while (_stmt.step()) {
                    val _item: RecentTuple
                    val _tmpPlaceId: String
                    _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpRecentType: RecentType?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfRecentType)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfRecentType)
                    }
                    _tmpRecentType = _tmp?.let { __converters.toRecentType(it) }
                    _item = RecentTuple(_tmpPlaceId,_tmpCreatedAt,_tmpRecentType)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun selectAll(): List<RecentTuple> {
        val _sql: String = "SELECT * FROM RecentTuple ORDER BY createdAt DESC"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfRecentType: Int = getColumnIndexOrThrow(_stmt, "recentType")
                val _result: MutableList<RecentTuple> = mutableListOf()
                while (_stmt.step()) {
                    val _item: RecentTuple
                    val _tmpPlaceId: String
                    _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpRecentType: RecentType?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfRecentType)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfRecentType)
                    }
                    _tmpRecentType = _tmp?.let { __converters.toRecentType(it) }
                    _item = RecentTuple(_tmpPlaceId,_tmpCreatedAt,_tmpRecentType)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun selectFiveRecentPlacesSortedByDate(): List<PlaceUI> {
        val _sql: String = "SELECT * FROM RecentTuple recent INNER JOIN PlaceUI place ON recent.placeId = place.id ORDER BY createdAt DESC LIMIT 5"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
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
                    val _tmpCoordinates: String?
                    if (_stmt.isNull(_columnIndexOfCoordinates)) {
                        _tmpCoordinates = null
                    } else {
                        _tmpCoordinates = _stmt.getText(_columnIndexOfCoordinates)
                    }
                    val _tmp = __converters.jsonToPairDoubles(_tmpCoordinates)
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
                    val _tmpWarningAreas: String
                    _tmpWarningAreas = _stmt.getText(_columnIndexOfWarningAreas)
                    val _tmp_1: List<String> = __converters.jsonToStrings(_tmpWarningAreas) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRuleTags: String
                    _tmpRuleTags = _stmt.getText(_columnIndexOfRuleTags)
                    val _tmp_2: List<String> = __converters.jsonToStrings(_tmpRuleTags) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    val _tmpAreasIds: String
                    _tmpAreasIds = _stmt.getText(_columnIndexOfAreasIds)
                    val _tmp_3: List<String> = __converters.jsonToStrings(_tmpAreasIds) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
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
                    _item = PlaceUI(_tmpId,_tmpWeatherId,_tmpSkiReportId,_tmpSwimReportId,_tmpPollenStationId,_tmpClimateId,_tmp,_tmpName,_tmpUrlizedName,_tmpRegion,_tmpUrlizedRegion,_tmpContinent,_tmpCountry,_tmpCountryCode,_tmpCommune,_tmp_1,_tmpType,_tmp_2,_tmp_3,_tmpTimezone,_tmpLatitude,_tmpLongitude)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun selectRecentPlacesWithTypeSortedByDate(limit: Int): List<PlaceWithRecentType> {
        val _sql: String = "\n" +
                "    SELECT place.*, recent.recentType\n" +
                "    FROM RecentTuple recent\n" +
                "    INNER JOIN PlaceUI place\n" +
                "    ON recent.placeId = place.id\n" +
                "    ORDER BY recent.createdAt DESC\n" +
                "    LIMIT ?\n"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, limit.toLong())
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
                val _columnIndexOfRecentType: Int = getColumnIndexOrThrow(_stmt, "recentType")
                val _result: MutableList<PlaceWithRecentType> = mutableListOf()
                while (_stmt.step()) {
                    val _item: PlaceWithRecentType
                    val _tmpRecentType: RecentType?
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOfRecentType)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfRecentType)
                    }
                    _tmpRecentType = _tmp_4?.let { __converters.toRecentType(it) }
                    val _tmpPlace: PlaceUI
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
                    val _tmpCoordinates: String?
                    if (_stmt.isNull(_columnIndexOfCoordinates)) {
                        _tmpCoordinates = null
                    } else {
                        _tmpCoordinates = _stmt.getText(_columnIndexOfCoordinates)
                    }
                    val _tmp = __converters.jsonToPairDoubles(_tmpCoordinates)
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
                    val _tmpWarningAreas: String
                    _tmpWarningAreas = _stmt.getText(_columnIndexOfWarningAreas)
                    val _tmp_1: List<String> = __converters.jsonToStrings(_tmpWarningAreas) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRuleTags: String
                    _tmpRuleTags = _stmt.getText(_columnIndexOfRuleTags)
                    val _tmp_2: List<String> = __converters.jsonToStrings(_tmpRuleTags) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    val _tmpAreasIds: String
                    _tmpAreasIds = _stmt.getText(_columnIndexOfAreasIds)
                    val _tmp_3: List<String> = __converters.jsonToStrings(_tmpAreasIds) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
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
                    _tmpPlace = PlaceUI(_tmpId,_tmpWeatherId,_tmpSkiReportId,_tmpSwimReportId,_tmpPollenStationId,_tmpClimateId,_tmp,_tmpName,_tmpUrlizedName,_tmpRegion,_tmpUrlizedRegion,_tmpContinent,_tmpCountry,_tmpCountryCode,_tmpCommune,_tmp_1,_tmpType,_tmp_2,_tmp_3,_tmpTimezone,_tmpLatitude,_tmpLongitude)
                    _item = PlaceWithRecentType(_tmpPlace,_tmpRecentType)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteById(placeId: String) {
        val _sql: String = "DELETE FROM RecentTuple WHERE placeId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, placeId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun count(): Long {
        val _sql: String = "SELECT COUNT(*) FROM RecentTuple"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Long
                if (_stmt.step()) {
                    val _tmp: Long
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

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
