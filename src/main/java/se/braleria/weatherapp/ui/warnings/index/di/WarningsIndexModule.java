/*
 * Koin module that scans the warnings index UI package for annotated definitions.
 */
package se.braleria.weatherapp.ui.warnings.index.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan("se.braleria.weatherapp.ui.warnings.index")
public final class WarningsIndexModule {
}
