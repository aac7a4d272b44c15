/*
 * Koin module registering annotated components scanned from the forecast UI package, which
 * includes ForecastRefreshStore.
 */
package se.braleria.weatherapp.ui.forecast;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.forecast"})
public final class ForecastModule {
}
