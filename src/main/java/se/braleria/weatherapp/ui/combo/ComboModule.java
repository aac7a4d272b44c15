/*
 * Koin module that registers the annotated components found in the combo UI package.
 */
package se.braleria.weatherapp.ui.combo;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@ComponentScan({"se.braleria.weatherapp.ui.combo"})
@Module
public final class ComboModule {}
