/*
 * Runs the onboarding flow by showing one page at a time in a single fragment container, driven by
 * navigation events from the view model. While the activity is at least started, it collects four
 * view-model flows in parallel: page steps, consent prompts, web links and a boolean state.
 * Consent prompts go to the consent manager, and links open a web view screen. A permission result
 * with request code 100 is passed back to the view model, and the MAIN step hands off to the main
 * screen and closes onboarding.
 */
package se.braleria.weatherapp.ui.onboarding

import android.os.Bundle
import android.transition.Fade
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import consent.ConsentManager
import databinding.ActivityOnboardingBinding
import extensions.exhaustive
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pages.BetterFragment
import pages.FreeFragment
import pages.LocationFragment
import pages.OnboardingViewModel
import pages.WelcomeFragment
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.webview.WebViewLaunchArgs

class OnboardingActivity : BaseActivity<ActivityOnboardingBinding>() {

    enum class OnboardingStep {
        GDPR_WELCOME,
        GDPR_FREE,
        GDPR_BETTER,
        GDPR_LOCATION,
        DATA_HANDLING_ADS,
        MAIN
    }

    enum class ReadMoreLink {
        GDPR_FREE_READ_MORE,
        GDPR_BETTER_SETTINGS,
        GDPR_LOCATION_READ_MORE
    }

    override fun inflateBinding() = ActivityOnboardingBinding.inflate(
        layoutInflater
    )

    /**
     * Resolved through Koin on first access, which happens inside the collectors started from
     * onCreate.
     */
    private val viewModel: OnboardingViewModel by lazy {
        getViewModel()
    }

    private val consentManager: ConsentManager by lazy {
        get()
    }

    /**
     * Back leaves onboarding entirely; since page swaps are never added to the back stack, there
     * is no earlier page to return to.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set, so this runs ahead of
        // super.onCreate.
        configureTransitions()
        super.onCreate(savedInstanceState)
        setupViewModel()
    }

    private fun configureTransitions() {
        with(window) {
            requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            enterTransition = Fade(Fade.IN)
            exitTransition = Fade(Fade.OUT)
        }
    }

    private fun setupViewModel() {
        lifecycleScope.launch {
            // Collectors are cancelled on stop and restarted on start, so no navigation or screen
            // launch runs while the activity is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own coroutine because collect suspends, and a single
                // coroutine would never reach the later flows.
                launch {
                    viewModel.navigationEvents().collect { step ->
                        when (step) {
                            OnboardingStep.GDPR_WELCOME -> replaceFragment(WelcomeFragment())
                            OnboardingStep.GDPR_FREE -> replaceFragment(FreeFragment())
                            OnboardingStep.GDPR_BETTER -> replaceFragment(BetterFragment())
                            OnboardingStep.GDPR_LOCATION -> replaceFragment(LocationFragment())
                            // This step shows no page and only reports back to the view model.
                            OnboardingStep.DATA_HANDLING_ADS -> viewModel.onDataHandlingAds()
                            OnboardingStep.MAIN -> {
                                openScreen(MainLaunchArgs(MainLaunchArgs.LaunchMode.FreshStart()))
                                // Finishing after the launch keeps onboarding out of the task, so
                                // back from the main screen does not return here.
                                finish()
                            }
                        }.exhaustive
                    }
                }

                launch {
                    viewModel.consentPrompts().collect {
                        consentManager.showConsentPrompt(this@OnboardingActivity)
                    }
                }

                launch {
                    viewModel.webViewLinks().collect { url ->
                        openScreen(WebViewLaunchArgs(resourcesProvider.getString(R.string.consent_text_link), url, "onboarding"))
                    }
                }

                launch {
                    // No action is taken on the values; the flow is simply kept collected while
                    // started.
                    viewModel.booleanState().collect()
                }
            }
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        with(supportFragmentManager.beginTransaction()) {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentContainer, fragment)
            commit()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Any other request code is ignored.
            100 -> viewModel.onPermissionGranted()
        }
    }
}
