/*
 * Runs statements and transactions over a SupportConnection. Transactions go through
 * runTransaction, which hands the block a proxy that forwards statement work back here.
 * transactionMode holds the outermost transaction's mode while one is open.
 */
package app.room

import androidx.room.x0_2
import androidx.room.y0_2
import b2.b_2
import app.db.m_2

internal class RoomConnectionTransactor(
    private val delegate: SupportConnection
) : y0_2, m_2 {

    private var transactionMode: y0_2.a_2? = null

    override suspend fun a(): Boolean {
        return delegate.connection.D0()
    }

    /**
     * use closes the statement after the block returns or throws.
     */
    override suspend fun <T> b(
        sql: String,
        block: (SupportStatement) -> T
    ): T =
        delegate.b1(sql).use { statement ->
            block(statement)
        }

    override fun c(): b_2 {
        return delegate
    }

    override suspend fun <T> d(
        mode: y0_2.a_2,
        block: suspend (x0_2) -> T
    ): T =
        runTransaction(mode, block)

    // Begins a transaction of the given mode, marks it successful when the block
    // completes and always ends it afterwards.
    private suspend fun <T> runTransaction(
        mode: y0_2.a_2,
        block: suspend (x0_2) -> T
    ): T {

        val database = delegate.connection
        val inTransaction = database.D0()

        // Set only when no transaction is open yet, so nested calls keep the outer mode.
        if (!inTransaction) {
            transactionMode = mode
        }

        when (mode) {
            y0_2.a_2.DEFERRED -> database.K()
            y0_2.a_2.IMMEDIATE -> database.a0()
            y0_2.a_2.EXCLUSIVE -> database.n()
        }

        return try {
            // Y runs only if the block returns normally; an exception skips it, while m0 still
            // runs in finally.
            block(ConnectionTransactorProxy()).also {
                database.Y()
            }
        } finally {
            database.m0()

            // Cleared only when D0 reports no open transaction after m0, so ending a nested call
            // keeps the outer mode.
            if (!database.D0()) {
                transactionMode = null
            }
        }
    }

    private inner class ConnectionTransactorProxy : x0_2, m_2 {

        override suspend fun <T> b(
            sql: String,
            block: (SupportStatement) -> T
        ): T {
            return this@RoomConnectionTransactor.b(sql, block)
        }

        override fun c(): b_2 {
            return this@RoomConnectionTransactor.c()
        }
    }
}
