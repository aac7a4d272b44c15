/*
 * Load states for the product catalogue. Loaded wraps Play Billing ProductDetails, Failed carries
 * a reason code and message, and the singleton objects print readable qualified names.
 */
package se.braleria.weatherapp.data.repository.payment.model

import com.android.billingclient.api.ProductDetails

sealed interface ProductsResourceEntity {
    object Loading : ProductsResourceEntity {
        override fun toString(): String = "ProductsResourceEntity.Loading"
    }

    data class Loaded(
        val products: List<ProductDetails>
    ) : ProductsResourceEntity

    object NotInitialized : ProductsResourceEntity {
        override fun toString(): String = "ProductsResourceEntity.NotInitialized"
    }

    data class Failed(
        val reasonCode: Int,
        val reasonMessage: String
    ) : ProductsResourceEntity
}
