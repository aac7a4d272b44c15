/*
 * Tracks the loading of a purchase list through not started, loading, loaded and failed states.
 */
package app.billing

sealed interface PurchasesResource {

    /**
     * False for every state except Loaded, and also false for Loaded with an empty list.
     */
    val hasPurchases: Boolean get() = this is Loaded && purchases.isNotEmpty()


    object NotInitialized : PurchasesResource {
        override fun toString(): String {
            return "PurchasesResource.NotInitialized"
        }
    }

    object Loading : PurchasesResource {
        override fun toString(): String {
            return "PurchasesResource.Loading"
        }
    }

    data class Loaded(
        val purchases: List<Purchase>,
    ) : PurchasesResource

    data class Failed(val reasonCode: Int, val reasonMessage: String) : PurchasesResource


}
