/*
 * Koin module registering annotated components scanned from the graph UI package.
 */
package se.braleria.weatherapp.ui.graph;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.graph"})
public final class GraphModule {
}
