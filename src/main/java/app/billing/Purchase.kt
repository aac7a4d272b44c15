/*
 * Holds one purchase record; its state comes from raw integers through fromValue, where an
 * unrecognised value becomes UNSPECIFIED_STATE.
 */
package app.billing

data class Purchase(
    val token: String,
    val orderId: String?,
    val purchaseTime: Long,
    val state: PurchaseState,
    val productsIds: List<String>,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
) {

    /**
     * True only when the state is PURCHASED and productsIds contains the id; a PENDING purchase of
     * the same product is not owned.
     */
    fun isOwned(
        productId: Product.ProductId = Product.ProductId.ADS_FREE_SUB,
    ) = if (state != PurchaseState.PURCHASED) false
    else if (!productsIds.contains(productId.id)) false
    else true


    enum class PurchaseState(val value: Int) {
        PENDING(2),
        PURCHASED(1),
        UNSPECIFIED_STATE(0);

        companion object {
            fun fromValue(value: Int): PurchaseState {
                return PurchaseState.entries.find { it.value == value } ?: UNSPECIFIED_STATE
            }
        }
    }
}
