/*
 * Shows the push-notification onboarding screen and turns its two buttons into view-model calls,
 * then reacts to events the view model emits. Tapping yes leads the view model to emit on
 * showFlow, which opens notification settings through settingsLauncher. Whatever that screen
 * returns leads to dismissPushPrompt. Tapping no leads to dismissOnboarding, and dismissFlow then
 * opens the main screen as a fresh start and closes this activity.
 */
package se.braleria.weatherapp.ui.push.onboarding

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import app.ui.binding.OnboardingPushBinding
import kotlinx.coroutines.launch
import onboarding.push.PushOnboardingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.ui.main.MainLaunchArgs

class PushOnboardingActivity : BaseActivity<OnboardingPushBinding>() {

    private val viewModel: PushOnboardingViewModel by viewModel()
    private val navigator: NavigationManager by inject()
    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleSettingsResult(it)
    }

    override fun inflateBinding(): OnboardingPushBinding {
        return OnboardingPushBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindClickListeners()
        observeNavigation()

        // Runs on every onCreate, so a recreation such as rotation calls it again.
        viewModel.markSeen()
    }

    private fun handleSettingsResult(result: ActivityResult) {
        // The result is not inspected, so returning from settings always leads to the same call.
        viewModel.dismissPushPrompt()
    }

    private fun onEnableClick(view: View) {
        viewModel.showOnboarding()
    }

    private fun onLaterClick(view: View) {
        viewModel.dismissOnboarding()
    }

    private fun observeNavigation() {
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.showFlow.collect {
                        navigator.openNotificationsSettingsForResult(this@PushOnboardingActivity, settingsLauncher)
                    }
                }
                launch {
                    viewModel.dismissFlow.collect {
                        openScreen(MainLaunchArgs(MainLaunchArgs.LaunchMode.FreshStart()))
                        finish()
                    }
                }
            }
        }
    }

    private fun bindClickListeners() {
        binding.yesButton.setOnClickListener(::onEnableClick)
        binding.noButton.setOnClickListener(::onLaterClick)
    }
}
