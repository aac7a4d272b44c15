/*
 * Koin module that scans the selected-warning UI package for annotated definitions.
 */
package se.braleria.weatherapp.ui.warnings.selected.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan("se.braleria.weatherapp.ui.warnings.selected")
public final class WarningSelectedModule {
}
