/*
 * Registers the Days tab's use case, adapter, item type factory and view model with Koin. The
 * adapter is a factory, so each inject() in DaysFragment gets a new one.
 */
package app.di

import app.days.DaysViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import se.braleria.weatherapp.ui.days.DaysModule
import se.braleria.weatherapp.ui.days.DaysUseCase
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import se.braleria.weatherapp.ui.days.adapter.DaysItemTypeFactory

// The definitions of se.braleria.weatherapp.ui.days and its screen's view model.
fun DaysModule.toKoinModule(): Module = module {
    factory { DaysUseCase(get(), get(), get(), get(), get(), get(), get()) }
    factory { DaysAdapter(get()) }
    factory { DaysItemTypeFactory(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel {
        DaysViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
