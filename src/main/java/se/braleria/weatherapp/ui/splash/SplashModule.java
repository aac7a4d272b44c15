/*
 * Koin module registering annotated components scanned from the splash UI package.
 */
package se.braleria.weatherapp.ui.splash;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.splash"})
public final class SplashModule {
}
