/*
 * Koin module that scans the appearance UI, use case and repository packages, so their annotated
 * components register together.
 */
package se.braleria.weatherapp.ui.appearance.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@ComponentScan(
        {"se.braleria.weatherapp.ui.appearance", "se.braleria.weatherapp.domain.appearance.usecase", "se.braleria.weatherapp.data.repository.appearance"}
)
@Module
public final class AppearanceModule { }
