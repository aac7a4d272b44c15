package se.braleria.weatherapp.data.cache.notification

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import geo.Coordinates2 as Coordinates
import java.util.Date
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.cache.converters.Converters
import se.braleria.weatherapp.data.repository.notification.model.NotificationEntity

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class NotificationDao_Impl(
    __db: RoomDatabase,
) : NotificationDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfNotificationEntity: EntityInsertAdapter<NotificationEntity>

    private val __converters: Converters = Converters()
    init {
        this.__db = __db
        this.__insertAdapterOfNotificationEntity = object : EntityInsertAdapter<NotificationEntity>() {
            override fun createQuery(): String = "INSERT OR REPLACE INTO `NotificationEntity` (`id`,`iconName`,`titleText`,`summaryText`,`noteText`,`linkUrl`,`latitude`,`longitude`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: NotificationEntity) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.iconName)
                statement.bindText(3, entity.titleText)
                val _tmpSummaryText: String? = entity.summaryText
                if (_tmpSummaryText == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpSummaryText)
                }
                val _tmpNoteText: String? = entity.noteText
                if (_tmpNoteText == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpNoteText)
                }
                statement.bindText(6, entity.linkUrl)
                statement.bindDouble(7, entity.latitude)
                statement.bindDouble(8, entity.longitude)
                val _tmp: Long? = __converters.toTimestamp(entity.createdAt)
                if (_tmp == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmp)
                }
            }
        }
    }

    override suspend fun insert(vararg notificationEntity: NotificationEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfNotificationEntity.insert(_connection, notificationEntity)
    }

    override suspend fun insertDetailsAndRemoveOldRows(
        coordinates: Coordinates,
        list: List<NotificationEntity>
    ): Unit = performInTransactionSuspending(__db) {
        super.insertDetailsAndRemoveOldRows(coordinates, list)
    }

    override suspend fun delete(latitude: Double, longitude: Double): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM NotificationEntity WHERE latitude = ? AND longitude = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindDouble(_argIndex, latitude)
            _argIndex = 2
            _stmt.bindDouble(_argIndex, longitude)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override suspend fun deleteStaleNotifications(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM NotificationEntity WHERE createdAt/1000 < strftime('%s','now','-1 day') +0"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override fun observeNotifications(latitude: Double, longitude: Double): Flow<List<NotificationEntity>> {
        val _sql: String = "SELECT * FROM NotificationEntity WHERE latitude = ? AND longitude = ?"
        return createFlow(__db, false, arrayOf("NotificationEntity")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindDouble(_argIndex, latitude)
                _argIndex = 2
                _stmt.bindDouble(_argIndex, longitude)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
                val _columnIndexOfTitleText: Int = getColumnIndexOrThrow(_stmt, "titleText")
                val _columnIndexOfSummaryText: Int = getColumnIndexOrThrow(_stmt, "summaryText")
                val _columnIndexOfNoteText: Int = getColumnIndexOrThrow(_stmt, "noteText")
                val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(_stmt, "linkUrl")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _result: MutableList<NotificationEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: NotificationEntity
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpIconName: String
                    _tmpIconName = _stmt.getText(_columnIndexOfIconName)
                    val _tmpTitleText: String
                    _tmpTitleText = _stmt.getText(_columnIndexOfTitleText)
                    val _tmpSummaryText: String?
                    if (_stmt.isNull(_columnIndexOfSummaryText)) {
                        _tmpSummaryText = null
                    } else {
                        _tmpSummaryText = _stmt.getText(_columnIndexOfSummaryText)
                    }
                    val _tmpNoteText: String?
                    if (_stmt.isNull(_columnIndexOfNoteText)) {
                        _tmpNoteText = null
                    } else {
                        _tmpNoteText = _stmt.getText(_columnIndexOfNoteText)
                    }
                    val _tmpLinkUrl: String
                    _tmpLinkUrl = _stmt.getText(_columnIndexOfLinkUrl)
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
                    _item =
                        NotificationEntity(_tmpId,_tmpIconName,_tmpTitleText,_tmpSummaryText,_tmpNoteText,_tmpLinkUrl,_tmpLatitude,_tmpLongitude,_tmpCreatedAt)
                    _result.add(_item)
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
