/*
 * Drives a MapLibre map for one map type: attachMap stores the map and loads its style, and the
 * style callback configures UI controls, max zoom and initial bounds and emits slider setup and
 * style-ready events. bindProgressFlow then fits the camera after the first idle, keeps the camera
 * target bounded on every later idle, and combines slider progress with the layers active in the
 * visible region. Layer visibility and filters are updated from that combination, and the result
 * is published as Ready or Error state. attachMap must run before bindProgressFlow because both
 * the map and the style are lateinit and are read by the idle listener and the layer updates.
 */
package se.braleria.weatherapp.ui.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsEvent
import analytics.Maps

import events.AdEventFlow

import app.map.MapSliderProgressData

import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.Property.NONE
import org.maplibre.android.style.layers.Property.VISIBLE
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

import se.braleria.weatherapp.util.error.ErrorReporter

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.maps.Layer
import se.braleria.weatherapp.data.network.maps.MapType
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

import se.braleria.weatherapp.util.analytics.AnalyticsRepository

class MapViewModel(
    private val mapType: MapType,
    private val mapUseCase: MapUseCase,
    private val analyticsRepository: AnalyticsRepository,
    private val errorReporter: ErrorReporter,
) : ViewModel() {

    private lateinit var mapBoxMap: MapLibreMap
    private lateinit var mapStyle: Style
    private var deepLinkData: MapDeepLinkData? = null

    /**
     * Layers currently shown on the map, kept as the baseline for the visibility diff in
     * collectSliderProgress.
     */
    private var activeLayers: List<Layer> = emptyList()

    private val _sliderFow = AdEventFlow<MapSliderInitialData>()
    private val _styleReady = AdEventFlow<Any>()
    private val _openAttribution = AdEventFlow<BrowserLaunchArgs>()

    /**
     * Fixed to the map type's legend and never updated afterwards.
     */
    val legend = MutableStateFlow(mapType.legend).asStateFlow()

    /**
     * Stays Loading until the first combined slider and layer emission has been applied.
     */
    private val _state = MutableStateFlow<ResourceState<MapSliderProgressData>>(
        ResourceState.Loading(),
    )

    val mapStateFlow =
        _state.asStateFlow()
    val sliderFlow = _sliderFow.asSharedFlow()
    val styleReadyFlow = _styleReady.asSharedFlow()
    val attributionFlow = _openAttribution.asSharedFlow()

    // Emits the visible bounds of the map on every camera callback.
    private val mapInitFlow = callbackFlow<LatLngBounds> {
        // Fires when camera movement settles, not on every frame, so each emission is one settled
        // visible region.
        val mapInitListener = MapLibreMap.OnCameraIdleListener {
            trySendBlocking(mapBoxMap.projection.visibleRegion.latLngBounds)
        }
        mapBoxMap.addOnCameraIdleListener(mapInitListener)
        // Each collector registers its own listener, and it is removed when that collector stops,
        // including after first() in applyInitialCamera.
        awaitClose { mapBoxMap.removeOnCameraIdleListener(mapInitListener) }
    }

    fun attachMap(
        mapBoxMap: MapLibreMap,
        deepLinkData: MapDeepLinkData?,
    ) {
        this.mapBoxMap = mapBoxMap
        this.deepLinkData = deepLinkData
        loadStyle()
    }

    fun bindProgressFlow(progressFlow: Flow<Int>) {
        applyInitialCamera()
        observeCameraBounds()
        collectSliderProgress(progressFlow)
    }

    fun openAttribution() {
        _openAttribution.emit(BrowserLaunchArgs("https://www.openstreetmap.org/copyright"))
    }

    private fun loadStyle() {
        mapBoxMap.setStyle(Style.Builder().fromUri(mapType.stylePath)) { style ->
            onStyleLoaded(style)
        }
    }

    private fun onStyleLoaded(style: Style) {
        mapStyle = style
        notifyStyleReady()
        disableUiControls()
        setMaxZoom()
        publishSliderInitialData()
        // Padding 0 fits the configured initial bounds edge to edge.
        moveToInitialBounds()
    }

    private fun moveToInitialBounds() {
        mapBoxMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                mapUseCase.latLngBoundsFrom(mapType.initialBounds),
                0,
            ),
        )
    }

    private fun fitToBounds(bounds: LatLngBounds) {
        // Only limits where the camera centre may go; it does not move the camera.
        mapBoxMap.setLatLngBoundsForCameraTarget(bounds)
    }

    private fun applyInitialCamera() {
        viewModelScope.launch {
            val bounds =
                mapInitFlow.first()
            val adjusted = mapUseCase.adjustedBounds(
                visibleBounds = bounds,
                maxBounds = mapType.maxBounds,
                initialBounds = mapType.initialBounds,
            )

            // A null result means the visible bounds need no correction.
            adjusted.latLngBounds?.let {
                mapBoxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(it, 0))
            }

            if (adjusted.shouldFixZoom) {
                // Locks the current zoom as the minimum so the user cannot zoom out past the
                // adjusted view.
                mapBoxMap.setMinZoomPreference(mapBoxMap.cameraPosition.zoom)
            }

            // Applied last so a deep link overrides the adjusted bounds; any exception while
            // converting or moving is reported instead of cancelling the coroutine.
            deepLinkData?.let { data ->
                runCatching {
                    val position = LatLng(data.lat.toDouble(), data.lng.toDouble())
                    mapBoxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, data.zoom.toDouble()))
                }.onFailure(errorReporter::report)
            }
        }
    }

    private fun setMaxZoom() {
        mapBoxMap.setMaxZoomPreference(mapType.maxZoom.toDouble())
    }

    private fun disableUiControls() {
        mapBoxMap.uiSettings.apply {
            isLogoEnabled = false
            isAttributionEnabled = false
            isRotateGesturesEnabled = false
            isCompassEnabled = false
        }
    }

    private fun publishSliderInitialData() {
        _sliderFow.emit(mapUseCase.sliderInitialData(mapType))
    }

    private fun notifyStyleReady() {
        _styleReady.emit(Any())
    }

    private fun hideLayers(layers: Set<Layer>) {
        // Layers with no matching name in the style are skipped through the safe call.
        layers.forEach { layer ->
            mapStyle.getLayer(layer.name)?.setProperties(PropertyFactory.visibility(NONE))
        }
    }

    private fun showLayers(layers: Set<Layer>) {
        layers.forEach { layer ->
            mapStyle.getLayer(layer.name)?.setProperties(PropertyFactory.visibility(VISIBLE))
        }
    }

    private fun applyLayerFilters(progress: MapSliderProgressData) {
        // Layers that are neither fill nor symbol layers are left unchanged, since the when has no
        // else branch. A filter of the wrong subtype throws on the cast, and the catch in
        // collectSliderProgress turns that into the Error state.
        progress.mapFiltersForLayers.forEach { (layer, filter) ->
            when (val mapLayer = mapStyle.getLayer(layer.name)) {
                is FillLayer ->
                    mapLayer.setFilter((filter as MapLayerFilter.Fill).time)

                is SymbolLayer ->
                    mapLayer.setProperties(
                        PropertyFactory.iconImage((filter as MapLayerFilter.Symbol).image),
                        PropertyFactory.iconRotate(filter.rotation),
                    )
            }
        }

        // Ready is set only after every filter has been applied.
        _state.value = ResourceState.Ready(progress)
    }

    private fun observeCameraBounds() {
        // distinctUntilChanged skips repeated idles with identical bounds, so the target bounds
        // are recomputed only when the visible region changes.
        mapInitFlow
            .distinctUntilChanged()
            .onEach { fitToBounds(mapUseCase.focalPointBounds(mapBoxMap.projection, mapType.maxBounds)) }
            .launchIn(viewModelScope)
    }

    private fun collectSliderProgress(progressFLow: Flow<Int>) {
        // combine emits only after both the slider and the layer flow have emitted once, then
        // again on each new value from either. The layers come from a separate collection of
        // mapInitFlow, so a second idle listener is registered.
        progressFLow
            .combine(LayerBoundsFlow(mapInitFlow.distinctUntilChanged(), this).distinctUntilChanged()) { sliderFlow, layerFlow ->
                val removeFromMap =
                    activeLayers.toSet().minus(layerFlow.toSet())
                // Example: with active layers {A, B} and new layers [B, C], A is hidden and C is
                // shown, while B is left untouched.
                val addToMap = layerFlow.toSet().minus(activeLayers.toSet())
                hideLayers(removeFromMap)
                showLayers(addToMap)

                // Updated before the progress is computed so the next emission diffs against what
                // is now visible.
                activeLayers = layerFlow

                val progress =
                    mapUseCase.sliderProgressData(mapType, layerFlow, sliderFlow)
                applyLayerFilters(progress)
            }
            .catch { error ->
                _state.value = ResourceState.Error(error)
                // After catch the collection ends, so later slider or camera changes are no longer
                // handled.
                analyticsRepository.trackEvent(AnalyticsEvent.ErrorScreen(Maps(mapType.id).name))
            }
            .launchIn(viewModelScope)
    }

    // Maps each camera bounds emission to the layers active within those bounds.
    private class LayerBoundsFlow(
        private val mapCameraFlow: Flow<LatLngBounds>,
        private val mapViewModel: MapViewModel,
    ) : Flow<List<Layer>> {

        /**
         * Each collection starts a fresh collection of the camera flow, mapping every bounds value
         * through FlowEmitter.
         */
        override suspend fun collect(collector: FlowCollector<List<Layer>>) {
            mapCameraFlow.collect(FlowEmitter(collector, mapViewModel))
        }
    }

    private class FlowEmitter(
        private val downstreamCollector: FlowCollector<List<Layer>>,
        private val mapViewModel: MapViewModel,
    ) : FlowCollector<LatLngBounds> {
        override suspend fun emit(value: LatLngBounds) {
            // with brings the use case into scope so its activeLayersInBounds member can be called
            // for this map type and bounds.
            downstreamCollector.emit(with(mapViewModel.mapUseCase) {
                activeLayersInBounds(mapViewModel.mapType, value)
            })
        }
    }
}
