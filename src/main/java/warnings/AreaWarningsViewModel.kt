/*
 * Holds the area warnings screen's title and its alert list as state flows, which start as an
 * empty title and Loading. load reads the launch args: with data already given, it sets both flows
 * at once; otherwise it sets the given text as the title, marks Loading, and fetches the area's
 * alerts in viewModelScope. The fetch ends in Ready, or in Error after the exception is reported.
 */
package warnings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.warnings.Alert
import se.braleria.weatherapp.ui.warnings.area.AreaWarningsLaunchArgs.InitialState
import se.braleria.weatherapp.util.error.ErrorReporter

/** The area warnings screen's title and warnings: given with the launch args, or fetched for the area from the server. */
class AreaWarningsViewModel(
    private val networkRepository: NetworkContract.Repository,
    private val errorReporter: ErrorReporter,
) : ViewModel() {

    private val titleState = MutableStateFlow("")
    private val warningsState = MutableStateFlow<ResourceState<List<Alert>>>(ResourceState.Loading())

    val title: Flow<String> = titleState
    val warnings: Flow<ResourceState<List<Alert>>> = warningsState

    fun load(initialState: InitialState) {
        if (initialState is InitialState.DataReady) {
            titleState.value = initialState.areaWarningsData.area.name.orEmpty()
            warningsState.value = ResourceState.Ready(initialState.areaWarningsData.alerts)
            return
        }
        // Any initial state that is not DataReady is taken to be FetchData; another subtype makes
        // this cast throw.
        val fetch = initialState as InitialState.FetchData
        titleState.value = fetch.text
        warningsState.value = ResourceState.Loading()
        viewModelScope.launch {
            warningsState.value = try {
                ResourceState.Ready(networkRepository.areaWarnings(fetch.areaId))
            } catch (e: Exception) {
                errorReporter.report(e)
                ResourceState.Error(e)
            }
        }
    }
}
