/*
 * Koin module registering annotated components scanned from both the hour and hours UI packages.
 */
package se.braleria.weatherapp.ui.hours;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.hour", "se.braleria.weatherapp.ui.hours"})
public final class HoursModule {
}
