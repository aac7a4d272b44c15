/*
 * Registers the appearance screen's Koin definitions, with each constructor argument resolved by
 * get(). The adapter, type factory, view model and use cases are created per request. The wrapper
 * and repository are singletons, so every use case that asks for them gets the same instances.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepository
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.appearance.AppearanceWrapper
import se.braleria.weatherapp.domain.appearance.usecase.ApplyAppearanceModeUseCase
import se.braleria.weatherapp.domain.appearance.usecase.GetAppearanceModeUseCase
import se.braleria.weatherapp.domain.appearance.usecase.SetAppearanceModeUseCase
import se.braleria.weatherapp.ui.appearance.AppearanceViewModel
import se.braleria.weatherapp.ui.appearance.adapter.AppearanceAdapter
import se.braleria.weatherapp.ui.appearance.adapter.AppearanceTypeFactory
import se.braleria.weatherapp.ui.appearance.di.AppearanceModule

// The definitions of the packages AppearanceModule scans: the appearance screen, its use cases and repository.
fun AppearanceModule.toKoinModule(): Module = module {
    factory { AppearanceTypeFactory() }
    factory { AppearanceAdapter(get()) }
    viewModel { AppearanceViewModel(get(), get(), get(), get()) }
    factory { ApplyAppearanceModeUseCase(get(), get()) }
    factory { GetAppearanceModeUseCase(get(), get()) }
    factory { SetAppearanceModeUseCase(get(), get()) }
    single { AppearanceWrapper(get()) }
    // Registered under the contract type, so get() asks for
    // AppearanceRepositoryContract.Repository to find it. It is not bound to its own class.
    single<AppearanceRepositoryContract.Repository> { AppearanceRepository(get(), get(), get()) }
}
