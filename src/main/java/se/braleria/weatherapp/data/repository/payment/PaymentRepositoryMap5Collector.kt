/*
 * Turns each upstream ProductsResource into a Boolean for the downstream collector, so downstream
 * only learns whether products are available.
 */
package se.braleria.weatherapp.data.repository.payment

import app.billing.ProductsResource
import kotlinx.coroutines.flow.FlowCollector

class PaymentRepositoryMap5Collector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ProductsResource> {
    override suspend fun emit(value: ProductsResource) {
        downstream.emit(
            value = when (value) {
                // Only a Loaded state with at least one product yields true; every other state
                // yields false.
                ProductsResource.NotInitialized,
                ProductsResource.Loading -> false
                is ProductsResource.Loaded -> value.products.isNotEmpty()
                is ProductsResource.Failed -> false
            }
        )
    }
}
