/*
 * Koin module registering annotated components scanned from the index UI and index repository
 * packages.
 */
package se.braleria.weatherapp.ui.index;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.index", "se.braleria.weatherapp.data.repository.index"})
public final class IndexModule {
}
