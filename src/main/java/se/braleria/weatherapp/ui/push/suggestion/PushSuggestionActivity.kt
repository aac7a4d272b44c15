/*
 * Shows a prompt that compares a current place with a suggested new one for push notifications,
 * and routes the user's choice through PushSuggestionViewModel. Launch args are read lazily from
 * the intent and passed to the view model as Koin parameters, so the view model is built with them
 * on first access. Clicks only call view model methods. The view model answers through flows that
 * this activity collects to update the labels, open the confirmation screen, or leave for the main
 * or push settings screen. The confirmation screen's result goes back into the view model as a
 * skip.
 */
package se.braleria.weatherapp.ui.push.suggestion

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import app.ui.binding.ActivityPushSuggestionBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import se.braleria.weatherapp.util.navigation.NavigationManager
import org.koin.core.parameter.parametersOf
import app.zendanix.PushSuggestionViewModel
import se.braleria.weatherapp.ui.main.MainLaunchArgs

class PushSuggestionActivity : BaseActivity<ActivityPushSuggestionBinding>() {
    /**
     * Evaluated on first access, which happens when the view model is created through
     * createParameters; by then the intent is already set.
     */
    private val launchArgs: PushSuggestionLaunchArgs by lazy {
        createLaunchArgs()
    }

    /**
     * Koin calls createParameters when it builds the view model, so launchArgs become its
     * constructor input.
     */
    private val navigationManager: NavigationManager by inject()

    private val viewModel by viewModel<PushSuggestionViewModel>(
        parameters = ::createParameters
    )

    private fun createLaunchArgs(): PushSuggestionLaunchArgs {
        return PushSuggestionLaunchArgs.fromIntent(this.intent)
    }

    /**
     * The result code and data are never inspected, so any return from the confirmation screen,
     * including back, ends in skipPrompt.
     */
    private fun onConfirmationResult(result: ActivityResult) {
        viewModel.skipPrompt()
    }

    private fun onFirstButtonClick(view: View) {
        viewModel.selectPlace()
    }

    private fun onSecondButtonClick(view: View) {
        viewModel.dismissPrompt()
    }

    private fun onThirdButtonClick(view: View) {
        viewModel.confirm()
    }

    private fun createParameters(): ParametersHolder = parametersOf(launchArgs)

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onConfirmationResult(result)
    }

    /**
     * yesButton selects the place, noButton dismisses the prompt, and goToSettingsLabel confirms.
     */
    private fun bindClickListeners() {
        with(binding) {
            pushSuggestionButtonYes.setOnClickListener(::onFirstButtonClick)
            pushSuggestionButtonNo.setOnClickListener(::onSecondButtonClick)
            pushSuggestionLabelGoToSettings.setOnClickListener(::onThirdButtonClick)
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // The collectors run while the activity is at least CREATED, and are cancelled and
            // relaunched if it drops below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.uiState.collect { state ->
                        with(binding) {
                            pushSuggestionLabelPlaceCurrent.text = state.first
                            pushSuggestionLabelPlaceNew.text = state.second
                        }
                    }
                }

                launch {
                    viewModel.selectedPlace.collect { newPlaceId ->
                        navigationManager.openPushConfirmationForResult(
                            this@PushSuggestionActivity,
                            newPlaceId,
                            resultLauncher,
                        )
                    }
                }

                launch {
                    viewModel.dismissed.collect {
                        openScreen(
                            MainLaunchArgs(MainLaunchArgs.LaunchMode.FreshStart())
                        )
                        // Finished after main is started so that this prompt does not stay in the
                        // back stack.
                        finish()
                    }
                }

                launch {
                    viewModel.confirmed.collect {
                        navigationManager.openPushSettingsWithBackStackToMain(this@PushSuggestionActivity)
                        finish()
                    }
                }
            }
        }
    }

    override fun inflateBinding(): ActivityPushSuggestionBinding {
        return ActivityPushSuggestionBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
        observeState()

        // Called on every onCreate, including recreation after a configuration change.
        viewModel.dismissOnboarding()
    }
}
