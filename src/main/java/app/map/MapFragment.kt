package app.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import com.google.android.material.slider.Slider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.ui.map.MapHandler
import se.braleria.weatherapp.ui.map.MapViewModel
import se.braleria.weatherapp.ui.maps.MapsViewModel

class MapFragment : Fragment() {

    private val mapsViewModel: MapsViewModel by activityViewModel()

    private val analyticsRepository: AnalyticsRepository2 by inject()

    private val mapHandler: MapHandler by inject()

    private val viewModel: MapViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.resourcesState.collect { } }
                launch { viewModel.sliderProgressData.collect { } }
                launch { viewModel.mapFilters.collect { } }
                launch { mapsViewModel.selectedMapType.collect { } }
                launch { mapHandler.events.collect { } }
            }
        }
    }

    // Emits the slider's value as an Int each time it changes, until the collector stops.
    private fun sliderProgressChanges(slider: Slider): Flow<Int> = callbackFlow {
        val listener = Slider.OnChangeListener { _, value, _ ->
            trySendBlocking(value.toInt())
        }
        slider.addOnChangeListener(listener)
        awaitClose { slider.removeOnChangeListener(listener) }
    }
}
