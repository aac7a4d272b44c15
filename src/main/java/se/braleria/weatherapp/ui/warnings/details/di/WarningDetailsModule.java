/*
 * Koin module that scans the warning details UI package for annotated definitions.
 */
package se.braleria.weatherapp.ui.warnings.details.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan("se.braleria.weatherapp.ui.warnings.details")
public final class WarningDetailsModule {
}
