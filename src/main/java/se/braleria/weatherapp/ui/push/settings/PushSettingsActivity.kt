/*
 * Drives the push-notification settings screen, where the user picks a place through search, opens
 * the system notification settings, and sets a delivery time in an hour and minute picker dialog.
 * onCreate wires the click handlers and flow collectors, then asks the view model to cancel the
 * launching notification, refresh channels and load settings. Each loaded state switches which
 * views are shown. Both result launchers reload the settings when the opened screen returns. The
 * time picker's listeners exist only while a Success result is shown, and the dialog is built once
 * and then reused.
 */
package se.braleria.weatherapp.ui.push.settings

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.trackLifecycle
import android.app.AlertDialog
import android.os.Bundle
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.LayoutTimePickerBinding
import app.ui.binding.PushSettingsBinding
import kotlinx.coroutines.launch
import app.navigation.Route
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.push.settings.PushSettingsRepository.PushPlaceResult
import se.braleria.weatherapp.ui.search.SearchLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.text.TextFormatter

@Suppress("TooManyFunctions")
internal class PushSettingsActivity : ToolbarActivity<PushSettingsBinding>() {

    /**
     * Stays null until the first showPicker call, then holds the same dialog for the rest of the
     * activity's life.
     */
    private var pickerDialog: AlertDialog? = null
    private var jobsCancelled = false
    private val launchArgs: PushSettingsLaunchArgs by lazy { PushSettingsLaunchArgs.fromIntent(intent) }
    private val linkHelper: TextFormatter by inject()
    private val viewModel: PushSettingsViewModel by viewModel()
    private val tracker: AnalyticsRepository by inject()
    private val navigator: NavigationManager by inject()
    /**
     * Assigned in inflateBinding, so every collector and picker method that touches it relies on
     * inflateBinding having run first.
     */
    private lateinit var pickerBinding: LayoutTimePickerBinding

    /**
     * The returned result is ignored, and settings are reloaded so the screen shows whatever the
     * user changed in the opened screen.
     */
    private var notificationsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.observePushSettings()
        }

    private val searchLauncher =
        registerForActivityResult(SearchLaunchArgs.SearchContract()) {
            viewModel.observePushSettings()
        }

    /**
     * The picker layout is inflated as a side effect, and run yields its last expression, the
     * PushSettingsBinding, as the screen's binding.
     */
    override fun inflateBinding() = run {
        pickerBinding = LayoutTimePickerBinding.inflate(layoutInflater)
        PushSettingsBinding.inflate(layoutInflater)
    }

    override fun provideScreen(): BottomNavigationData =
        BottomNavigationData(
            BottomNavItem.PUSH_SETTINGS,
            (binding as PushSettingsBinding).bottomNav.bottomNavigation
        )

    override fun initViews() {
        (binding as PushSettingsBinding).apply {
            setSupportActionBar(toolbar.toolbar)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeStates()
        setClickListeners()
        // The notification id comes from the launch intent, so opening the screen from a
        // notification clears that notification.
        viewModel.cancelNotification(launchArgs.notificationId)
        viewModel.refreshChannels()
        viewModel.observePushSettings()
        trackLifecycle(tracker) { Route.SettingsPushNotifications }
    }

    private fun setClickListeners() {
        (binding as PushSettingsBinding).apply {
            placeEdit.setOnClickListener {
                navigator.openSearchForResult(
                    SearchLaunchArgs.SearchMode.Push,
                    searchLauncher
                )
            }
            choosePlaceButton.setOnClickListener {
                navigator.openSearchForResult(
                    SearchLaunchArgs.SearchMode.Push,
                    searchLauncher
                )
            }
            onOffButton.setOnClickListener {
                navigator.openNotificationsSettingsForResult(
                    this@PushSettingsActivity,
                    notificationsLauncher
                )
            }
            disabledExplanation.setOnClickListener {
                navigator.openNotificationsSettingsForResult(
                    this@PushSettingsActivity,
                    notificationsLauncher
                )
            }
        }
    }

    private fun observeStates() {
        lifecycleScope.launch {
            // Collectors run while the lifecycle is at least CREATED, so they keep updating views
            // after onStop and stop only when the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.channelsFlow.collect { hasChannels ->
                        (binding as PushSettingsBinding).channelsGroup.visibility =
                            if (hasChannels) VISIBLE else GONE
                    }
                }

                launch {
                    // A Ready payload is cast to PushPlaceResult, so any other payload type throws
                    // a ClassCastException here.
                    viewModel.loadStateFlow.collect { state ->
                        when (state) {
                            is ResourceState.Loading -> showLoading()
                            is ResourceState.Ready<*> ->
                                showSettingsState(state.data as PushPlaceResult)
                            is ResourceState.Error -> showError()
                            ResourceState.Success -> Unit
                        }
                    }
                }

                launch {
                    // The minute range and value are rewritten whenever the view model recomputes
                    // them, for example after onPickerChanged reports an hour change.
                    viewModel.pickerMinutesFlow.collect { pickerValues ->
                        pickerBinding.minutes.maxValue = pickerValues.maxValue
                        pickerBinding.minutes.value = pickerValues.value
                    }
                }
            }
        }
    }

    private fun showLoading() {
        (binding as PushSettingsBinding).apply {
            content.visibility = INVISIBLE
            choosePlaceButton.visibility = GONE
            progress.visibility = VISIBLE
        }
    }

    /**
     * The error state reuses the place and time fields for the error and no-data texts. It forces
     * the place group visible and relays it out, because earlier states may have left it
     * invisible.
     */
    private fun showError() = with(binding as PushSettingsBinding) {
        place.text = resourcesProvider.getString(R.string.push_settings_error_message)
        forecastTimeValue.text = resourcesProvider.getString(R.string.no_data_push_time)
        choosePlaceButton.visibility = GONE
        progress.visibility = GONE
        content.visibility = VISIBLE
        placeGroup.apply {
            visibility = VISIBLE
            requestLayout()
        }
    }

    /**
     * observePushSettings is called from onCreate and the launcher callbacks, and again on onStart
     * after these jobs have been cancelled.
     */
    override fun onStop() {
        super.onStop()
        viewModel.cancelJobs()
        jobsCancelled = true
    }

    override fun onStart() {
        super.onStart()
        if (jobsCancelled) {
            jobsCancelled = false
            viewModel.observePushSettings()
        }
    }

    private fun showSettingsState(state: PushPlaceResult) {
        val binding = binding as PushSettingsBinding
        // The spinner is hidden for every result type before the branches decide which views to
        // show.
        binding.progress.visibility = GONE
        when (state) {
            is PushPlaceResult.Success -> {
                binding.place.text = state.nameAndRegion
                binding.forecastTimeValue.text = state.deliveryTime.toTimeString()
                binding.choosePlaceButton.visibility = GONE
                binding.disabledExplanation.visibility = GONE
                binding.content.visibility = VISIBLE
                binding.placeGroup.visibility = VISIBLE
                binding.placeGroup.requestLayout()
                // Only Success installs the time-field click listeners; None and Disabled remove
                // them, so the time field does nothing in those states.
                setPickerData(state.pickerData)
            }
            is PushPlaceResult.None -> {
                binding.choosePlaceButton.isEnabled = true
                binding.disabledExplanation.visibility = GONE
                // INVISIBLE rather than GONE keeps the place group's space in the layout while the
                // choose button is shown.
                binding.placeGroup.visibility = INVISIBLE
                binding.content.visibility = VISIBLE
                binding.choosePlaceButton.visibility = VISIBLE
                clearPickerListeners()
            }
            is PushPlaceResult.Disabled -> {
                // The button is shown but disabled, so the only way forward is the underlined
                // explanation, which opens the notification settings.
                binding.choosePlaceButton.isEnabled = false
                val firstPart = resourcesProvider.getString(R.string.push_settings_disabled_message_1)
                // The two parts are joined with one space, so the underline starts one past the
                // first part; a 12-character first part gives startIndex 13.
                val message = "$firstPart ${resourcesProvider.getString(R.string.push_settings_disabled_message_2)}"
                // underline the sentence except the first part
                val formatted = linkHelper.underline(
                    message,
                    start = firstPart.length + 1,
                    end = message.lastIndex
                )
                binding.disabledExplanation.text = formatted
                binding.placeGroup.visibility = INVISIBLE
                binding.content.visibility = VISIBLE
                binding.choosePlaceButton.visibility = VISIBLE
                binding.disabledExplanation.visibility = VISIBLE
                clearPickerListeners()
            }
        }
    }

    /**
     * The data is captured by the listener closures, so they keep using this snapshot until a
     * later Success result replaces them.
     */
    private fun setPickerData(data: PushPickerData) {
        setPickerListeners(data)
        viewModel.apply {
            applyPickerData(data)
        }
        // The labels shown in the pickers replace the raw numeric values, while saving still sends
        // the numeric values.
        pickerBinding.hour.displayedValues = data.hourDisplayedValues.toTypedArray()
        pickerBinding.minutes.displayedValues = data.minutesDisplayedValues.toTypedArray()
        // The old and new hour and the current minute go to the view model, which can emit a new
        // minute range through pickerMinutesFlow.
        pickerBinding.hour.setOnValueChangedListener { _, oldVal, newVal ->
            viewModel.onPickerChanged(oldVal, newVal, pickerBinding.minutes.value, data)
        }
        pickerBinding.cancel.setOnClickListener {
            pickerDialog?.dismiss()
        }
        // The dialog closes first, then the hour and minute values currently in the pickers are
        // sent to be saved.
        pickerBinding.save.setOnClickListener {
            pickerDialog?.dismiss()
            viewModel.savePushDeliveryTime(pickerBinding.hour.value, pickerBinding.minutes.value)
        }
    }

    private fun showPicker(data: PushPickerData) {
        // Values are rebound from the data on every open, so a selection left in a cancelled
        // dialog is discarded.
        bindPickerValues(data)
        // The dialog owns pickerBinding.root as its view, so it is created once and reused,
        // because a view can belong to only one parent.
        if (pickerDialog == null) {
            pickerDialog = AlertDialog.Builder(this)
                .setView(pickerBinding.root)
                .create()
        }
        pickerDialog?.show()
    }

    private fun bindPickerValues(data: PushPickerData) {
        // Each minimum and maximum is set before its value, so the value is placed inside the new
        // range.
        pickerBinding.hour.minValue = data.hourMinValue
        pickerBinding.hour.maxValue = data.hourMaxValue
        pickerBinding.hour.value = data.hourValue
        pickerBinding.minutes.minValue = data.minutesMinValue
        pickerBinding.minutes.maxValue = data.minutesMaxValue
        pickerBinding.minutes.value = data.minutesValue
    }

    /**
     * Removing both listeners makes the time value and its dropdown icon inert until the next
     * Success result.
     */
    private fun clearPickerListeners() {
        (binding as PushSettingsBinding).apply {
            forecastTimeValue.setOnClickListener(null)
            forecastDropDownIcon.setOnClickListener(null)
        }
    }

    /**
     * Both the time text and the dropdown icon open the same picker with the data from the most
     * recent Success result.
     */
    private fun setPickerListeners(data: PushPickerData) {
        (binding as PushSettingsBinding).apply {
            forecastTimeValue.setOnClickListener {
                showPicker(data)
            }
            forecastDropDownIcon.setOnClickListener {
                showPicker(data)
            }
        }
    }
}
