/*
 * Holds the push settings screen state: a load state for the stored place settings, the minute
 * picker's bounds and value, and whether channel settings are shown. observePushSettings reads the
 * repository and publishes Loading, then Ready or Error. savePushDeliveryTime writes a time and
 * reruns that read. Work runs in viewModelScope until cancelJobs or onCleared.
 */
package se.braleria.weatherapp.ui.push.settings

import android.app.NotificationManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.AdEventFlow
import app.util2.debounce as withDelay
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.data.ResourceState

class PushSettingsViewModel(
    private val pushSettingsRepository: PushSettingsRepository,
    private val notificationManager: NotificationManager,
    private val errorReporter: ErrorReporter2,
) : ViewModel() {

    data class PickerMinutes(val maxValue: Int, val value: Int)

    private val mutableLoadState = MutableStateFlow<ResourceState<PushSettingsRepository.PushPlaceResult>>(ResourceState.Loading<PushSettingsRepository.PushPlaceResult>())
    val loadStateFlow = mutableLoadState.asStateFlow()
    private val mutablePickerMinutes = MutableStateFlow<PickerMinutes?>(null)
    /**
     * Starts as null, so collectors get nothing until a picker move lands on or leaves the last
     * hour entry.
     */
    val pickerMinutesFlow = mutablePickerMinutes.filterNotNull()
    private val channelSettingsStore = AdEventFlow<Boolean>()
    val channelsFlow = channelSettingsStore.flow

    fun refreshChannels() {
        channelSettingsStore.post(pushSettingsRepository.shouldShowChannels())
    }

    fun cancelJobs() {
        // Cancels every collection started by observePushSettings while the scope stays usable for
        // later calls.
        viewModelScope.coroutineContext.cancelChildren()
    }

    fun observePushSettings() {
        flow { emit(pushSettingsRepository.pushPlaceSettings()) }
            .withDelay()
            .onStart { mutableLoadState.value = ResourceState.Loading<PushSettingsRepository.PushPlaceResult>() }
            .onEach { mutableLoadState.value = ResourceState.Ready(it) }
            .catch {
                errorReporter.report(it)
                mutableLoadState.value = ResourceState.Error(it)
            }
            .launchIn(viewModelScope)
    }

    fun cancelNotification(id: Int) {
        if (id != 0) {
            notificationManager.cancel(id)
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelJobs()
    }

    /**
     * Minute value shown again when the picker leaves the last hour entry; set by applyPickerData
     * and onPickerChanged.
     */
    private var savedValue = 0

    // Moving onto the last entry of the first list limits the minute picker to zero;
    // moving off it restores the previously stored value.
    fun onPickerChanged(oldPosition: Int, newPosition: Int, newValue: Int, pickerData: PushPickerData) {
        val aIndex = pickerData.hourDisplayedValues.lastIndex
        val eIndex = pickerData.minutesDisplayedValues.lastIndex

        val mutableLocal = mutablePickerMinutes
        // Example: 24 hour entries and 12 minute entries give aIndex 23 and eIndex 11. Moving to
        // 23 emits (0, 0), moving from 23 to 22 emits (11, savedValue), and other moves emit
        // nothing.
        if (newPosition == aIndex) {
            savedValue = newValue
            mutableLocal.value = PickerMinutes(0, 0)
        } else if (oldPosition == aIndex) {
            mutableLocal.value = PickerMinutes(eIndex, savedValue)
        }
    }

    fun applyPickerData(pushPickerData: PushPickerData) {
        savedValue = pushPickerData.minutesValue
    }

    fun savePushDeliveryTime(hour: Int, minute: Int) {
        pushSettingsRepository.setPushDeliveryTime(hour, minute)
        // Each call launches another collection, and earlier ones keep running until cancelJobs.
        observePushSettings()
    }
}
