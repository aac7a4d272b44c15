/*
 * Turns the mountain-valley forecasts in the launch arguments into one list of recycler rows and a
 * matching list of sticky headers. The cold flow runs once when first collected. It builds every
 * row synchronously, emits a single MountainValleyUI and then completes. stateIn keeps that last
 * value and starts from an empty state.
 */
package ski.mountainvalley.forecast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.header.StickyHeader
import recycler.RecyclerItem
import app.ski.list.ItemMountainValleyForecast as MountainValleyForecastItem
import app.ski.list.ItemMountainValleyStickyHeader as MountainValleyStickyHeaderItem
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import se.braleria.weatherapp.ui.ski.main.formatter.SkiDateFormatter
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyLaunchArgs
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyUseCase

class MountainValleyViewModel(
    private val args: MountainValleyLaunchArgs,
    private val mountainValleyUseCase: MountainValleyUseCase,
    private val skiDateFormatter: SkiDateFormatter,
) : ViewModel() {

    /**
     * With SharingStarted.Lazily the flow is built only when the first collector subscribes; until
     * then collectors see the empty initial value.
     */
    val uiState: StateFlow<MountainValleyUI> = flow {
        val recyclerItems: MutableList<RecyclerItem> = mutableListOf()
        val headers: MutableList<StickyHeader> = mutableListOf()

        args.forecastsMountainValley.forEach { mountainValley ->

            val dayDateText = mountainValley.datetime?.let {
                skiDateFormatter.getMountainValleyDayDateText(it)
            }

            // Each day adds one entry to headers and one header row to recyclerItems, so both keep
            // the same day order. For example, two days with three hours each give two headers and
            // eight rows.
            headers.add(
                StickyHeader(date = dayDateText)
            )

            recyclerItems.add(
                MountainValleyStickyHeaderItem(date = dayDateText)
            )

            // Each hour becomes one row that pairs the summit and valley values mapped by the use
            // case.
            mountainValley.hours.forEach { hour ->
                val uiSummit = mountainValleyUseCase.getMountainValleyForecastUI(hour.summit)
                val uiValley = mountainValleyUseCase.getMountainValleyForecastUI(hour.valley)
                val mountainValleyForecastItem = MountainValleyForecastItem(
                    mountainForecastUI = uiSummit,
                    valleyForecastUI = uiValley
                )
                recyclerItems.add(mountainValleyForecastItem)
            }
        }

        val uiState = MountainValleyUI(
            recyclerItems = recyclerItems,
            headers = headers
        )

        // Only this one value is emitted, because the forecast list is read a single time.
        emit(uiState)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = MountainValleyUI(
            recyclerItems = emptyList(),
            headers = emptyList()
        )
    )
}
