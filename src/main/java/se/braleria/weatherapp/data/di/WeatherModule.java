/*
 * Koin module marker that scans weather utilities and weather use cases for annotated definitions.
 */
package se.braleria.weatherapp.data.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@ComponentScan({"se.braleria.weatherapp.util.weather", "se.braleria.weatherapp.domain.weather.usecase"})
@Module
public final class WeatherModule {
}
