/*
 * Sealed set of billing-connection states: singleton Connected, Connecting and Disconnected
 * objects, plus Failed carrying a response code and message. The objects override toString to
 * print a qualified readable name.
 */
package se.braleria.weatherapp.data.repository.payment.model

sealed interface ConnectionResourceEntity {
    object Connected : ConnectionResourceEntity {
        override fun toString(): String = "ConnectionResourceEntity.Connected"
    }

    object Connecting : ConnectionResourceEntity {
        override fun toString(): String = "ConnectionResourceEntity.Connecting"
    }

    /**
     * A data class, so two failures with equal code and message compare equal.
     */
    data class Failed(
        val responseCode: Int,
        val message: String
    ) : ConnectionResourceEntity

    object Disconnected : ConnectionResourceEntity {
        override fun toString(): String = "ConnectionResourceEntity.Disconnected"
    }
}
