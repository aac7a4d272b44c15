/*
 * Room access to the purchases table: one transaction swaps all stored rows for a new list, and a
 * Flow lets callers watch the table.
 */
package se.braleria.weatherapp.data.cache.payment

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.repository.payment.model.PurchaseEntity

@Dao
interface PaymentDao {

    /**
     * Deleting first drops rows missing from the new list, and the transaction keeps observers
     * from seeing the briefly empty table.
     */
    @Transaction
    suspend fun insertAndDeleteInTransaction(purchases: List<PurchaseEntity>) {
        deletePurchases()
        for (purchase in purchases) {
            insert(purchase)
        }
    }

    @Query("SELECT * FROM purchases")
    fun observePurchases(): Flow<List<PurchaseEntity>>

    /**
     * REPLACE lets a duplicate key overwrite the earlier row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(purchase: PurchaseEntity)

    @Query("DELETE FROM purchases")
    suspend fun deletePurchases()
}
