/*
 * Adapts OpenHelperDriver to b_2. Every C call opens a fresh connection and runs the block against
 * a new RoomConnectionTransactor.
 */
package app.room

import androidx.room.y0_2
import app.db.b_2

class SupportDriverAdapter(
    val supportDriver: OpenHelperDriver
) : b_2 {

    private fun openTransactor(): RoomConnectionTransactor {
        // A null database name falls back to ":memory:".
        val name = supportDriver.openHelper.databaseName ?: ":memory:"
        val connection = supportDriver.a(name)
        return RoomConnectionTransactor(connection)
    }

    override suspend fun <T> C(
        readOnly: Boolean,
        block: suspend (y0_2) -> T
    ): T = block(openTransactor())

    override fun close() {
        supportDriver.openHelper.close()
    }
}
