/*
 * Registers a factory for PushConfirmationViewModel, so each request builds a new view model for
 * the place id the caller passes. The remaining collaborators come from the scope and must be
 * defined in other loaded modules. pushConfirmationModule wraps the definition, and the
 * PushConfirmationModule extension delegates to it.
 */
@file:JvmName("PushConfirmationModules")

package app.di

import app.prefs.ConsentRepository2
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.dsl.module
import se.braleria.weatherapp.util.error.ErrorReporter
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import app.push.confirmation.PushConfirmationViewModel
import org.koin.core.scope.Scope
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.ui.push.confirmation.PushConfirmationModule
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository

private fun Module.definePushConfirmationDefinitions() {
    // A factory rather than a single, so view models requested with different place ids are
    // distinct instances.
    factory { createConfirmationViewModel(this, it) }
}

/**
 * Reads only index 0 of the parameters, so resolving without any parameter fails, and extra
 * parameters are ignored.
 */
private fun createConfirmationViewModel(scope: Scope, param: ParametersHolder): PushConfirmationViewModel =
    PushConfirmationViewModel(
        // the place id is handed over as the first definition parameter
        placeId = param.elementAt<String>(0, String::class),
        placeRepository = scope.get(PlaceRepositoryContract.Repository::class, null, null),
        notificationsRepository = scope.get(PushNotificationsRepository::class, null, null),
        pushSettingsRepository = scope.get(ConsentRepository2::class, null, null),
        dispatcherProvider = scope.get(DispatcherProvider::class, null, null),
        errorReporter = scope.get(ErrorReporter::class, null, null)
    )

fun PushConfirmationModule.toPushConfirmationModule(): Module = pushConfirmationModule()

fun pushConfirmationModule(): Module =
    module {
        definePushConfirmationDefinitions()
    }
