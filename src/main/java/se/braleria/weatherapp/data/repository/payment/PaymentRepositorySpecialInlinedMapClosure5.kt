/*
 * A cold Flow<Boolean> that, on each collect, collects the upstream products flow through
 * PaymentRepositoryMap5Collector, so every upstream value is emitted downstream as exactly one
 * Boolean.
 */
package se.braleria.weatherapp.data.repository.payment

import app.billing.ProductsResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentRepositorySpecialInlinedMapClosure5(
    private val upstream: Flow<ProductsResource>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            collector = PaymentRepositoryMap5Collector<ProductsResource>(
                downstream = collector
            )
        )
    }
}
