/*
 * Registers Koin factories that bind each region, clock, units, locale and time implementation to
 * its interface, so callers resolve by interface.
 */
package se.braleria.weatherapp.data.di

import clock.ClockProvider
import clock.ClockProviderImpl
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.util.locale.LocaleProvider
import providers.LocaleProviderImpl
import providers.RegionProvider
import providers.RegionProviderImpl
import se.braleria.weatherapp.util.time.TimeProvider
import providers.TimeProviderImpl
import providers.UnitsProvider
import providers.UnitsProviderImpl

val timeModule = module {

    factory { RegionProviderImpl() } bind RegionProvider::class

    factory { ClockProviderImpl() } bind ClockProvider::class

    factory { UnitsProviderImpl() } bind UnitsProvider::class

    // Because every entry is a factory, each LocaleProvider lookup also builds new RegionProvider
    // and UnitsProvider instances instead of sharing them.
    factory { LocaleProviderImpl(get<RegionProvider>(), get<UnitsProvider>()) } bind LocaleProvider::class

    factory { TimeProviderImpl(get<UnitsProvider>()) } bind TimeProvider::class
}
