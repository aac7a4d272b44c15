/*
 * Builds the Koin module that registers the ski screens' formatters, adapters, use cases and view
 * models as factories. Each definition uses factoryOf, so Koin resolves constructor arguments from
 * the loaded graph whenever a new instance is requested. The JvmName annotation names the Java
 * class holding these top-level functions.
 */
@file:JvmName("SkiModules")

package app.di

import app.ski.SkiIndexViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import se.braleria.weatherapp.ui.ski.di.SkiModule
import se.braleria.weatherapp.ui.ski.forecast.SkiForecastUseCase
import se.braleria.weatherapp.ui.ski.index.SkiIndexUseCase
import se.braleria.weatherapp.ui.ski.index.adapter.SkiIndexAdapter
import se.braleria.weatherapp.ui.ski.main.SkiUseCase
import se.braleria.weatherapp.ui.ski.main.SkiViewModel
import se.braleria.weatherapp.ui.ski.main.adapter.SkiAdapter
import se.braleria.weatherapp.ui.ski.main.adapter.SkiItemTypeFactory
import se.braleria.weatherapp.ui.ski.main.formatter.SkiDateFormatter
import se.braleria.weatherapp.ui.ski.main.formatter.SkiDetailsFormatter
import se.braleria.weatherapp.ui.ski.main.formatter.SkiFormatter
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyUseCase
import se.braleria.weatherapp.ui.ski.mountainvalley.adapter.MountainValleyAdapter
import se.braleria.weatherapp.ui.ski.mountainvalley.adapter.MountainValleyItemTypeFactory
import se.braleria.weatherapp.ui.ski.snowinfo.SnowInfoUseCase
import ski.mountainvalley.forecast.MountainValleyViewModel
import skireview.SkiReviewAdapter
import skireview.SkiReviewViewModel
import reviews.SkiReviewsAdapter

/**
 * Delegates to createSkiModule, so each call builds a new Module object with the same definitions.
 */
fun SkiModule.moduleOf(): Module = createSkiModule()

// Factory definitions in the root scope; each view model takes its launch args as the parameter.
fun createSkiModule(): Module = module {
    // factoryOf resolves every constructor parameter with get() at creation time, so each
    // dependency must be declared here or in another loaded module.
    factoryOf(::SkiFormatter)
    factoryOf(::SkiDetailsFormatter)
    factoryOf(::SkiDateFormatter)
    factoryOf(::SkiAdapter)
    factoryOf(::SkiItemTypeFactory)
    factoryOf(::SkiUseCase)
    factoryOf(::SnowInfoUseCase)
    factoryOf(::SkiForecastUseCase)
    factoryOf(::MountainValleyItemTypeFactory)
    factoryOf(::MountainValleyAdapter)
    factoryOf(::MountainValleyUseCase)
    factoryOf(::SkiIndexAdapter)
    factoryOf(::SkiIndexUseCase)
    // Every resolution of a factory builds a new view model, so any reuse across screens must be
    // arranged by the caller.
    factoryOf(::SkiViewModel)
    factoryOf(::MountainValleyViewModel)
    factoryOf(::SkiIndexViewModel)
    factoryOf(::SkiReviewViewModel)
    // SkiReviewAdapter and SkiReviewsAdapter are distinct types from different packages, so each
    // needs its own definition.
    factoryOf(::SkiReviewAdapter)
    factoryOf(::SkiReviewsAdapter)
}
