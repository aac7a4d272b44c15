/*
 * Koin module registering annotated components scanned from the favourites UI, favourite
 * repository and favourites use case packages.
 */
package se.braleria.weatherapp.ui.favourites;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.favourites", "se.braleria.weatherapp.data.repository.favorite", "se.braleria.weatherapp.domain.favourites.usecase"})
public final class FavouritesModule {
}
