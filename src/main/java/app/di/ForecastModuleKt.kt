/*
 * Declares a Koin module for the forecast feature, in which every constructor argument is filled
 * by get(), which looks up each parameter's type in the running Koin graph when the definition is
 * resolved. The two weather services are single definitions, created once on first request and
 * then reused. Every use case is a factory that builds a new object on each injection. Each
 * parameter type needs a definition somewhere in the graph, or resolution fails at injection
 * rather than when the module loads.
 */
@file:JvmName("WeatherModuleKt")

package app.di

import ro.DayWeatherRepository
import se.braleria.weatherapp.data.di.WeatherModule
import se.braleria.weatherapp.domain.weather.usecase.FetchBannerDataUseCase
import se.braleria.weatherapp.domain.weather.usecase.FetchSponsorDataUseCase
import se.braleria.weatherapp.domain.weather.usecase.GetForecastLocationUseCase
import se.braleria.weatherapp.domain.weather.usecase.GetForecastPlaceDataUseCase
import se.braleria.weatherapp.domain.weather.usecase.GetForecastUseCase
import se.braleria.weatherapp.domain.weather.usecase.GetWeatherUseCase
import se.braleria.weatherapp.domain.weather.usecase.ListHoursUseCase
import se.braleria.weatherapp.domain.weather.usecase.SetForecastLocationUseCase
import se.braleria.weatherapp.util.weather.ForecastProvider
import se.braleria.weatherapp.util.weather.WeatherFormatter
import org.koin.dsl.bind
import org.koin.dsl.module
import app.weather.mapper.WeatherFormatter2

/**
 * The receiver is never read, and each call builds a new, independent module.
 */
fun WeatherModule.toKoinModule() = createForecastModule()

fun createForecastModule() = module {
  // The bind makes a request for DayWeatherRepository return this same ForecastProvider instance,
  // not a second one.
  single<ForecastProvider> {
    ForecastProvider(
      get(),
      get(),
      get(),
      get(),
      get()
    )
  } bind DayWeatherRepository::class

  // The bind lets a WeatherFormatter2 request receive this shared WeatherFormatter singleton.
  single<WeatherFormatter> {
    WeatherFormatter(
      get(),
      get(),
      get()
    )
  } bind WeatherFormatter2::class

  factory<GetForecastPlaceDataUseCase> {
    GetForecastPlaceDataUseCase(
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get()
    )
  }

  factory<GetWeatherUseCase> {
    GetWeatherUseCase(
      get(),
      get()
    )
  }

  factory<FetchSponsorDataUseCase> {
    FetchSponsorDataUseCase(
      get(),
      get(),
      get(),
      get(),
      get()
    )
  }

  factory<ListHoursUseCase> {
    ListHoursUseCase(
      get(),
      get(),
      get(),
      get()
    )
  }

  factory<SetForecastLocationUseCase> {
    SetForecastLocationUseCase(
      get(),
      get(),
      get()
    )
  }

  // Its eleven arguments are each matched by parameter type alone, so two parameters of the same
  // type receive the same resolved instance.
  factory<GetForecastUseCase> {
    GetForecastUseCase(
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get()
    )
  }

  factory<GetForecastLocationUseCase> {
    GetForecastLocationUseCase(
      get(),
      get(),
      get(),
      get()
    )
  }

  factory<FetchBannerDataUseCase> {
    FetchBannerDataUseCase(
      get(),
      get(),
      get()
    )
  }
}
