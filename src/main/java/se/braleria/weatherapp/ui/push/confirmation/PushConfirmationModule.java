/*
 * Koin module registering annotated components scanned from the push confirmation UI package.
 */
package se.braleria.weatherapp.ui.push.confirmation;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.push.confirmation"})
public final class PushConfirmationModule {
}
