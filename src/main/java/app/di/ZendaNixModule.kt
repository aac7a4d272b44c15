package app.di

import app.zendanix.ZendaNixViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import se.braleria.weatherapp.ui.push.suggestion.ZendaNixLaunchArgs
import se.braleria.weatherapp.ui.push.suggestion.ZendaNixModule

// The push suggestion screen's view model, built with the screen's launch arguments.
fun ZendaNixModule.toKoinModule(): Module = module {
    viewModel { (args: ZendaNixLaunchArgs) -> ZendaNixViewModel(args, get(), get()) }
}
