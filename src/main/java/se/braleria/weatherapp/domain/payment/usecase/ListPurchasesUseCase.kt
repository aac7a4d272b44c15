/*
 * Passes the payment repository's active-subscription flag and purchases resource through
 * unchanged, so callers reach purchase state through this use case.
 */
package se.braleria.weatherapp.domain.payment.usecase

import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.payment.PaymentRepositoryContract

@Factory
class ListPurchasesUseCase(
    private val paymentRepository: PaymentRepositoryContract.Repository
) {
    val hasActiveSubscription = paymentRepository.hasActiveSubscription

    fun execute() = paymentRepository.purchasesResource
}
