/*
 * Koin module registering annotated components scanned from the golf UI, golf use case and golf
 * repository packages.
 */
package se.braleria.weatherapp.ui.golf;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.golf", "se.braleria.weatherapp.domain.golf.usecase", "se.braleria.weatherapp.data.repository.golf"})
public final class GolfModule {
}
