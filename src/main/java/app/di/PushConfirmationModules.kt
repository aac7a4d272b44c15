@file:JvmName("PushConfirmationModules")

package app.di

import se.braleria.weatherapp.data.repository.consent.ConsentRepository
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.dsl.module
import se.braleria.weatherapp.util.error.ErrorReporter
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import app.push.confirmation.PushConfirmationViewModel
import org.koin.core.scope.Scope
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.ui.push.confirmation.PushConfirmationModule
import se.braleria.weatherapp.util.settings.SettingsRepository

private fun Module.definePushConfirmationDefinitions() {
    factory { createConfirmationViewModel(this, it) }
}

private fun createConfirmationViewModel(scope: Scope, param: ParametersHolder): PushConfirmationViewModel =
    PushConfirmationViewModel(
        // the place id is handed over as the first definition parameter
        placeId = param.elementAt<String>(0, String::class),
        placeRepository = scope.get(PlaceRepositoryContract.Repository::class, null, null),
        settingsRepository = scope.get(SettingsRepository::class, null, null),
        consentRepository = scope.get(ConsentRepository::class, null, null),
        dispatchers = scope.get(DispatcherProvider::class, null, null),
        errorReporter = scope.get(ErrorReporter::class, null, null)
    )

fun PushConfirmationModule.toPushConfirmationModule(): Module = pushConfirmationModule()

fun pushConfirmationModule(): Module =
    module {
        definePushConfirmationDefinitions()
    }
