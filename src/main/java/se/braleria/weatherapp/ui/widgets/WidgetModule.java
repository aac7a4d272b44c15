/*
 * Koin module whose component scan collects annotated definitions from the widgets UI package, the
 * widget repository and its data sources, and the widget use cases.
 */
package se.braleria.weatherapp.ui.widgets;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({
        "se.braleria.weatherapp.ui.widgets",
        "se.braleria.weatherapp.data.repository.widget",
        "se.braleria.weatherapp.domain.widget.usecase",
        "se.braleria.weatherapp.data.repository.widget.datasource"
})
public final class WidgetModule {
}
