/*
 * Supplies Koin with a factory that builds a new PushPromptUseCase on every request, wiring its
 * settings and notifications repositories by type from other loaded modules.
 */
@file:JvmName("PushPromptModuleKt")

package app.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import se.braleria.weatherapp.ui.push.prompt.PushPromptModule
import se.braleria.weatherapp.ui.push.prompt.PushPromptUseCase

private fun Module.declarePushPromptDefinitions() {
    factory { createPushPromptUseCase(it) }
}

private fun Scope.createPushPromptUseCase(parameters: ParametersHolder): PushPromptUseCase {
    // Named arguments keep this wiring correct even if the constructor's parameter order changes.
    return PushPromptUseCase(
        settingsRepository = get(),
        notificationsRepository = get(),
    )
}

public fun PushPromptModule.toModule(): Module =
    createPushPromptModule()

fun createPushPromptModule(): Module = module {
    declarePushPromptDefinitions()
}
