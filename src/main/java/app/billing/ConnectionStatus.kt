/*
 * Models the billing connection as a sealed set of states: Connecting, Connected, Disconnected,
 * and Failed carrying a response code. Failed.fromCode turns a raw integer into a
 * BillingResponseCode entry, and ConnectionException wraps a raw code in an exception whose
 * message includes that code.
 */
package app.billing

sealed interface ConnectionStatus {

    data class Failed(val reason: BillingResponseCode) : ConnectionStatus {
        companion object {
            fun fromCode(code: Int): Failed {
                // Searches the entries in declaration order for a matching reasonCode; an
                // unmatched code such as 0 or 99 falls back to UNKNOWN, so the result is never
                // null.
                return Failed(BillingResponseCode.entries.find { it.reasonCode == code }
                    ?: BillingResponseCode.UNKNOWN)
            }
        }
    }

    // for google billing
    enum class BillingResponseCode(val reasonCode: Int) {
        SERVICE_UNAVAILABLE(2),
        BILLING_UNAVAILABLE(3),
        FEATURE_NOT_SUPPORTED(-2),
        SERVICE_DISCONNECTED(-1),
        USER_CANCELED(1),
        ITEM_UNAVAILABLE(4),
        DEVELOPER_ERROR(5),
        ERROR(6),
        ITEM_ALREADY_OWNED(7),
        ITEM_NOT_OWNED(8),
        NETWORK_ERROR(12),
        UNKNOWN(-100),
    }

    data class ConnectionException(private val responseCode: Int) :
        Exception("Google Billing connection error = ${responseCode}") {
        override fun toString(): String {
            return "ConnectionException($message)"
        }
    }


    object Connecting : ConnectionStatus {
        override fun toString(): String {
            return "ConnectionStatus.Connecting"
        }
    }

    object Connected : ConnectionStatus {
        override fun toString(): String {
            return "ConnectionStatus.Connected"
        }

    }

    object Disconnected : ConnectionStatus {
        override fun toString(): String {
            return "ConnectionStatus.Disconnected"
        }
    }
}
