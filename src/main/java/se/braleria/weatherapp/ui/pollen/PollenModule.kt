/*
 * Koin module for pollen: the component scan registers annotated classes from three packages, and
 * the function below binds the local data source contract to an in-memory implementation.
 */
package se.braleria.weatherapp.ui.pollen

import java.util.Date

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

import se.braleria.weatherapp.data.repository.pollen.PollenRepositoryContract
import se.braleria.weatherapp.data.repository.pollen.datasource.PollenInMemoryLocalDataSource

import se.braleria.weatherapp.util.locale.LocaleProvider

@Module
@ComponentScan(
    "se.braleria.weatherapp.ui.pollen", "se.braleria.weatherapp.data.repository.pollen",
    "se.braleria.weatherapp.domain.pollen.usecase"
)
class PollenModule {

    /**
     * Single keeps one shared instance, so every consumer sees the same in-memory pollen state.
     * ::Date passes the constructor rather than a fixed Date, so the source creates dates when it
     * needs them.
     */
    @Single
    fun providePollenLocalDataSource(
        localeProvider: LocaleProvider,
    ):
            PollenRepositoryContract.LocalDataSource = PollenInMemoryLocalDataSource(
        localeProvider,
        config = PollenInMemoryLocalDataSource.Config(),
        ::Date
    )
}
