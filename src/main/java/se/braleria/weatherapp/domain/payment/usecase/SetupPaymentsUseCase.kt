/*
 * Forwards billing connection control to the payment repository: connect starts the connection,
 * endConnection ends it, and connectionStatus reads the repository's status.
 */
package se.braleria.weatherapp.domain.payment.usecase

import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.payment.PaymentRepositoryContract

@Factory
class SetupPaymentsUseCase(
    private val paymentRepository: PaymentRepositoryContract.Repository
) {
    val connectionStatus = paymentRepository.connectionStatus

    fun connect() {
        paymentRepository.startConnection()
    }

    fun endConnection() {
        paymentRepository.endConnection()
    }
}
