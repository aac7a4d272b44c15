/*
 * Registers the map screens with Koin: factories build a new use case, handler or filter provider
 * on each request, while both view models take one caller-supplied parameter and resolve every
 * other constructor argument by type from the container.
 */
@file:JvmName("MapsModuleKt")

package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import org.maplibre.android.maps.MapView
import se.braleria.weatherapp.data.network.maps.MapType
import se.braleria.weatherapp.ui.map.MapFilterProvider
import se.braleria.weatherapp.ui.map.MapHandler
import se.braleria.weatherapp.ui.map.MapUseCase
import se.braleria.weatherapp.ui.map.MapViewModel
import se.braleria.weatherapp.ui.maps.MapsLaunchArgs
import se.braleria.weatherapp.ui.maps.MapsModule
import se.braleria.weatherapp.ui.maps.MapsUseCase
import se.braleria.weatherapp.ui.maps.MapsViewModel

fun MapsModule.mapsModule(): Module = createMapsModule()

internal fun createMapsModule(): Module = module {
    // Provide a MapsUseCase instance for MapsViewModel
    factory { _ ->
        MapsUseCase()
    }

    // Provide a MapHandler built from the MapView passed in as the first parameter
    factory { (view: MapView) ->
        MapHandler(
            view
        )
    } bind MapHandler::class

    factory { _ ->
        MapFilterProvider()
    }

    // Each get() is resolved by the constructor parameter's type, so all six must have a
    // definition in a loaded module or creation fails when first requested.
    factory { _ ->
        MapUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    // The launch arguments must be passed as the first injection parameter, since the
    // destructuring reads them from the parameter list rather than the container.
    viewModel { (args: MapsLaunchArgs) ->
        MapsViewModel(
            args,
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel { (type: MapType) ->
        MapViewModel(
            type,
            get(),
            get(),
            get()
        )
    }
}
