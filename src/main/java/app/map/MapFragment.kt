/*
 * Shows a weather map screen. It hands the map view to a MapHandler and passes the view's
 * lifecycle and saved state on to it. Each non-null map the handler's source emits goes to
 * MapViewModel together with the deep-link data. Flows from that view model then drive the date
 * labels, the slider's range and visibility, the legend and navigation, and errors go to the
 * activity-scoped MapsViewModel. Slider moves flow back to MapViewModel only after the style-ready
 * flow emits, and all collection is tied to the view lifecycle.
 */
package app.map

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toUtmData
import app.analytics.trackFragmentLifecycle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseBindingFragment
import com.google.android.material.slider.Slider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import app.navigation.Route
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.maplibre.android.maps.MapLibreMap
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.maps.Legend
import app.ui.binding.MapBinding as FragmentMapBinding
import se.braleria.weatherapp.ui.map.MapHandler
import se.braleria.weatherapp.ui.map.MapSliderInitialData
import se.braleria.weatherapp.ui.map.MapViewModel
import se.braleria.weatherapp.ui.maps.MapsViewModel
import se.braleria.weatherapp.util.navigation.LaunchArgs

class MapFragment : BaseBindingFragment<FragmentMapBinding>() {

    /**
     * Parsed on first use, so the fragment must have arguments by then, since requireArguments
     * throws if it has none.
     */
    private val args by lazy { MapLaunchArgs.fromBundle(requireArguments()) }

    /**
     * The map type from the launch arguments is a construction parameter, so the view model is
     * built for that one map type.
     */
    private val mapViewModel: MapViewModel by viewModel<MapViewModel> {
        parametersOf(args.mapType)
    }

    /**
     * Scoped to the activity, so errors reported here are visible outside this fragment.
     */
    private val mapsViewModel: MapsViewModel by activityViewModel()

    private val source by inject<AnalyticsRepository2>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Resolved with binding.map each time the view is created, so it always holds the current
     * map view.
     */
    private lateinit var mapHandler: MapHandler

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMapBinding =
        FragmentMapBinding::inflate

    private fun initLifecycle(bundle: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and is cancelled when
            // the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mapHandler.mapBoxMapSource.collect(::onMapSource)
            }
        }

        // Observing lets the handler follow later lifecycle events, while onCreate is called
        // directly so it receives the saved bundle.
        viewLifecycleOwner.lifecycle.addObserver(mapHandler)
        mapHandler.onCreate(bundle)
    }

    private fun setAttributionListener() {
        binding.legend.onAttributionClick = mapViewModel::openAttribution
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { mapViewModel.mapStateFlow.collect(::onResourceState) }
                launch { mapViewModel.sliderFlow.collect(::onSliderState) }
                // Each style-ready emission binds a new slider flow to the view model, and the
                // emitted value is ignored.
                launch { mapViewModel.styleReadyFlow.collect(::createSliderSource) }
                launch { mapViewModel.attributionFlow.collect(::onLaunchArgsEmitted) }
                launch { mapViewModel.legend.collect(::onLegend) }
            }
        }
    }

    private fun onLaunchArgsEmitted(args: LaunchArgs) {
        args.launch(requireContext())
    }

    private fun createSliderSource(s: Any) {
        val slider = binding.slider
        mapViewModel.bindProgressFlow(sliderProgressChanges(slider))
    }

    // Emits the slider's value as an Int each time it changes, until the collector stops.
    private fun sliderProgressChanges(slider: Slider): Flow<Int> = callbackFlow {
        val listener = Slider.OnChangeListener { _, value, _ ->
            trySendBlocking(value.toInt())
        }
        slider.addOnChangeListener(listener)
        // Removing the listener on close means a cancelled collector no longer receives slider
        // changes.
        awaitClose { slider.removeOnChangeListener(listener) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The handler is torn down with the view, which matches its setup in onViewCreated.
        mapHandler.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapHandler.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapHandler.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapHandler = get { parametersOf(binding.map) }
        setAttributionListener()
        observeState()
        initLifecycle(savedInstanceState)

        mapHandler.getMap()
        // The route uses the map type id and any deep-link UTM arguments, and utm is null when
        // there is no deep-link data.
        trackFragmentLifecycle(source) {
            Route.Maps(mapType = args.mapType.id, utm = args.mapDeepLinkData?.utmArgs?.toUtmData())
        }

    }

    private fun onSliderState(state: MapSliderInitialData) {
        val slider = binding.slider
        // The range is set before the value so the value is checked against the new bounds. For
        // example, max 24 and value 12 puts the thumb halfway along.
        slider.valueFrom = 0f
        slider.valueTo = state.max.toFloat()
        slider.value = state.progress.toFloat()

        val group = binding.dateSliderGroup

        group.isVisible = state.shouldShow
    }

    private fun onMapSource(map: MapLibreMap?) {
        // Null emissions are skipped, so only a real map is attached.
        map?.let { m ->
            mapViewModel.attachMap(m, args.mapDeepLinkData)
        }
    }

    private fun onResourceState(mapState: ResourceState<MapSliderProgressData>) {
        // Ready fills the day, date and time labels, and Error goes to the shared view model. Any
        // other state leaves the labels unchanged.
        when (mapState) {
            is ResourceState.Ready -> {
                binding.dayName.text = mapState.data.dayName
                binding.date.text = mapState.data.date
                binding.time.text = mapState.data.hourMinutes
            }
            is ResourceState.Error -> {
                mapsViewModel.onError(mapState.throwable)
            }
            else -> {}
        }
    }

    private fun onLegend(legend: Legend?) {
        binding.legend.setLegend(legend)
    }
}
