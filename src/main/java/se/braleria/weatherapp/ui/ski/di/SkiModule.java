/*
 * Koin module registering annotated components scanned from the ski UI package.
 */
package se.braleria.weatherapp.ui.ski.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.ski"})
public final class SkiModule {
}
