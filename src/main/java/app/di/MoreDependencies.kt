// Registration members used below are published-internal in the DI library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import app.more.MoreItemBuilder
import app.more.MoreViewModel
import app.more2.MoreAdapter
import kf.BeanDefinition
import kf.Kind
import kf.KoinDefinition
import nf.FactoryInstanceFactory
import org.koin.core.module.Module
import se.braleria.weatherapp.ui.more.MoreModule
import tf.ScopeRegistry
import wf.bind
import wf.module

private fun Module.defineMoreModule() {
    val more = MoreModule()
    val moreType = MoreItemBuilder::class
    
    FactoryInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = moreType,
            definition = { _ -> more.provideMoreUseCase(analyticsRepository = get(), getConfigUseCase = get(), resourcesProvider = get(), seasonProvider = get(), dayEventRepository = get(), user = get(), errorReporter = get(), syncProductsUseCase = get(), syncPurchasesUseCase = get(), localeProvider = get()) },
            kind = Kind.Factory
        )
    ).also {
        indexPrimaryType(it)
        KoinDefinition(this, it).bind(moreType)
    }

    val adapterType = MoreAdapter::class
    
    FactoryInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = adapterType,
            definition = { params -> more.provideMoreAdapter(onSubscriptionsClicked = params.component1(), onTipsClicked = params.component2(), onSettingsClicked = params.component3(), textFormatter = get(), resourcesProvider = get()) },
            kind = Kind.Factory
        )
    ).also {
        indexPrimaryType(it)
        KoinDefinition(this, it).bind(adapterType)
    }

    val viewModelType = MoreViewModel::class
    
    FactoryInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = viewModelType,
            definition = { _ -> 
                MoreViewModel(
                    moreItemBuilder = get(),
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
        KoinDefinition(this, it)
    }
}

public fun MoreModule.moreModule(): Module = createMoreModule()

public fun createMoreModule(): Module = module {
    defineMoreModule()
}
