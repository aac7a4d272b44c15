@file:JvmName("MainKoinModule")

package app.di

import androidx.fragment.app.FragmentActivity
import app.weather.ui.ForecastViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module
import se.braleria.weatherapp.ui.main.MainModule
import se.braleria.weatherapp.ui.main.adapter.MainPagerAdapter
import se.braleria.weatherapp.ui.main.usecase.MainStartupUseCase
import se.braleria.weatherapp.ui.main.usecase.MainUseCase

// The definitions of se.braleria.weatherapp.ui.main: the pager adapter is built for the activity passed in; the
// screen's main view model with its use cases.
fun MainModule.mainModule(): Module = module {
    viewModelOf(::ForecastViewModel)
    factoryOf(::MainUseCase)
    factoryOf(::MainStartupUseCase)
    factory { (fragmentActivity: FragmentActivity) -> MainPagerAdapter(fragmentActivity, get()) }
}
