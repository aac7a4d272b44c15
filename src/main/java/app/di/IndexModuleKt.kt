/*
 * Registers the index screen's formatter, item type factory and use case as Koin factories, so
 * every lookup builds a new instance. Only the item type factory has dependencies: it resolves an
 * IndexTextFormatter, which gets a fresh formatter each time, plus a TextFormatter2 from the
 * container.
 */
@file:JvmName("IndexModuleKt")

package app.di

import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.ui.index.IndexModule
import se.braleria.weatherapp.ui.index.IndexTextFormatter
import se.braleria.weatherapp.ui.index.IndexUseCase
import se.braleria.weatherapp.ui.index.adapter.IndexItemTypeFactory

internal fun Module.buildIndexModule() {
    factory { createIndexItemTypeFactory(this, it) } bind IndexItemTypeFactory::class

    factory { createIndexUseCase(this, it) }

    factory { createIndexTextFormatter(this, it) } bind IndexTextFormatter::class
}

/**
 * The IndexTextFormatter passed here is created anew for this factory because its definition is a
 * factory.
 */
private fun createIndexItemTypeFactory(scope: Scope, holder: ParametersHolder): IndexItemTypeFactory =
    IndexItemTypeFactory(
        scope.get<IndexTextFormatter>(),
        scope.get<TextFormatter2>(),
    )

private fun createIndexUseCase(scope: Scope, holder: ParametersHolder): IndexUseCase =
    IndexUseCase()

private fun createIndexTextFormatter(scope: Scope, holder: ParametersHolder): IndexTextFormatter =
    IndexTextFormatter()

val IndexModule.indexModuleOf: Module
    get() {
        return defaultIndexModule
    }

val defaultIndexModule: Module
    get() {
        // A getter, so each read builds a new Module; createdAtStart is false.
        return module(false, Module::buildIndexModule)
    }
