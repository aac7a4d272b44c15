/*
 * Asks the payment repository to sync purchases; execute takes no arguments and returns nothing to
 * its caller.
 */
package se.braleria.weatherapp.domain.payment.usecase

import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.payment.PaymentRepositoryContract

@Factory
class SyncPurchasesUseCase(
    private val paymentRepository: PaymentRepositoryContract.Repository
) {
    fun execute() {
        paymentRepository.syncPurchases()
    }
}
