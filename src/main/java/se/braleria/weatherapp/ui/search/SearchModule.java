/*
 * Koin module registering annotated components scanned from the search UI and search utility
 * packages.
 */
package se.braleria.weatherapp.ui.search;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.search", "se.braleria.weatherapp.util.search"})
public final class SearchModule {
}
