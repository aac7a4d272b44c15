/*
 * Registers the domain use cases with Koin as factories, so each injection builds a new instance.
 * Constructor arguments come from positional get() calls, each resolved by the parameter's type
 * from the loaded modules when the use case is requested. A type with no definition therefore
 * fails only at that point. Only the privacy URL use case goes through UseCaseModule; the rest are
 * constructed directly.
 */
@file:JvmName("UseCaseModuleDefinitions")

package app.di

import privacy.GetPrivacyUiUrlUseCase
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.data.di.UseCaseModule
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.consent.usecase.UpdateUserConsentsConfigurationUseCase
import se.braleria.weatherapp.domain.survey.usecase.ShouldSendSurveyEventUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.GetBadgeStatusUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.GetTooltipStatusUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.SetBadgeStatusUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.SetTooltipStatusUseCase

/**
 * Contains all UseCase-related dependency definitions
 */
private fun defineUseCases(moduleRegistry: Module) {
    // One instance per module build, captured by the privacy URL definition and reused for every
    // request.
    val module = UseCaseModule()
    
    // GetPrivacyUiUrlUseCase
    val getPrivacyUiUrlUseCaseDefinition: Definition<GetPrivacyUiUrlUseCase> = {
        module.provideGetPrivacyUiUrlUseCase(
            get(),
            get(),
            get()
        )
    }
    
    // The infix bind also registers the result under GetPrivacyUiUrlUseCase, the same type the
    // definition declares.
    moduleRegistry.factory(definition = getPrivacyUiUrlUseCaseDefinition) bind GetPrivacyUiUrlUseCase::class
    
    // GetConfigUseCase
    val getConfigUseCaseDefinition: Definition<GetConfigUseCase> = {
        GetConfigUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    
    // Five arguments, each resolved by the type of its constructor slot, so changing a parameter
    // type changes what Koin must supply.
    moduleRegistry.factory(definition = getConfigUseCaseDefinition)
    
    // SetBadgeStatusUseCase
    val setBadgeStatusUseCaseDefinition: Definition<SetBadgeStatusUseCase> = {
        SetBadgeStatusUseCase(
            get(),
            get(),
            get()
        )
    }
    
    // The badge setter and getter each take three resolved arguments; as factories, any state they
    // hold is not shared between callers.
    moduleRegistry.factory(definition = setBadgeStatusUseCaseDefinition)
    
    // GetBadgeStatusUseCase
    val getBadgeStatusUseCaseDefinition: Definition<GetBadgeStatusUseCase> = {
        GetBadgeStatusUseCase(
            get(),
            get(),
            get()
        )
    }
    
    moduleRegistry.factory(definition = getBadgeStatusUseCaseDefinition)
    
    // SetTooltipStatusUseCase
    val setTooltipStatusUseCaseDefinition: Definition<SetTooltipStatusUseCase> = {
        SetTooltipStatusUseCase(
            get(),
            get()
        )
    }
    
    // The tooltip pair needs two arguments each.
    moduleRegistry.factory(definition = setTooltipStatusUseCaseDefinition)
    
    // GetTooltipStatusUseCase
    val getTooltipStatusUseCaseDefinition: Definition<GetTooltipStatusUseCase> = {
        GetTooltipStatusUseCase(
            get(),
            get()
        )
    }
    
    moduleRegistry.factory(definition = getTooltipStatusUseCaseDefinition)
    
    // ShouldSendSurveyEventUseCase
    val shouldSendSurveyEventUseCaseDefinition: Definition<ShouldSendSurveyEventUseCase> = {
        ShouldSendSurveyEventUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }
    
    // Four arguments, all resolved when the use case is injected.
    moduleRegistry.factory(definition = shouldSendSurveyEventUseCaseDefinition)
    
    // UpdateUserConsentsConfigurationUseCase
    val updateUserConsentsConfigurationUseCaseDefinition: Definition<UpdateUserConsentsConfigurationUseCase> = {
        UpdateUserConsentsConfigurationUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    
    // With seven arguments this has the most dependencies here, and every one must be declared in
    // some loaded module.
    moduleRegistry.factory(definition = updateUserConsentsConfigurationUseCaseDefinition)
}

/**
 * Returns the Koin module with the use case definitions.
 */
fun UseCaseModule.toUseCaseModule(): Module {
    return createUseCaseModule()
}

fun createUseCaseModule(): Module {
    // module {} runs defineUseCases immediately, so the definitions exist once the module is
    // created; toUseCaseModule builds a fresh module on each call.
    return module {
        defineUseCases(this)
    }
}
