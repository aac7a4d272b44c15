/*
 * Exposes the payment repository's product-availability flag and product resource unchanged,
 * adding no logic of its own.
 */
package se.braleria.weatherapp.domain.payment.usecase

import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.payment.PaymentRepositoryContract

@Factory
class ListProductsUseCase(
    private val paymentRepository: PaymentRepositoryContract.Repository
) {
    val hasAvailableProducts = paymentRepository.hasAvailableProducts

    fun execute() = paymentRepository.productsResource
}
