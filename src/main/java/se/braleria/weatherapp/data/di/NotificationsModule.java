/*
 * Koin module marker that scans the notification UI, utility and repository packages for annotated
 * definitions.
 */
package se.braleria.weatherapp.data.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@ComponentScan({"se.braleria.weatherapp.ui.notifications", "se.braleria.weatherapp.util.notifications", "se.braleria.weatherapp.data.repository.notification"})
@Module
public final class NotificationsModule {
}
