/*
 * Registers one shared LocationRepository, built lazily from five injected collaborators and also
 * resolvable as LocationRepositoryContract.
 */
package se.braleria.weatherapp.data.di

import se.braleria.weatherapp.util.location.LocationRepository
import location.LocationRepositoryContract
import org.koin.dsl.bind
import org.koin.dsl.module

val locationModule = module {
    single {
        LocationRepository(
            config = get(),
            analytics = get(),
            contentBox = get(),
            performanceRepository = get(),
            widgetRepository = get()
        )
    } bind LocationRepositoryContract::class
}
