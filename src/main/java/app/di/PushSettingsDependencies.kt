// Registration members used below are published-internal in the DI library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import kf.BeanDefinition
import kf.Kind
import kf.KoinDefinition

import nf.FactoryInstanceFactory

import org.koin.core.module.Module

import se.braleria.weatherapp.ui.push.settings.PushSettingsModule
import se.braleria.weatherapp.ui.push.settings.PushSettingsRepository
import se.braleria.weatherapp.ui.push.settings.PushSettingsViewModel

import tf.ScopeRegistry

import wf.module

private fun Module.defineSettingsModule() {
    val pushSettingsRepositoryType = PushSettingsRepository::class
    
    FactoryInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = pushSettingsRepositoryType,
            definition = { _ -> PushSettingsRepository(locationProvider = get(), consentRepository = get(), settingsRepository = get(), localeProvider = get(), repository = get()) },
            kind = Kind.Factory
        )
    ).also {
        indexPrimaryType(it)
        KoinDefinition(this, it)
    }

    val pushSettingsViewModelType = PushSettingsViewModel::class
    
    FactoryInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = pushSettingsViewModelType,
            definition = { _ -> PushSettingsViewModel(repository = get(), notificationManager = get(), errorReporter = get()) },
            kind = Kind.Factory
        )
    ).also {
        indexPrimaryType(it)
        KoinDefinition(this, it)
    }
}

public fun PushSettingsModule.pushSettingsModule(): Module = createPushSettingsModule()

public fun createPushSettingsModule(): Module = module {
    defineSettingsModule()
}
