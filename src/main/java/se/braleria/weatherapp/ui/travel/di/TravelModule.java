/*
 * Koin module registering annotated components scanned from the travel UI, travel repository,
 * travel repository datasource and travel use case packages.
 */
package se.braleria.weatherapp.ui.travel.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.travel", "se.braleria.weatherapp.data.repository.travel", "se.braleria.weatherapp.domain.travel.usecase", "se.braleria.weatherapp.data.repository.travel.datasource"})
public final class TravelModule {
}
