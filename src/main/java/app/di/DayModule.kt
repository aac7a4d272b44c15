/*
 * Registers the day screen's Koin definitions. A single DayDataProvider also serves as
 * DayPreferences, and the other definitions are created per request. Of the two view models, only
 * DayViewModel takes launch arguments.
 */
package app.di

import app.dayDetails.DayDetailsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.ui.day.DayActivityLaunchArgs
import se.braleria.weatherapp.ui.day.DayDataProvider
import se.braleria.weatherapp.ui.day.DayItemTypeFactory
import se.braleria.weatherapp.ui.day.DayModule
import app.syretra.DayPreferences
import se.braleria.weatherapp.ui.day.DayUseCase
import se.braleria.weatherapp.ui.day.DayViewModel
import se.braleria.weatherapp.ui.day.details.DayDetailsUseCase
import se.braleria.weatherapp.ui.day.details.adapter.DayDetailsAdapter

// The definitions of se.braleria.weatherapp.ui.day; the view model takes the screen's launch arguments.
fun DayModule.createDayModule(): Module = module {
    // One DayDataProvider instance is shared, and bind makes the same instance reachable as
    // DayPreferences.
    single { DayDataProvider(get(), get(), get()) } bind DayPreferences::class
    factory { DayItemTypeFactory(get(), get(), get(), get(), get()) }
    factory { DayUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { DayDetailsUseCase(get(), get()) }
    factory { DayDetailsAdapter(get()) }
    // DayActivityLaunchArgs must be passed as a parameter; DayDetailsViewModel below needs none.
    viewModel { (args: DayActivityLaunchArgs) -> DayViewModel(args, get(), get(), get(), get(), get()) }
    viewModel { DayDetailsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
