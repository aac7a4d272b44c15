/*
 * Koin module whose component scan gathers annotated definitions from the shared warnings UI
 * package, the warning use case package and the warning repository package.
 */
package se.braleria.weatherapp.ui.warnings.common.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({
        "se.braleria.weatherapp.ui.warnings.common",
        "se.braleria.weatherapp.domain.warning.usecase",
        "se.braleria.weatherapp.data.repository.warning"
})
public final class WarningsCommonModule {
}
