/*
 * Koin singleton, bound as the repository's LocalDataSource, that hands purchase storage to
 * PaymentDao. Reads are an observable stream of the stored purchase list, which may be null,
 * passed through unchanged.
 */
package se.braleria.weatherapp.data.repository.payment.datasource

import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.cache.payment.PaymentDao
import se.braleria.weatherapp.data.repository.payment.PaymentRepositoryContract
import se.braleria.weatherapp.data.repository.payment.model.PurchaseEntity

@Single(
    binds = [
        PaymentRepositoryContract.LocalDataSource::class
    ]
)
class PaymentLocalDataSource(
    private val paymentDao: PaymentDao
) : PaymentRepositoryContract.LocalDataSource {
    override fun getPurchaseListStream(): Flow<List<PurchaseEntity>?> =
        paymentDao.observePurchases()

    override suspend fun savePurchases(purchases: List<PurchaseEntity>) {
        // The whole list goes to one DAO call that handles both inserting and deleting.
        paymentDao.insertAndDeleteInTransaction(purchases)
    }
}
