/*
 * Stored purchase record; orderId may be null, and one purchase can list several product ids.
 */
package se.braleria.weatherapp.data.repository.payment.model

data class PurchaseEntity(
    val token: String,
    val orderId: String?,
    val purchaseTime: Long,
    val state: Int,
    val productsIds: List<String>,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean
)
