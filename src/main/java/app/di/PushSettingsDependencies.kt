// Registration members used below are published-internal in the DI library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition

import org.koin.core.instance.FactoryInstanceFactory

import org.koin.core.module.Module

import se.braleria.weatherapp.ui.push.settings.PushSettingsModule
import se.braleria.weatherapp.ui.push.settings.PushSettingsRepository
import se.braleria.weatherapp.ui.push.settings.PushSettingsViewModel

import org.koin.core.registry.ScopeRegistry

import org.koin.dsl.module

/**
 * Uses the public factory DSL, so each request creates a new instance. The view model's repository
 * argument is served by the factory just above, so every view model gets its own repository.
 * Declaration order does not matter, because get() runs only when an instance is requested.
 */
private fun Module.defineSettingsModule() {
    factory<PushSettingsRepository> { _ -> PushSettingsRepository(locationRepository = get(), settingsRepository = get(), notificationsRepository = get(), localeProvider = get(), placeRepository = get()) }

    factory<PushSettingsViewModel> { _ -> PushSettingsViewModel(pushSettingsRepository = get(), notificationManager = get(), errorReporter = get()) }
}

/**
 * The PushSettingsModule receiver is unused; each call returns a fresh Module.
 */
public fun PushSettingsModule.pushSettingsModule(): Module = createPushSettingsModule()

public fun createPushSettingsModule(): Module = module {
    defineSettingsModule()
}
