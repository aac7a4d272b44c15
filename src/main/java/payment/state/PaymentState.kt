/*
 * Models the payment screen as either a general error, with the exception plus heading and
 * placeholder text, or a ready state with items and search flags.
 */
package payment.state

sealed interface PaymentState {

    data class GeneralError(
        val error: Exception,
        val heading: String,
        val searchBoxPlaceholder: String
    ) : PaymentState {
        /**
         * An empty heading string counts as no heading.
         */
        val hasHeading: Boolean
            get() = heading.isNotEmpty()
    }

    data class Ready(
        val heading: String = "",
        val searchBoxPlaceholder: String = "",
        val items: List<Any> = emptyList(),
        val delayRecentHeaderRemoveAnimation: Boolean = false,
        val isSearching: Boolean = false
    ) : PaymentState
}
