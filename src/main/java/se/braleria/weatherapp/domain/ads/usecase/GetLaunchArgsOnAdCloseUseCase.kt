/*
 * Decides, after an ad closes, whether the payment screen should open next. A close counter kept
 * in local settings lets only every tenth close go further. On that close it connects payments,
 * syncs products once the connection is up, and waits for the product list. The first response
 * produced ends the wait: payment launch args when products are loaded and non-empty, otherwise an
 * empty response.
 */
package se.braleria.weatherapp.domain.ads.usecase

import logging.AppLogger
import app.billing.ConnectionStatus as ConnectionState
import app.billing.ProductsResource
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.domain.payment.usecase.ListProductsUseCase
import se.braleria.weatherapp.domain.payment.usecase.SetupPaymentsUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncProductsUseCase
import se.braleria.weatherapp.ui.payment.PaymentActivity
import se.braleria.weatherapp.util.navigation.LaunchArgs

/**
 * Koin creates a new instance for each injection.
 */
@Factory
class GetLaunchArgsOnAdCloseUseCase internal constructor(
    private val setupPaymentsUseCase: SetupPaymentsUseCase,
    private val syncProductsUseCase: SyncProductsUseCase,
    private val listProductsUseCase: ListProductsUseCase,
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository
){
    companion object {
        private const val TAG = "GetLaunchArgsOnAdClose"
    }

    /**
     * A null args value means nothing should be launched after the ad closes; empty() always
     * returns the same shared instance.
     */
    data class Response(val args: LaunchArgs? = null) {
        companion object {
            private val emptyResponse = Response()
            fun empty() = emptyResponse
        }
    }

    suspend fun execute(): Response {
        // firstOrNull collects only until the first emission and then cancels the flow, which also
        // stops the status and product collection below; if nothing is emitted, the result falls
        // back to empty.
        return flow {
            var synced = false
            if (meetCloseAdRequirements()) {
                // combine re-runs whenever either the connection status or the product resource
                // changes, and passes the products through so the collector below decides the
                // outcome.
                setupPaymentsUseCase.connectionStatus.combine(listProductsUseCase.execute()) { state, products ->
                    when (state) {
                        ConnectionState.Connected -> {
                            // synced limits the product sync to the first Connected status, even
                            // if Connected is seen again later.
                            if (!synced) {
                                syncProductsUseCase.execute()
                            }
                            synced = true
                            products
                        }
                        is ConnectionState.Failed -> {
                            emit(Response.empty())
                            products
                        }
                        else -> {
                            products
                        }
                    }
                }.onStart {
                    // Connecting only starts once collection begins, so status updates caused by
                    // this connection reach the combine.
                    setupPaymentsUseCase.connect()
                }.collect { resource ->
                    when(resource) {
                        is ProductsResource.Loaded -> {
                            // A loaded but empty product list leaves nothing to sell, so no launch
                            // args are returned.
                            if (resource.products.isNotEmpty()) {
                                emit(
                                    Response(
                                        args = PaymentActivity.PaymentLaunchArgs()
                                    )
                                )
                            } else {
                                emit(Response.empty())
                            }
                        }
                        is ProductsResource.Failed -> {
                            emit(Response.empty())
                        }
                        // Nothing is emitted while loading, so firstOrNull keeps waiting for a
                        // later resource.
                        ProductsResource.Loading -> {}
                        ProductsResource.NotInitialized -> {}
                    }
                }
            } else {
                emit(Response.empty())
            }
        }.firstOrNull() ?: Response.empty()
    }

    // Counts ad closes and returns true on every tenth one, resetting the counter then.
    private suspend fun meetCloseAdRequirements(): Boolean {
        // A missing count is treated as 0, so the first close gives 1; a stored 9 gives 10, which
        // counts as a tenth close and saves 0, restarting the cycle.
        val numberOfTimesSubscriptionsPopupHasBeenSeen =
            (localSettingsRepository.getByKey(key = LocalSettingsRepositoryContract.LocalSettingsKey.KeyAdCloseCount) ?: 0) + 1
        val isItTheTenthTime = numberOfTimesSubscriptionsPopupHasBeenSeen % 10 == 0
        AppLogger.logger.withTag(TAG).debug("Subscriptions popup has been seen $numberOfTimesSubscriptionsPopupHasBeenSeen times. Is it the tenth time? $isItTheTenthTime")
        localSettingsRepository.save(
            key = LocalSettingsRepositoryContract.LocalSettingsKey.KeyAdCloseCount,
            value = if (isItTheTenthTime) 0 else numberOfTimesSubscriptionsPopupHasBeenSeen
        )
        return isItTheTenthTime
    }
}
