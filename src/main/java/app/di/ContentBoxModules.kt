/*
 * Registers Koin factory definitions for three content-box use cases. Each one is built by a
 * private create function that pulls its collaborators from the resolving scope. contentBoxModule
 * wraps these definitions in a new module, and the ContentBoxModule extension only delegates to
 * it. Because every definition is a factory, each injection builds a new use case instance. The
 * repositories, dispatcher provider, analytics and sponsor dependencies must be defined in some
 * other loaded module, or Koin fails when the use case is requested.
 */
@file:JvmName("ContentBoxModules")

package app.di

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.dsl.module
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.contentbox.ContentBoxRepositoryContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListRulesControlledContentBoxesUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxModule
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase

/**
 * Adds the definitions to the module that receives this call, so it must run inside a module
 * block.
 */
private fun Module.defineContentBoxDefinitions() {
    // Inside a definition lambda, this is the resolving Scope and it is the ParametersHolder from
    // the caller, and both are forwarded unchanged.
    factory { createContentBoxUseCase(this, it) }
    factory { createListRulesControlledContentBoxesUseCase(this, it) }
    factory { createListContentBoxesUseCase(this, it) }
}

/**
 * Passing null as the qualifier and null as the parameters asks for the default, unqualified
 * definition of each type. The param argument is never read here.
 */
private fun createContentBoxUseCase(scope: Scope, param: ParametersHolder): ContentBoxUseCase =
    ContentBoxUseCase(
        analyticsRepository = scope.get(AnalyticsRepository::class, null, null),
        sponsorUseCase = scope.get(SponsorUseCase::class, null, null)
    )

/**
 * Requests the content box, consent and dispatcher dependencies also used by the plain list use
 * case, plus place and weather repositories. No caller parameters are read.
 */
private fun createListRulesControlledContentBoxesUseCase(scope: Scope, param: ParametersHolder): ListRulesControlledContentBoxesUseCase =
    ListRulesControlledContentBoxesUseCase(
        placeRepository = scope.get(PlaceRepositoryContract.Repository::class, null, null),
        weatherRepository = scope.get(WeatherRepositoryContract.Repository::class, null, null),
        contentBoxRepository = scope.get(ContentBoxRepositoryContract.Repository::class, null, null),
        consentRepository = scope.get(ConsentRepositoryContract.Repository::class, null, null),
        dispatcherProvider = scope.get(DispatcherProvider::class, null, null)
    )

private fun createListContentBoxesUseCase(scope: Scope, param: ParametersHolder): ListContentBoxesUseCase =
    ListContentBoxesUseCase(
        contentBoxRepository = scope.get(ContentBoxRepositoryContract.Repository::class, null, null),
        consentRepository = scope.get(ConsentRepositoryContract.Repository::class, null, null),
        dispatcherProvider = scope.get(DispatcherProvider::class, null, null)
    )

/**
 * Ignores its receiver, and each call builds a new Module instance.
 */
fun ContentBoxModule.toContentBoxModule(): Module = contentBoxModule()

fun contentBoxModule(): Module =
    module {
        defineContentBoxDefinitions()
    }
