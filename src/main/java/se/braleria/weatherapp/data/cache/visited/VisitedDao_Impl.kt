/*
 * Stores and queries place visits in the VisitedTuple table of the given RoomDatabase, one row per
 * visit keyed by an auto-assigned integer id. The init block builds two statement adapters once,
 * one for insert and one for update, and the other methods prepare their own SQL. Every DAO method
 * runs its work through performSuspending: reads pass the read-only flag, and writes run inside a
 * transaction. Methods that prepare a statement close it in a finally block, so a failing step
 * still releases it. Rows are mapped to VisitedTuple by column name, and the id is set after
 * construction.
 */
package se.braleria.weatherapp.data.cache.visited

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:filename")
class VisitedDao_Impl(
    private val __db: RoomDatabase,
) : VisitedDao {
    /**
     * Built once in init and reused for every insert; its bind order must match the three
     * placeholders in its SQL.
     */
    private val __insertAdapterOfVisitedTuple: EntityInsertAdapter<VisitedTuple>
    /**
     * Reused by update, and binds the entity's id twice: once as the new value and once as the
     * WHERE key, so the row keeps its id.
     */
    private val __updateAdapterOfVisitedTuple: EntityDeleteOrUpdateAdapter<VisitedTuple>

    init {
        this.__insertAdapterOfVisitedTuple =
            object : EntityInsertAdapter<VisitedTuple>() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a fresh row id. A new
                // VisitedTuple with id 0 gets the next key, while one with id 7 replaces row 7 if
                // that row exists.
                protected override fun createQuery(): String = "INSERT OR REPLACE INTO `VisitedTuple` (`placeId`,`createdAt`,`id`) VALUES (?,?,nullif(?, 0))"

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: VisitedTuple,
                ) {
                    statement.bindText(1, entity.placeId)
                    statement.bindLong(2, entity.createdAt)
                    // The Int id is widened to Long for binding, and 0 here is the value nullif
                    // matches.
                    statement.bindLong(3, entity.id.toLong())
                }
            }
        this.__updateAdapterOfVisitedTuple =
            object : EntityDeleteOrUpdateAdapter<VisitedTuple>() {
                protected override fun createQuery(): String = "UPDATE OR REPLACE `VisitedTuple` SET `placeId` = ?,`createdAt` = ?,`id` = ? WHERE `id` = ?"

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: VisitedTuple,
                ) {
                    statement.bindText(1, entity.placeId)
                    statement.bindLong(2, entity.createdAt)
                    statement.bindLong(3, entity.id.toLong())
                    // Same value as position 3, so the WHERE clause finds the row by its current
                    // id; an id with no matching row updates nothing.
                    statement.bindLong(4, entity.id.toLong())
                }
            }
    }

    override suspend fun count(): Long {
        val _sql = "SELECT COUNT(*) FROM VisitedTuple"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // COUNT(*) yields one row even on an empty table, with value 0, so the 0L branch
                // only covers a step that returns no row.
                return@performSuspending if (_stmt.step()) {
                    _stmt.getLong(0)
                } else {
                    0L
                }
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteById(placeId: String) {
        // Removes every visit row for that place, not one row by id.
        val _sql = "DELETE FROM VisitedTuple WHERE placeId = ?"
        // Write call, flagged to run inside a transaction.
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

    override suspend fun select(placeId: String): List<VisitedTuple> {
        val _sql = "SELECT * FROM VisitedTuple WHERE placeId = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, placeId)
                // Columns are looked up by name because SELECT * does not fix their order; a
                // missing column throws here instead of reading wrong data.
                val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _result: MutableList<VisitedTuple> = mutableListOf()
                while (_stmt.step()) {
                    val _item: VisitedTuple
                    val _tmpPlaceId: String
                    _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    _item = VisitedTuple(placeId = _tmpPlaceId, createdAt = _tmpCreatedAt)
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    // id is not a constructor parameter, so it is copied onto the item after
                    // construction; without this step every returned tuple would carry 0.
                    _item.id = _tmpId
                    _result.add(_item)
                }
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun selectAll(): List<VisitedTuple> {
        // Newest visits come first, ordered by createdAt.
        val _sql = "SELECT * FROM VisitedTuple ORDER BY createdAt DESC"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _result: MutableList<VisitedTuple> = mutableListOf()
                while (_stmt.step()) {
                    val _item: VisitedTuple
                    val _tmpPlaceId: String
                    _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    _item = VisitedTuple(placeId = _tmpPlaceId, createdAt = _tmpCreatedAt)
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    _item.id = _tmpId
                    _result.add(_item)
                }
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun visitsSinceDate(
        placeId: String,
        date: Long,
    ): Long {
        // The date bound is inclusive: with visits at 100, 200 and 300 and a date of 200, the
        // result is 2.
        val _sql = "SELECT COUNT(*) FROM VisitedTuple WHERE placeId = ? AND createdAt >= ? ORDER BY createdAt DESC"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, placeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, date)
                // As in count, the query yields one row, which is 0 when nothing matches.
                return@performSuspending if (_stmt.step()) {
                    _stmt.getLong(0)
                } else {
                    0L
                }
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun insert(tuple: VisitedTuple) {
        // Goes through the insert adapter inside a write transaction, so a row with the same id is
        // replaced.
        return performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfVisitedTuple.insert(_connection, tuple)
        }
    }

    override suspend fun update(tuple: VisitedTuple) {
        // Goes through the update adapter inside a write transaction, and matches the row by the
        // tuple's id.
        return performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfVisitedTuple.handle(_connection, tuple)
        }
    }

    companion object {
        /**
         * Empty because the table holds only text and integer columns, which need no type
         * converters.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
