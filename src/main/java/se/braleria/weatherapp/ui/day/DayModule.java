/*
 * Koin module registering annotated components scanned from the day UI package.
 */
package se.braleria.weatherapp.ui.day;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.day"})
public final class DayModule {
}
