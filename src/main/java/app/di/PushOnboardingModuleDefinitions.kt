@file:JvmName("PushOnboardingModuleDefinitions")

package app.di

import app.prefs.ConsentRepository2
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.module
import se.braleria.weatherapp.ui.push.onboarding.PushOnboardingModule
import onboarding.push.PushOnboardingViewModel
import pages.OnboardingViewModel

/**
 * Contains all PushOnboarding-related dependency definitions
 */
private fun definePushOnboardingModule(moduleRegistry: Module) {
    val pushOnboardingViewModelDefinition: Definition<PushOnboardingViewModel> = {
        val repository = get<ConsentRepository2>()
        PushOnboardingViewModel(
            repository
        )
    }
    
    moduleRegistry.viewModel(definition = pushOnboardingViewModelDefinition)
    // The older onboarding pager's pages, which share their activity's view model.
    moduleRegistry.viewModel { OnboardingViewModel() }
}

/**
 * Returns the Koin module with the push onboarding definitions.
 */
fun PushOnboardingModule.toPushOnboardingModule(): Module {
    return createPushOnboardingModule()
}

fun createPushOnboardingModule(): Module {
    return module {
        definePushOnboardingModule(this)
    }
}
