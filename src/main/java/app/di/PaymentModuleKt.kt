/*
 * Registers the payment feature's dependencies in a Koin module. The repository, billing wrapper
 * and local data source are singletons shared by everything that injects them, while the adapter,
 * type factory, use cases and view model are factories built anew per request. Each create
 * function fills constructor arguments with get(), which Koin resolves by the parameter's declared
 * type, so every such type must be declared in some loaded module or resolution throws when the
 * definition is first requested.
 */
@file:JvmName("PaymentModuleKt")

package app.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import payment.ui.PaymentViewModel
import se.braleria.weatherapp.data.repository.payment.BillingClientWrapper
import se.braleria.weatherapp.data.repository.payment.PaymentRepository
import se.braleria.weatherapp.data.repository.payment.PaymentRepositoryContract
import se.braleria.weatherapp.data.repository.payment.datasource.PaymentLocalDataSource
import se.braleria.weatherapp.domain.payment.usecase.ListProductsUseCase
import se.braleria.weatherapp.domain.payment.usecase.ListPurchasesUseCase
import se.braleria.weatherapp.domain.payment.usecase.SetupPaymentsUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncProductsUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncPurchasesUseCase
import se.braleria.weatherapp.ui.payment.adapter.PaymentAdapter
import se.braleria.weatherapp.ui.payment.adapter.PaymentTypeFactory
import se.braleria.weatherapp.ui.payment.di.PaymentModule

private fun Module.declarePaymentDefinitions() {
    // The bind lets code that asks for the PaymentRepositoryContract.Repository interface receive
    // this same singleton instance rather than a second one.
    single { createPaymentRepository(it) } bind PaymentRepositoryContract.Repository::class
    single { createBillingClientWrapper(it) } bind BillingClientWrapper::class
    single { createPaymentLocalDataSource(it) } bind PaymentRepositoryContract.LocalDataSource::class

    // As factories, these definitions give each requester its own instance, so nothing built from
    // here on is shared between callers.
    factory { createPaymentAdapter(it) } bind PaymentAdapter::class

    factory { createPaymentTypeFactory(it) } bind PaymentTypeFactory::class

    factory { createListPurchasesUseCase(it) }

    factory { createSetupPaymentsUseCase(it) }

    factory { createListProductsUseCase(it) }

    factory { createSyncProductsUseCase(it) }

    factory { createSyncPurchasesUseCase(it) }

    factory { createPaymentViewModel(it) }
}

private fun Scope.createPaymentRepository(parameters: ParametersHolder) = PaymentRepository(
    get(),
    get(),
)

private fun Scope.createBillingClientWrapper(parameters: ParametersHolder) = BillingClientWrapper(
    get(),
    get(),
)

/**
 * All eight arguments are resolved purely by type, so changing the view model's constructor needs
 * no edit here unless it adds a parameter type that has no definition.
 */
private fun Scope.createPaymentViewModel(parameters: ParametersHolder) = PaymentViewModel(
    get(),
    get(),
    get(),
    get(),
    get(),
    get(),
    get(),
    get(),
)

private fun Scope.createPaymentLocalDataSource(parameters: ParametersHolder) = PaymentLocalDataSource(
    get(),
)

private fun Scope.createPaymentAdapter(parameters: ParametersHolder) = PaymentAdapter(
    get(),
)

private fun Scope.createPaymentTypeFactory(parameters: ParametersHolder): PaymentTypeFactory = PaymentTypeFactory(
    get(),
    get(),
)

private fun Scope.createListPurchasesUseCase(parameters: ParametersHolder) = ListPurchasesUseCase(
    get(),
)

private fun Scope.createSetupPaymentsUseCase(parameters: ParametersHolder) = SetupPaymentsUseCase(
    get(),
)

private fun Scope.createListProductsUseCase(parameters: ParametersHolder) = ListProductsUseCase(
    get(),
)

private fun Scope.createSyncProductsUseCase(parameters: ParametersHolder) = SyncProductsUseCase(
    get(),
)

private fun Scope.createSyncPurchasesUseCase(parameters: ParametersHolder) = SyncPurchasesUseCase(
    get(),
)

public fun PaymentModule.toModule(): Module =
    createPaymentModule()

/**
 * Each call returns a new Module holding the same definitions, so a caller that needs one shared
 * instance must keep the result.
 */
fun createPaymentModule(): Module = module {
    declarePaymentDefinitions()
}
