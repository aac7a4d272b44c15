/*
 * Shows a yes/no prompt that either opens the push settings or just closes. It marks the prompt as
 * displayed each time the screen starts, and it reports the screen to analytics through
 * trackLifecycle with the PushPrompt screen config.
 */
package se.braleria.weatherapp.ui.push.prompt

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.AnalyticsEvent
import app.navigation.Route
import app.analytics.trackLifecycle
import android.os.Bundle
import android.view.View
import base.BaseActivity
import app.ui.binding.PushPromptBinding
import org.koin.android.ext.android.inject
import app.prefs.ConsentRepository2 as SettingsRepository
import se.braleria.weatherapp.ui.push.settings.PushSettingsLaunchArgs

/**
 * Prompts the user to open the push settings.
 */
class PushPromptActivity : BaseActivity<PushPromptBinding>() {
    private val settingsRepository by inject<SettingsRepository>()

    /**
     * Despite its name, this holds the analytics repository that onCreate passes to
     * trackLifecycle.
     */
    private val viewModel by inject<AnalyticsRepository>()

    override fun inflateBinding() = PushPromptBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.pushPromptYesButton.setOnClickListener(this::openPushSettings)
        binding.pushPromptNoButton.setOnClickListener(this::dismissPrompt)
        trackLifecycle(viewModel, this::createPromptConfig)
    }

    override fun onStart() {
        super.onStart()
        // PushPromptUseCase reads this flag and stops offering the prompt once it is set.
        settingsRepository.setPushPromptDisplayed()
    }

    private fun openPushSettings(@Suppress("UNUSED_PARAMETER") view: View) {
        openScreen(PushSettingsLaunchArgs())
        // Finishing after navigating takes the prompt off the back stack, so pressing back in
        // settings does not return here.
        finish()
    }

    private fun dismissPrompt(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun createPromptConfig(): AnalyticsEvent {
        return Route.PushPrompt
    }
}
