/*
 * Koin module registering annotated components scanned from the days UI package.
 */
package se.braleria.weatherapp.ui.days;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.days"})
public final class DaysModule {
}
