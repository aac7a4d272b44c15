/*
 * Load states for the user's purchases, mirroring the products states. Loaded holds PurchaseEntity
 * records, Failed holds a reason code and message, and the objects print qualified names.
 */
package se.braleria.weatherapp.data.repository.payment.model

sealed interface PurchasesResourceEntity {
    object Loading : PurchasesResourceEntity {
        override fun toString(): String = "PurchasesResourceEntity.Loading"
    }

    data class Loaded(
        val purchases: List<PurchaseEntity>
    ) : PurchasesResourceEntity

    object NotInitialized : PurchasesResourceEntity {
        override fun toString(): String = "PurchasesResourceEntity.NotInitialized"
    }

    data class Failed(
        val reasonCode: Int,
        val reasonMessage: String
    ) : PurchasesResourceEntity
}
