/*
 * Reads and writes ReviewTuple rows in SQLite through Room, and each method runs its SQL inside
 * performSuspending on the given RoomDatabase. Writes go through two adapters built once in init:
 * one inserts a whole row or replaces a clashing one, and the other rewrites the row matched by
 * its id. The list of review values is stored as JSON text through the shared Converters instance,
 * and the two nullable flags are stored as 1, 0 or NULL. The three select methods read rows back
 * with the same column mapping, turning JSON back into a list and nonzero numbers into true, and
 * they set id after building each tuple.
 */
package se.braleria.weatherapp.data.cache.reviews

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import se.braleria.weatherapp.data.cache.converters.Converters

class ReviewDao_Impl(
  __db: RoomDatabase,
) : ReviewDao {
  /**
   * All statements run against this database, which init sets from the constructor argument of the
   * same name.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance is shared by both adapters and every reader for the JSON form of
   * reviewValues.
   */
  private val __converters: Converters = Converters()

  /**
   * Built in init and used only by insert.
   */
  private val __insertAdapterOfReviewTuple: EntityInsertAdapter<ReviewTuple>

  /**
   * Built in init and used only by update.
   */
  private val __updateAdapterOfReviewTuple: EntityDeleteOrUpdateAdapter<ReviewTuple>
  init {
    this.__db = __db
    this.__insertAdapterOfReviewTuple = object : EntityInsertAdapter<ReviewTuple>() {
      // Columns bind in this order at indexes 1 to 7. OR REPLACE deletes a row that clashes on a
      // unique key and inserts this one in its place. nullif turns an id of 0 into NULL, so an
      // entity left at id 0 is not written with 0 as its id.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `ReviewTuple` (`placeId`,`reviewValues`,`datetime`,`reporter`,`trusted`,`user`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

      override fun bind(statement: SQLiteStatement, entity: ReviewTuple) {
        // Each nullable column follows the same pattern: bindNull when the property is null,
        // otherwise bind the value at its fixed index.
        val _tmpPlaceId: String? = entity.placeId
        if (_tmpPlaceId == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpPlaceId)
        }
        // The list is stored as the JSON text that stringsToJson returns; a null list stays NULL
        // and does not become empty JSON.
        val _tmp: String? = entity.reviewValues?.let { __converters.stringsToJson(it) }
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
        val _tmpDatetime: String? = entity.datetime
        if (_tmpDatetime == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDatetime)
        }
        val _tmpReporter: String? = entity.reporter
        if (_tmpReporter == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpReporter)
        }
        // The flags map true to 1 and false to 0, and null stays NULL, so all three states survive
        // a round trip through the table.
        val _tmp_1: Int? = entity.trusted?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_1.toLong())
        }
        val _tmp_2: Int? = entity.user?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_2.toLong())
        }
        // id is bound unchanged here; the nullif in the query decides whether 0 becomes NULL.
        statement.bindLong(7, entity.id)
      }
    }
    this.__updateAdapterOfReviewTuple = object : EntityDeleteOrUpdateAdapter<ReviewTuple>() {
      // Seven SET values come before the WHERE id, so id is bound twice. If the new values clash
      // with another row's unique key, OR REPLACE removes that other row and the update goes
      // ahead.
      override fun createQuery(): String = "UPDATE OR REPLACE `ReviewTuple` SET `placeId` = ?,`reviewValues` = ?,`datetime` = ?,`reporter` = ?,`trusted` = ?,`user` = ?,`id` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: ReviewTuple) {
        val _tmpPlaceId: String? = entity.placeId
        if (_tmpPlaceId == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpPlaceId)
        }
        val _tmp: String? = entity.reviewValues?.let { __converters.stringsToJson(it) }
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
        val _tmpDatetime: String? = entity.datetime
        if (_tmpDatetime == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDatetime)
        }
        val _tmpReporter: String? = entity.reporter
        if (_tmpReporter == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpReporter)
        }
        val _tmp_1: Int? = entity.trusted?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_1.toLong())
        }
        val _tmp_2: Int? = entity.user?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_2.toLong())
        }
        // Index 7 sets the id column and index 8 picks the row to change; both use entity.id, so
        // the row keeps its id.
        statement.bindLong(7, entity.id)
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * Reads the row count in a read-only call that does not open a transaction.
   */
  override suspend fun count(): Long {
    val _sql: String = "SELECT COUNT(*) FROM ReviewTuple"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _result: Long
          // COUNT(*) returns one row even for an empty table, which gives 0; the else branch only
          // covers the case of no row at all.
          if (_stmt.step()) {
            _result = _stmt.getLong(0)
          } else {
            _result = 0
          }
          _result
        } finally {
          // Closing in finally releases the statement even when stepping or reading throws.
          _stmt.close()
        }
    }
  }

  /**
   * Deletes every review row whose placeId equals the argument, inside a writable transaction; a
   * placeId with no rows deletes nothing.
   */
  override suspend fun deleteById(placeId: String) {
    val _sql: String = "DELETE FROM ReviewTuple WHERE placeId = ?"
    performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, placeId)
          // A single step runs the DELETE, and there are no result rows to read.
          _stmt.step()
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Runs the insert adapter in a writable transaction; the adapter's query holds the replace and
   * id-0 rules.
   */
  public override suspend fun insert(tuple: ReviewTuple): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReviewTuple.insert(_connection, tuple)
  }

  /**
   * Runs the update adapter in a writable transaction; a tuple whose id matches no row changes
   * nothing.
   */
  public override suspend fun update(tuple: ReviewTuple): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfReviewTuple.handle(_connection, tuple)
  }

  override suspend fun select(placeId: String): List<ReviewTuple> {
    // LIMIT 1 caps the result at one row even when several reviews share the placeId, and the list
    // is empty when none match. With no ORDER BY, the query does not fix which of several rows
    // comes back.
    val _sql: String = "SELECT * FROM ReviewTuple WHERE placeId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, placeId)
          // Column positions are looked up by name once, before the loop; a missing column throws
          // rather than letting the code read the wrong one.
          val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
          val _columnIndexOfReviewValues: Int = getColumnIndexOrThrow(_stmt, "reviewValues")
          val _columnIndexOfDatetime: Int = getColumnIndexOrThrow(_stmt, "datetime")
          val _columnIndexOfReporter: Int = getColumnIndexOrThrow(_stmt, "reporter")
          val _columnIndexOfTrusted: Int = getColumnIndexOrThrow(_stmt, "trusted")
          val _columnIndexOfUser: Int = getColumnIndexOrThrow(_stmt, "user")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _result: MutableList<ReviewTuple> = mutableListOf()
          // step returns false once the rows run out, so an empty result gives an empty list.
          while (_stmt.step()) {
            val _item: ReviewTuple
            val _tmpPlaceId: String?
            if (_stmt.isNull(_columnIndexOfPlaceId)) {
              _tmpPlaceId = null
            } else {
              _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
            }
            val _tmpReviewValues: List<String>?
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfReviewValues)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfReviewValues)
            }
            // JSON text is turned back into a list only when the column is not NULL.
            _tmpReviewValues = _tmp?.let { __converters.jsonToStrings(it) }
            val _tmpDatetime: String?
            if (_stmt.isNull(_columnIndexOfDatetime)) {
              _tmpDatetime = null
            } else {
              _tmpDatetime = _stmt.getText(_columnIndexOfDatetime)
            }
            val _tmpReporter: String?
            if (_stmt.isNull(_columnIndexOfReporter)) {
              _tmpReporter = null
            } else {
              _tmpReporter = _stmt.getText(_columnIndexOfReporter)
            }
            val _tmpTrusted: Boolean?
            val _tmp_1: Int?
            if (_stmt.isNull(_columnIndexOfTrusted)) {
              _tmp_1 = null
            } else {
              // Flags are read as numbers and compared with != 0, so 1 becomes true, 0 becomes
              // false and any other nonzero value also reads as true.
              _tmp_1 = _stmt.getLong(_columnIndexOfTrusted).toInt()
            }
            _tmpTrusted = _tmp_1?.let { it != 0 }
            val _tmpUser: Boolean?
            val _tmp_2: Int?
            if (_stmt.isNull(_columnIndexOfUser)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfUser).toInt()
            }
            _tmpUser = _tmp_2?.let { it != 0 }
            // The constructor takes the six data columns, and id is assigned afterwards from its
            // own column.
            _item =
                ReviewTuple(_tmpPlaceId,_tmpReviewValues,_tmpDatetime,_tmpReporter,_tmpTrusted,_tmpUser)
            _item.id = _stmt.getLong(_columnIndexOfId)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Loads every review row with the same column-by-column decoding as select and no filter or
   * ordering.
   */
  override suspend fun selectAll(): List<ReviewTuple> {
    val _sql: String = "SELECT * FROM ReviewTuple"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
          val _columnIndexOfReviewValues: Int = getColumnIndexOrThrow(_stmt, "reviewValues")
          val _columnIndexOfDatetime: Int = getColumnIndexOrThrow(_stmt, "datetime")
          val _columnIndexOfReporter: Int = getColumnIndexOrThrow(_stmt, "reporter")
          val _columnIndexOfTrusted: Int = getColumnIndexOrThrow(_stmt, "trusted")
          val _columnIndexOfUser: Int = getColumnIndexOrThrow(_stmt, "user")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _result: MutableList<ReviewTuple> = mutableListOf()
          // Every row becomes one ReviewTuple, and an empty table gives an empty list.
          while (_stmt.step()) {
            val _item: ReviewTuple
            val _tmpPlaceId: String?
            if (_stmt.isNull(_columnIndexOfPlaceId)) {
              _tmpPlaceId = null
            } else {
              _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
            }
            val _tmpReviewValues: List<String>?
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfReviewValues)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfReviewValues)
            }
            _tmpReviewValues = _tmp?.let { __converters.jsonToStrings(it) }
            val _tmpDatetime: String?
            if (_stmt.isNull(_columnIndexOfDatetime)) {
              _tmpDatetime = null
            } else {
              _tmpDatetime = _stmt.getText(_columnIndexOfDatetime)
            }
            val _tmpReporter: String?
            if (_stmt.isNull(_columnIndexOfReporter)) {
              _tmpReporter = null
            } else {
              _tmpReporter = _stmt.getText(_columnIndexOfReporter)
            }
            val _tmpTrusted: Boolean?
            val _tmp_1: Int?
            if (_stmt.isNull(_columnIndexOfTrusted)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getLong(_columnIndexOfTrusted).toInt()
            }
            _tmpTrusted = _tmp_1?.let { it != 0 }
            val _tmpUser: Boolean?
            val _tmp_2: Int?
            if (_stmt.isNull(_columnIndexOfUser)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfUser).toInt()
            }
            _tmpUser = _tmp_2?.let { it != 0 }
            _item =
                ReviewTuple(_tmpPlaceId,_tmpReviewValues,_tmpDatetime,_tmpReporter,_tmpTrusted,_tmpUser)
            _item.id = _stmt.getLong(_columnIndexOfId)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Returns all reviews for one place, ordered by datetime from highest to lowest.
   */
  override suspend fun selectAllSortedByDate(placeId: String?): List<ReviewTuple> {
    // datetime is bound and read as text, so DESC sorts by string comparison; that order matches
    // time order only when the stored format sorts that way.
    val _sql: String = "SELECT * FROM ReviewTuple WHERE placeId = ? ORDER BY datetime DESC"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // A null placeId binds NULL, and placeId = NULL is never true in SQL, so such a call
          // returns an empty list.
          if (placeId == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, placeId)
          }
          val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
          val _columnIndexOfReviewValues: Int = getColumnIndexOrThrow(_stmt, "reviewValues")
          val _columnIndexOfDatetime: Int = getColumnIndexOrThrow(_stmt, "datetime")
          val _columnIndexOfReporter: Int = getColumnIndexOrThrow(_stmt, "reporter")
          val _columnIndexOfTrusted: Int = getColumnIndexOrThrow(_stmt, "trusted")
          val _columnIndexOfUser: Int = getColumnIndexOrThrow(_stmt, "user")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _result: MutableList<ReviewTuple> = mutableListOf()
          while (_stmt.step()) {
            val _item: ReviewTuple
            val _tmpPlaceId: String?
            if (_stmt.isNull(_columnIndexOfPlaceId)) {
              _tmpPlaceId = null
            } else {
              _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
            }
            val _tmpReviewValues: List<String>?
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfReviewValues)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfReviewValues)
            }
            _tmpReviewValues = _tmp?.let { __converters.jsonToStrings(it) }
            val _tmpDatetime: String?
            if (_stmt.isNull(_columnIndexOfDatetime)) {
              _tmpDatetime = null
            } else {
              _tmpDatetime = _stmt.getText(_columnIndexOfDatetime)
            }
            val _tmpReporter: String?
            if (_stmt.isNull(_columnIndexOfReporter)) {
              _tmpReporter = null
            } else {
              _tmpReporter = _stmt.getText(_columnIndexOfReporter)
            }
            val _tmpTrusted: Boolean?
            val _tmp_1: Int?
            if (_stmt.isNull(_columnIndexOfTrusted)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getLong(_columnIndexOfTrusted).toInt()
            }
            _tmpTrusted = _tmp_1?.let { it != 0 }
            val _tmpUser: Boolean?
            val _tmp_2: Int?
            if (_stmt.isNull(_columnIndexOfUser)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfUser).toInt()
            }
            _tmpUser = _tmp_2?.let { it != 0 }
            _item =
                ReviewTuple(_tmpPlaceId,_tmpReviewValues,_tmpDatetime,_tmpReporter,_tmpTrusted,_tmpUser)
            _item.id = _stmt.getLong(_columnIndexOfId)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  public companion object {
    /**
     * Reports no converters that must be supplied from outside, because Converters is created
     * directly in this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
