/*
 * Declares a Koin module that scans the push suggestion package for annotated components.
 */
package se.braleria.weatherapp.ui.push.suggestion;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.push.suggestion"})
public final class PushSuggestionModule {
}
