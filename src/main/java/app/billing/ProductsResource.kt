/*
 * Tracks the loading of a product list through four states: not started, in progress, loaded with
 * products, or failed with a numeric code and message.
 */
package app.billing

sealed interface ProductsResource {

    object NotInitialized : ProductsResource {
        override fun toString(): String {
            return "ProductsResource.NotInitialized"
        }
    }

    object Loading : ProductsResource {
        override fun toString(): String {
            return "ProductsResource.Loading"
        }
    }

    data class Loaded(
        val products: List<Product>,
    ) : ProductsResource

    data class Failed(val reasonCode: Int, val reasonMessage: String) : ProductsResource


}
