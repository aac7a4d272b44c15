/*
 * Wraps a MapView so a lifecycle owner can drive it, and publishes its MapLibreMap once loaded.
 * Registered as an observer, it forwards start, resume, pause and stop to the view. Create,
 * destroy, low memory and state saving are not forwarded by the observer, so the host must call
 * the plain methods at the bottom itself. getMap is asynchronous: collectors of mapBoxMapSource
 * see null until the callback delivers the map.
 */
package se.braleria.weatherapp.ui.map

import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

@Factory(binds = [MapHandler::class])
class MapHandler(
    @InjectedParam private val mapView: MapView
) : DefaultLifecycleObserver {

    /**
     * Null until getMap's callback runs; each later getMap call sets the value again when its
     * callback fires.
     */
    private val _mapBoxMapSource = MutableStateFlow<MapLibreMap?>(null)
    val mapBoxMapSource: StateFlow<MapLibreMap?> = _mapBoxMapSource.asStateFlow()

    fun getMap() = mapView.getMapAsync { mapBoxMap ->
        _mapBoxMapSource.value = mapBoxMap
    }

    /**
     * Only calls super; the view's own onCreate needs the saved Bundle, so it is reached through
     * onCreate(savedInstanceState) instead.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Only calls super; the view is destroyed solely through onDestroy() below.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mapView.onStart()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mapView.onStop()
    }
    fun onCreate(savedInstanceState: Bundle?) = mapView.onCreate(savedInstanceState)
    fun onDestroy() = mapView.onDestroy()
    fun onLowMemory() = mapView.onLowMemory()
    /**
     * A null Bundle is skipped and the view's state is not saved.
     */
    fun onSaveInstanceState(outState: Bundle?) {
        outState?.let { mapView.onSaveInstanceState(it) }
    }

}
