/*
 * Registers time and date definitions in Koin: five singletons shared for the life of the
 * container and two factories built anew per request. bind adds a secondary type, so a definition
 * can be resolved both by its declared type and by the bound one. Dependencies are resolved when
 * an instance is first created, not when it is declared, so the order inside the module does not
 * matter. LocaleProvider is requested but not defined here, so another loaded module must supply
 * it.
 */
@file:JvmName("CoreModules")

package app.di

import timeconverter.TimeConverter
import app.format.DateFacade
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.braleria.weatherapp.util.date.facade.DateFacadeImpl
import se.braleria.weatherapp.util.date.formatter.JavaTimeFormatter
import se.braleria.weatherapp.util.time.TimeCounter
import se.braleria.weatherapp.util.time.TimeInspector
import se.braleria.weatherapp.util.time.TimeInspector2
import se.braleria.weatherapp.util.time.TimeParserImpl
import se.braleria.weatherapp.util.time.TimeProvider
import se.braleria.weatherapp.util.time.converter.TimeConverterImpl
import time.TimeParser

private fun Module.defineCoreDefinitions() {
    single { createJavaTimeFormatter(this, it) }
    // The singleton DateFacadeImpl receives one TimeConverter from the factory and keeps that same
    // instance for its whole life.
    single { createDateFacade(this, it) } bind DateFacade::class
    // The TimeInspector singleton can be resolved under its own type and under TimeInspector2, and
    // both lookups return the same instance.
    single { createTimeInspector(this, it) } bind TimeInspector2::class
    // createDateFacade and createTimeInspector request TimeParser::class, and this bind routes
    // both requests to the one TimeParserImpl singleton.
    single { createTimeParser(this, it) } bind TimeParser::class
    // TimeInspector and every TimeCounter share this single TimeProvider.
    single { createTimeProvider(this, it) } bind TimeProvider::class
    factory { createTimeConverter(this, it) } bind TimeConverter::class
    // Each TimeCounter is new, but all of them read the same singleton TimeProvider.
    factory { createTimeCounter(this, it) } bind TimeCounter::class
}

/**
 * Registered without bind, so it is resolvable only as JavaTimeFormatter.
 */
private fun createJavaTimeFormatter(scope: Scope, param: ParametersHolder): JavaTimeFormatter =
    JavaTimeFormatter()

private fun createDateFacade(scope: Scope, param: ParametersHolder): DateFacadeImpl =
    DateFacadeImpl(
        javaTimeFormatter = scope.get(JavaTimeFormatter::class, null, null),
        timeParser = scope.get(TimeParser::class, null, null),
        timeConverter = scope.get(TimeConverter::class, null, null),
        localeProvider = scope.get(LocaleProvider::class, null, null)
    )

private fun createTimeInspector(scope: Scope, param: ParametersHolder): TimeInspector =
    TimeInspector(
        timeParser = scope.get(TimeParser::class, null, null),
        timeProvider = scope.get(TimeProvider::class, null, null)
    )

private fun createTimeParser(scope: Scope, param: ParametersHolder): TimeParserImpl =
    TimeParserImpl()

private fun createTimeProvider(scope: Scope, param: ParametersHolder): TimeProvider =
    TimeProvider()

private fun createTimeConverter(scope: Scope, param: ParametersHolder): TimeConverterImpl =
    TimeConverterImpl()

private fun createTimeCounter(scope: Scope, param: ParametersHolder): TimeCounter =
    TimeCounter(
        timeProvider = scope.get(TimeProvider::class, null, null)
    )

/**
 * The receiver is unused, and each call returns a new Module.
 */
fun se.braleria.weatherapp.data.di.DateTimeModule.toCoreModule(): Module = coreModule()

fun coreModule(): Module =
    module {
        defineCoreDefinitions()
    }
