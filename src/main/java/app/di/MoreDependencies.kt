// Registration members used below are published-internal in the DI library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.di

import app.more.MoreItemBuilder
import app.more.MoreViewModel
import app.more2.MoreAdapter
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import se.braleria.weatherapp.ui.more.MoreModule
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Registers the More screen types as factories, so every request builds a new instance and nothing
 * is cached. That is why there is no createdAtStart handling here, unlike the singletons in the
 * API module.
 */
private fun Module.defineMoreModule() {
    val more = MoreModule()
    val moreType = MoreItemBuilder::class
    
    // Every argument of the use case is resolved from the container by type, again on each
    // request.
    FactoryInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = moreType,
            definition = { _ -> more.provideMoreUseCase(analyticsRepository = get(), getConfigUseCase = get(), resourcesProvider = get(), seasonProvider = get(), remoteConfigInfoProvider = get(), userManager = get(), errorReporter = get(), syncProductsUseCase = get(), syncPurchasesUseCase = get(), localeProvider = get()) },
            kind = Kind.Factory
        )
    ).also {
        indexPrimaryType(it)
        KoinDefinition(this, it).bind(moreType)
    }

    val adapterType = MoreAdapter::class
    
    // The three callbacks are read by position from the parameters the caller passes, so they must
    // be given in this order, for example parametersOf(itemClick, versionLongClick, logoClick).
    // The formatter and the resources provider come from the container.
    FactoryInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = adapterType,
            definition = { params -> more.provideMoreAdapter(onMoreItemClick = params.component1(), onVersionLongClicked = params.component2(), onLogoClicked = params.component3(), textFormatter = get(), resourcesProvider = get()) },
            kind = Kind.Factory
        )
    ).also {
        indexPrimaryType(it)
        KoinDefinition(this, it).bind(adapterType)
    }

    val viewModelType = MoreViewModel::class
    
    // The view model is built through its own constructor rather than through MoreModule, and all
    // nine arguments are resolved by type.
    FactoryInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = viewModelType,
            definition = { _ -> 
                MoreViewModel(
                    moreUseCase = get(),
                    listProductsUseCase = get(),
                    listPurchasesUseCase = get(),
                    resetLaunchArgsCappingUseCase = get(),
                    updateUserConsentsConfigurationUseCase = get(),
                    getPrivacyUiUrlUseCase = get(),
                    getAppearanceModeUseCase = get(),
                    getBadgeStatusUseCase = get(),
                    errorReporter = get()
                ) 
            },
            kind = Kind.Factory
        )
    ).also {
        indexPrimaryType(it)
        // No bind follows here, unlike the two definitions above, so only the primary-type index
        // entry exists.
        KoinDefinition(this, it)
    }
}

/**
 * The MoreModule receiver is unused; each call returns a new Module.
 */
public fun MoreModule.moreModule(): Module = createMoreModule()

public fun createMoreModule(): Module = module {
    defineMoreModule()
}
