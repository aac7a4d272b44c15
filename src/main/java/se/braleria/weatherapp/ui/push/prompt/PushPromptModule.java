/*
 * Koin module registering annotated components scanned from the push prompt UI package.
 */
package se.braleria.weatherapp.ui.push.prompt;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.push.prompt"})
public final class PushPromptModule {
}
