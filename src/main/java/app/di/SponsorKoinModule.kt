/*
 * Registers the sponsor feature's Koin definitions. Use cases, the adapter and its item type
 * factory are factories, so each injection builds a new instance. The remote data source and the
 * repository are singletons, also bound to their contract interfaces. The @file:JvmName gives the
 * file's Java class this name.
 */
@file:JvmName("SponsorKoinModule")

package app.di

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.data.repository.sponsor.SponsorContract
import se.braleria.weatherapp.data.repository.sponsor.SponsorRepository
import se.braleria.weatherapp.data.repository.sponsor.datasource.SponsorRemoteDataSource
import se.braleria.weatherapp.domain.sponsor.usecase.GetLocalSponsorUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.ListCalendarSponsorsUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.ListSponsorsUseCase
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorModule
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.sponsor.SponsorAdapter
import se.braleria.weatherapp.ui.sponsor.SponsorItemTypeFactory

// The definitions of the sponsor packages SponsorModule scans.
fun SponsorModule.sponsorModule(): Module = module {
    // Each get() is matched to a constructor parameter by type when the use case is requested.
    factory { SponsorUseCase(get(), get(), get(), get(), get(), get()) }
    factory { SponsorAdapter(get()) }
    factory { SponsorItemTypeFactory() }
    factory { CalendarSponsorUseCase(get(), get(), get(), get()) }
    factory { GetLocalSponsorUseCase(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { GetSponsorUseCase(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { ListCalendarSponsorsUseCase(get(), get(), get(), get()) }
    factory { ListSponsorsUseCase(get(), get(), get(), get(), get(), get(), get(), get()) }
    // This is created once per Koin container; bind also exposes it as
    // SponsorContract.RemoteDataSource, so code asking for the contract gets this instance.
    single { SponsorRemoteDataSource(get(), get()) } bind SponsorContract.RemoteDataSource::class
    // The repository follows the same pattern: one shared instance, reachable through
    // SponsorContract.Repository.
    single { SponsorRepository(get()) } bind SponsorContract.Repository::class
}
