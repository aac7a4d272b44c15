/*
 * Koin module marker whose annotations scan the date and time utility packages for annotated
 * definitions.
 */
package se.braleria.weatherapp.data.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@ComponentScan({"se.braleria.weatherapp.util.date", "se.braleria.weatherapp.util.date.facade", "se.braleria.weatherapp.util.date.formatter", "se.braleria.weatherapp.util.time"})
@Module
public final class DateTimeModule {
}
