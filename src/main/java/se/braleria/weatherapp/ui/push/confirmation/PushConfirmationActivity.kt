/*
 * Shows a push-notification confirmation screen for one place, backed by a view model built from
 * the place id in the launch intent. onCreate sets up a cross-icon toolbar, wires both buttons to
 * view model actions and starts collecting three flows. Their emissions fill in the place name,
 * close the screen, or open push settings and close it.
 */
package se.braleria.weatherapp.ui.push.confirmation

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import app.ui.binding.PushConfirmationBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.push.settings.PushSettingsLaunchArgs
import app.push.confirmation.PushConfirmationViewModel

internal class PushConfirmationActivity : BaseActivity<PushConfirmationBinding>() {
    /**
     * Koin resolves this lazily on first use. Reading launchArgs here parses the intent, so the
     * first access, in observeState, comes after the intent exists.
     */
    private val viewModel: PushConfirmationViewModel by viewModel { parametersOf(launchArgs.placeId) }
    private val launchArgs: PushConfirmationLaunchArgs by lazy { parseLaunchArgs() }

    private fun parseLaunchArgs(): PushConfirmationLaunchArgs {
        return PushConfirmationLaunchArgs.parseArgs(intent)
    }

    private fun bindClickListeners() {
        with(binding) {
            // The OK button does not finish the screen itself. It closes only when urlizedName
            // emits, through FinishCollector.
            pushConfirmationOkButton.setOnClickListener { onCloseClick() }
            // The edit button only reports the decline. Navigation to settings waits for
            // pushPromptVisible to emit.
            pushConfirmationEditButton.setOnClickListener { onSettingsClick() }
        }
    }

    private fun onCloseClick() {
        viewModel.subscribeToPlace()
    }

    private fun onSettingsClick() {
        viewModel.declineSubscription()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.also {
            it.title = ""
            it.setHomeAsUpIndicator(R.drawable.selector_ic_cross_blue)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Each flow gets its own child launch because collect may never return, and one
            // collector would otherwise block the rest.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.urlizedRegion.collect(TextCollector(this@PushConfirmationActivity))
                }
                launch {
                    viewModel.urlizedName.collect(FinishCollector(this@PushConfirmationActivity))
                }
                launch {
                    viewModel.pushPromptVisible.collect(SettingsNavigationCollector(this@PushConfirmationActivity))
                }
                launch {
                    // This runs alongside the collectors and again whenever the repeat block
                    // restarts.
                    viewModel.markPushPromptShown()
                }
            }
        }
    }

    override fun inflateBinding(): PushConfirmationBinding {
        return PushConfirmationBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        bindClickListeners()
        observeState()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Home is the cross icon; it finishes without calling the view model, and the result still
        // comes from super.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    private class TextCollector(private val activity: PushConfirmationActivity) : FlowCollector<String> {
        private suspend fun setText(value: String) {
            with(activity) {
                binding.pushConfirmationPlaceName.setText(value)
            }
        }
        override suspend fun emit(value: String) {
            return setText(value)
        }
    }

    /**
     * The emitted value is ignored, so any emission ends the screen.
     */
    private class FinishCollector(private val activity: PushConfirmationActivity) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            activity.finish()
        }
    }

    /**
     * Any emission opens push settings with default args and then finishes this screen.
     */
    private class SettingsNavigationCollector(private val activity: PushConfirmationActivity) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            with(activity) {
                openScreen(PushSettingsLaunchArgs())
                finish()
            }
        }
    }
}
