package payment.event

import se.braleria.weatherapp.util.navigation.LaunchArgs

/** One-off events from the payment view model to its screen. */
sealed interface PaymentEvent {
    data class LaunchBillingFlow(val productId: String, val offerToken: String) : PaymentEvent

    data object CheckPlayServices : PaymentEvent

    data class ShowError(val message: String) : PaymentEvent

    data class Launch(val launchArgs: LaunchArgs) : PaymentEvent
}
