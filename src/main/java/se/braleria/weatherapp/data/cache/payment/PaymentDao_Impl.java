/*
 * Stores and reads PurchaseEntity rows through a Room database. The two writes, insert and
 * deletePurchases, each run on Room's coroutine executor inside their own transaction.
 * insertAndDeleteInTransaction runs the PaymentDao default body inside a single withTransaction.
 * observePurchases returns a Flow that reruns its query whenever the PurchaseEntity table changes.
 * One Converters instance is shared by the insert binder and the reader: the productsIds list goes
 * into a single string column through stringsToJson and comes back through jsonToStrings.
 */
package se.braleria.weatherapp.data.cache.payment;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.reflect.KClass;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import se.braleria.weatherapp.data.cache.converters.Converters;
import se.braleria.weatherapp.data.repository.payment.model.PurchaseEntity;

public final class PaymentDao_Impl implements PaymentDao {
    private final RoomDatabase __db;

    /**
     * Reused for every insert, so the INSERT statement is compiled once and rebound for each
     * entity.
     */
    private final EntityInsertionAdapter<PurchaseEntity> __insertionAdapterOfPurchaseEntity;

    /**
     * Shared table-wide DELETE statement; the acquire/release pair in deletePurchases lets
     * successive calls reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePurchases;

    private final Converters __converters = new Converters();

    public PaymentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchaseEntity = new EntityInsertionAdapter<PurchaseEntity>(__db) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, an entity that conflicts with an existing row on a unique key
                // replaces that row instead of failing, so inserting the same purchase again
                // overwrites it.
                return "INSERT OR REPLACE INTO `PurchaseEntity` (`token`,`orderId`,`purchaseTime`,`state`,`productsIds`,`isAcknowledged`,`isAutoRenewing`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PurchaseEntity entity) {
                // Placeholders are 1-based and follow the column order in createQuery. Android's
                // bindString rejects null, so getToken must return a non-null value.
                statement.bindString(1, entity.getToken());
                // orderId is the only nullable column and is bound as SQL NULL when absent.
                if (entity.getOrderId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getOrderId());
                }
                statement.bindLong(3, entity.getPurchaseTime());
                statement.bindLong(4, entity.getState());
                final String _tmp = __converters.stringsToJson(entity.getProductsIds());
                statement.bindString(5, _tmp);
                // Booleans are stored as 1 or 0; the reader treats any nonzero value as true.
                final int _tmp_1 = entity.isAcknowledged() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                final int _tmp_2 = entity.isAutoRenewing() ? 1 : 0;
                statement.bindLong(7, _tmp_2);
            }
        };
        this.__preparedStmtOfDeletePurchases = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PurchaseEntity";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final PurchaseEntity entity,
            final kotlin.coroutines.Continuation<? super Unit> $completion) {
        // Passing true marks the work as transactional, so Room runs the callable on its
        // transaction executor rather than the caller's thread. The returned Object is the value
        // the suspending call resolves to.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful must run before endTransaction for the insert to
                // commit. If insert throws, endTransaction in finally rolls it back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPurchaseEntity.insert(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAndDeleteInTransaction(final List<PurchaseEntity> list,
            final Continuation<? super Unit> $completion) {
        // withTransaction runs the PaymentDao default implementation against this DAO. Every DAO
        // call it makes joins one outer transaction, so an exception from any of them rolls back
        // all of them.
        return RoomDatabaseKt.withTransaction(__db,
                (__cont) -> PaymentDao.DefaultImpls.insertAndDeleteInTransaction(PaymentDao_Impl.this, list, __cont),
                $completion);
    }

    @Override
    public Object deletePurchases(
            final kotlin.coroutines.Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired outside the transaction and released in the outer
                // finally, so it returns to the shared slot even if beginTransaction or the delete
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePurchases.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeletePurchases.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<PurchaseEntity>> observePurchases() {
        final String _sql = "SELECT * FROM PurchaseEntity";
        // The zero is the bind-argument count, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false runs the query outside a transaction. The table-name array tells Room which
        // table's changes make the flow rerun call and emit a fresh list.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"PurchaseEntity"}, new Callable<List<PurchaseEntity>>() {
            @Override
            public List<PurchaseEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are resolved once per query rather than per row. A missing
                    // column throws instead of reading the wrong field.
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
                    final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfProductsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "productsIds");
                    final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcknowledged");
                    final int _cursorIndexOfIsAutoRenewing = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoRenewing");
                    // Presized to the row count, so a table with 3 rows allocates room for exactly
                    // 3 entities.
                    final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PurchaseEntity _item;
                        final String _tmpToken;
                        _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        final String _tmpOrderId;
                        // orderId mirrors the insert side: SQL NULL comes back as a Java null
                        // rather than a string.
                        if (_cursor.isNull(_cursorIndexOfOrderId)) {
                            _tmpOrderId = null;
                        } else {
                            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        }
                        final long _tmpPurchaseTime;
                        _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
                        final int _tmpState;
                        _tmpState = _cursor.getInt(_cursorIndexOfState);
                        final List<String> _tmpProductsIds;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfProductsIds);
                        // Reverses stringsToJson from the insert binder, turning the stored string
                        // back into the list.
                        _tmpProductsIds = __converters.jsonToStrings(_tmp);
                        final boolean _tmpIsAcknowledged;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAcknowledged);
                        _tmpIsAcknowledged = _tmp_1 != 0;
                        final boolean _tmpIsAutoRenewing;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoRenewing);
                        _tmpIsAutoRenewing = _tmp_2 != 0;
                        _item = new PurchaseEntity(_tmpToken,_tmpOrderId,_tmpPurchaseTime,_tmpState,_tmpProductsIds,_tmpIsAcknowledged,_tmpIsAutoRenewing);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when a column lookup or the
                    // PurchaseEntity constructor throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object is released only when the callable is finalized, not after each
                // run, because the flow calls call again on every table change and needs
                // _statement each time.
                _statement.release();
            }
        });
    }

    @NonNull
    public static List<KClass<?>> getRequiredConverters() {
        // Converters is constructed directly in this class, so no converter classes are reported
        // as required from outside.
        return Collections.emptyList();
    }
}
