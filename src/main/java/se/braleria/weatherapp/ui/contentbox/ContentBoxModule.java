/*
 * Koin module registering annotated components scanned from the content box UI and content box use
 * case packages.
 */
package se.braleria.weatherapp.ui.contentbox;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.contentbox", "se.braleria.weatherapp.domain.contentbox.usecase"})
public final class ContentBoxModule {
}
