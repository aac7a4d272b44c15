package se.braleria.weatherapp.data.cache.settings

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import java.util.Date
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import se.braleria.weatherapp.data.cache.converters.Converters
import se.braleria.weatherapp.data.repository.settings.model.LocalSettingsEntity

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", """RemoveRedundantQualifierName"""])
public class SettingsDao_Impl(
  private val __db: RoomDatabase,
) : SettingsDao {
  private val __converters: Converters = Converters()

  private val __insertAdapterOfLocalSettingsEntity: EntityInsertAdapter<LocalSettingsEntity> =
      object : EntityInsertAdapter<LocalSettingsEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `LocalSettingsEntity` (`key`,`value`,`updatedAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LocalSettingsEntity) {
        statement.bindText(1, entity.key)
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpValue)
        }
        val _tmp: Long? = __converters.toTimestamp(entity.updatedAt)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
      }
    }

  public override suspend fun deleteByKey(key: String): Unit {
    val _functionReference: Function1<SQLiteConnection, Unit> = object :
        Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _sql: String = "DELETE FROM LocalSettingsEntity WHERE `key` = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, key)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    }
    return performSuspending(__db, false, true, _functionReference)
  }

  public override suspend fun getByKey(key: String): LocalSettingsEntity? {
    val _functionReference: Function1<SQLiteConnection, LocalSettingsEntity?> = object :
        Function1<SQLiteConnection, LocalSettingsEntity?> {
      public override fun invoke(_connection: SQLiteConnection): LocalSettingsEntity? {
        val _sql: String = "SELECT * FROM LocalSettingsEntity WHERE `key` = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, key)
          val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
          val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
          val _result: LocalSettingsEntity?
          if (_stmt.step()) {
            val _tmpKey: String
            _tmpKey = _stmt.getText(_columnIndexOfKey)
            val _tmpValue: String?
            if (_stmt.isNull(_columnIndexOfValue)) {
              _tmpValue = null
            } else {
              _tmpValue = _stmt.getText(_columnIndexOfValue)
            }
            val _tmpUpdatedAt: Date
            val _tmp: Long?
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfUpdatedAt)
            }
            val _tmp_1: Date? = __converters.toDate(_tmp)
            if (_tmp_1 == null) {
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            } else {
              _tmpUpdatedAt = _tmp_1
            }
            _result = LocalSettingsEntity(_tmpKey,_tmpValue,_tmpUpdatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    }
    return performSuspending(__db, true, false, _functionReference)
  }

  public override suspend fun insert(settings: LocalSettingsEntity): Unit {
    val _functionReference: Function1<SQLiteConnection, Unit> = object :
        Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        __insertAdapterOfLocalSettingsEntity.insert(_connection, settings)
      }
    }
    return performSuspending(__db, false, true, _functionReference)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
