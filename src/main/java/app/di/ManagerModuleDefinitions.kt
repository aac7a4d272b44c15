/*
 * Builds a Koin module for app-level managers: consent UI, survey service, remote config, update
 * checks, consent manager, start-up setup and privacy gateway. Two definitions delegate to one
 * ManagerModule instance, and the rest construct their class directly with scope.get() arguments.
 * Each `bind` also exposes a definition under a second type. Singles keep one instance per Koin
 * context, while factories build a new instance on each request.
 */
@file:JvmName("ManagerModuleDefinitions")

package app.di

import androidx.appcompat.app.AppCompatActivity
import cn.ConsentUi
import consent.ConsentManager
import config.DayEventRepository
import config.RemoteConfigManager as RemoteConfigInfoProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import survey.SurveyService
import se.braleria.weatherapp.data.di.ManagerModule
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayManager
import se.braleria.weatherapp.util.remoteconfig.RemoteConfigInfoProviderImpl
import se.braleria.weatherapp.util.remoteconfig.RemoteConfigManagerImpl
import se.braleria.weatherapp.util.update.UpdateManager
import se.braleria.weatherapp.util.update.UpdateManager as UpdateChecker
import startup.StartupSetup

private fun registerManagerDefinitions(registry: Module) {
    // This instance is created once per createManagerModule call and is captured by the consent UI
    // and survey definitions.
    val moduleInstance = ManagerModule()

    // Callers must pass the activity through parametersOf, or the destructuring in
    // createTcfManager fails.
    registry.factory { params ->
        createTcfManager(moduleInstance, this, params)
    } bind ConsentUi::class

    registry.single { params ->
        createSurveyService(moduleInstance, this, params)
    } bind SurveyService::class

    // This is a single, so the same RemoteConfigManagerImpl answers requests for its own type and
    // for RemoteConfigInfoProvider.
    registry.single { params ->
        createRemoteConfigManager(this, params)
    } bind RemoteConfigInfoProvider::class

    registry.factory { params ->
        createUpdateManager(this, params)
    } bind UpdateChecker::class

    // The info provider implementation is created anew on each request and is also resolvable as
    // DayEventRepository.
    registry.factory { params ->
        createRemoteConfigInfoProvider(this, params)
    } bind DayEventRepository::class

    // The application's consent entry point and its start-up SDK step (KlartApplication injects both).
    registry.single { ConsentManager(get()) }
    // androidContext() only works if Koin was started with an Android context, and it throws
    // otherwise.
    registry.single { StartupSetup(androidContext(), get()) }
    // Refreshes the privacy permission for the main screen (MainActivity observes it).
    registry.factory<PrivacyGatewayContract.Manager> { PrivacyGatewayManager(get()) }
}

/**
 * The returned ConsentUi comes from ManagerModule.provideTcfManager, with a second dependency
 * resolved from the scope.
 */
private fun createTcfManager(moduleInstance: ManagerModule, scope: Scope, params: ParametersHolder): ConsentUi {
    // The activity is passed in as the first definition parameter
    val (activity: AppCompatActivity) = params
    return moduleInstance.provideTcfManager(activity, scope.get())
}

private fun createSurveyService(moduleInstance: ManagerModule, scope: Scope, params: ParametersHolder): SurveyService {
    return moduleInstance.provideSurveyService()
}

private fun createRemoteConfigManager(scope: Scope, params: ParametersHolder): RemoteConfigManagerImpl {
    return RemoteConfigManagerImpl(scope.get(), scope.get(), scope.get())
}

private fun createUpdateManager(scope: Scope, params: ParametersHolder): UpdateManager {
    return UpdateManager(scope.get(), scope.get(), scope.get(), scope.get())
}

private fun createRemoteConfigInfoProvider(scope: Scope, params: ParametersHolder): RemoteConfigInfoProviderImpl {
    return RemoteConfigInfoProviderImpl(scope.get(), scope.get())
}

/**
 * The ManagerModule argument is unused, because registerManagerDefinitions creates its own
 * instance.
 */
fun provideManagerModule(moduleInstance: ManagerModule): Module {
    return createManagerModule()
}

fun createManagerModule(): Module {
    return module {
        registerManagerDefinitions(this)
    }
}
