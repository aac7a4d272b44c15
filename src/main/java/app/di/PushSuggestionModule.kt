package app.di

import app.zendanix.PushSuggestionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import se.braleria.weatherapp.ui.push.suggestion.PushSuggestionLaunchArgs
import se.braleria.weatherapp.ui.push.suggestion.PushSuggestionModule

// The push suggestion screen's view model, built with the screen's launch arguments.
fun PushSuggestionModule.toKoinModule(): Module = module {
    viewModel { (args: PushSuggestionLaunchArgs) -> PushSuggestionViewModel(args, get(), get()) }
}
