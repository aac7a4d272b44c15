/*
 * Koin module registering annotated components scanned from the push settings UI package.
 */
package se.braleria.weatherapp.ui.push.settings;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.push.settings"})
public final class PushSettingsModule {
}
