/*
 * Registers the splash screen's use case, time provider and view model with Koin, resolving all
 * constructor arguments by type.
 */
@file:JvmName("SplashModuleKt")

package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import se.braleria.weatherapp.ui.splash.SplashModule
import se.braleria.weatherapp.ui.splash.SplashTimeProvider
import se.braleria.weatherapp.ui.splash.SplashUseCase
import app.splash.SplashViewModel

fun SplashModule.splashModule(): Module = createSplashModule()

/**
 * Calling splashModule on any SplashModule returns a fresh Module from this function, because the
 * receiver is not used.
 */
internal fun createSplashModule(): Module = module {
    // Provide a SplashUseCase instance for SplashViewModel
    factory { _ ->
        SplashUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // SplashTimeProvider is recreated on each request, and its one argument must be resolvable
    // from a loaded module.
    factory { _ ->
        SplashTimeProvider(get())
    }

    viewModel { _ ->
        SplashViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
