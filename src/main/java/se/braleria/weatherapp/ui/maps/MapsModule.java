/*
 * Koin module registering annotated components scanned from both the map and maps UI packages.
 */
package se.braleria.weatherapp.ui.maps;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.map", "se.braleria.weatherapp.ui.maps"})
public final class MapsModule {
}
