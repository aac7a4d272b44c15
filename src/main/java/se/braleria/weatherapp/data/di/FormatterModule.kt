/*
 * Registers Koin definitions for formatters, text, consent and review helpers, whose constructor
 * arguments Koin resolves by type from the loaded modules. single definitions are built once on
 * first request and shared, factory ones build a new object on every get(), and bind also exposes
 * each under its contract type.
 */
package se.braleria.weatherapp.data.di

import consent.ConsentManager
import consent.ConsentManagerContract
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import mapper.PlainTextMapper
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.data.cache.reviews.ReviewRepository
import review.ReviewRepositoryContract
import runner.CoroutineRunner
import runner.ValueFormatter
import schedulers.AppSchedulers
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.cache.reviews.ReviewFormatter
import se.braleria.weatherapp.util.weather.ForecastFormatterContract
import text.TextProvider
import text.TextProviderContract
import time.TimeFormatter
import java.text.NumberFormat

val formatterModule = module {
    // Built once, so it keeps the one NumberFormat resolved at that moment rather than getting a
    // fresh one per use.
    single {
        ForecastFormatter(
            deviceInfo = get(),
            schedulers = get(),
            numberFormat = get()
        )
    } bind ForecastFormatterContract::class

    single {
        TextProvider(
            weatherProvider = get(),
            localeProvider = get(),
            deviceInfo = get(),
            schedulers = get()
        )
    } bind TextProviderContract::class

    factory {
        ConsentManager(
            poller = get(),
            gatewayConfig = get(),
            consentRepository = get()
        )
    } bind ConsentManagerContract::class

    // Reads the locale from AppSchedulers on every request, so each caller gets its own
    // NumberFormat for the locale current at that time.
    factory<NumberFormat> {
        NumberFormat.getInstance(get<AppSchedulers>().locale())
    }

    factory {
        ReviewRepository(
            schedulers = get(),
            deviceInfo = get()
        )
    } bind ReviewRepositoryContract::class

    factory {
        TimeFormatter(
            localeProvider = get(),
            schedulers = get(),
            dataInfo = get(),
            weatherProvider = get(),
        )
    }

    factory { PlainTextMapper() }

    factory {
        CoroutineRunner(dispatchers = get())
    } bind ValueFormatter::class

    // ReviewRepository is a factory, so each ReviewFormatter gets its own new repository instance.
    factory {
        ReviewFormatter(
            reviewRepository = get(),
            deviceInfo = get(),
            schedulers = get()
        )
    } bind ReviewContract.Formatter::class
}
