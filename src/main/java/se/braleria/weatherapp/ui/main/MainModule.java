/*
 * Koin module registering annotated components scanned from the main UI package.
 */
package se.braleria.weatherapp.ui.main;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.main"})
public final class MainModule {
}
