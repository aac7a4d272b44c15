/*
 * Shows a two-column grid of review options taken from the launching intent, lets the user toggle
 * them, and submits the chosen options through SkiReviewViewModel. The view model is keyed by the
 * place id from the same launch arguments. Its flows drive the send button's enabled state, the
 * loading and error panels, and the move to the next screen. Send and both retry buttons submit
 * whatever the adapter reports as selected at click time. An IOException gets its own network
 * error panel, and any other failure gets the generic one.
 */
package se.braleria.weatherapp.ui.ski.review

import analytics.Screen
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import databinding.ActivitySkiReviewBinding
import extensions.gone
import extensions.hide
import extensions.isVisible
import extensions.show
import java.io.IOException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.reviews.ReviewOption
import skireview.SkiReviewAdapter
import skireview.SkiReviewViewModel
import tracking.ScreenTracker

class SkiReviewActivity : ToolbarActivity<ActivitySkiReviewBinding>() {

    // Parameters handed to the screen tracker
    private object SkiReviewDefaults : ParametersDefinition {
        override fun invoke() = parametersOf(Screen.SkiReview)
    }

    /**
     * Lazy so the intent is parsed only on first use. That happens in onCreate, either when the
     * view model is created or when showOptions runs.
     */
    private val launchArgs: SkiReviewLaunchArgs by lazy {
        SkiReviewLaunchArgs.reader.fromIntent(intent)
    }

    /**
     * The place id is passed as a Koin parameter, so building the view model also forces
     * launchArgs to be read.
     */
    private val viewModel: SkiReviewViewModel by viewModel {
        parametersOf(launchArgs.placeId)
    }

    /**
     * The single adapter instance is shared by showOptions and every send or retry handler, which
     * all call selectedOptions() on it.
     */
    private val adapter: SkiReviewAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }


    private val tracker: ScreenTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get(parameters = SkiReviewDefaults)
    }

    override fun inflateBinding(): ActivitySkiReviewBinding = ActivitySkiReviewBinding.inflate(layoutInflater)

    override fun provideScreen() =
        BottomNavigationData(BottomNavItem.SKI_WEATHER, binding.skiReviewBottomNav.bottomNavigation)

    override fun initViews() {
        binding.toolbarLayout.let {
            setSupportActionBar(it.toolbar)
            it.toolbarTitle.setText(R.string.menu_sky_feedback)
        }
    }

    /**
     * Collectors are started before the options and buttons are wired, so state emitted by the
     * view model is observed from the start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()
        showOptions(launchArgs.reviewOptions)
        setupSendButton()
        setupRetryButtons()
        tracker.register(this)
    }

    private fun setupRetryButtons() {
        with(binding) {
            skiReviewError.retryButton.setOnClickListener(::onErrorRetryClicked)
            skiReviewErrorNetwork.retryButton.setOnClickListener(::onNetworkRetryClicked)
        }
    }

    /**
     * Both retry handlers resend the adapter's current selection, exactly as the send button does.
     */
    private fun onErrorRetryClicked(view: View) {
        viewModel.sendReview(adapter.selectedOptions())
    }

    private fun onNetworkRetryClicked(view: View) {
        viewModel.sendReview(adapter.selectedOptions())
    }

    private fun showOptions(options: List<ReviewOption>) {
        // Each option click is forwarded to the view model's toggleOption.
        adapter.setOnOptionClickListener {
            viewModel.toggleOption(it)
        }
        binding.skiReviewRecycler.adapter = adapter
        binding.skiReviewRecycler.layoutManager = GridLayoutManager(this, 2)
        adapter.setOptions(options)
    }

    private fun setupSendButton() {
        binding.skiReviewButtonSend.setOnClickListener(::onSendClicked)
    }

    private fun onSendClicked(view: View) {
        viewModel.sendReview(adapter.selectedOptions())
    }

    private fun setupViewModel() {
        lifecycleScope.launch {
            // CREATED keeps these collectors running while the activity is stopped. They are
            // cancelled only when the lifecycle drops below CREATED, i.e. on destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.sendEnabled().collect {
                        binding.skiReviewButtonSend.isEnabled = it
                    }
                }

                launch {
                    // Every navigation emission opens the target screen and then finishes this
                    // activity, so going back skips the review screen.
                    viewModel.navigation().collect {
                        openScreen(it)
                        finish()
                    }
                }

                launch {
                    viewModel.reviewState().collect {
                        // For example, an Error carrying an IOException shows the network panel,
                        // while an Error with any other throwable shows the generic panel. Ready
                        // and Success leave the views unchanged.
                        when (it) {
                            is ResourceState.Error -> when (it.throwable) {
                                is IOException -> showNetworkError()
                                else -> showError()
                            }
                            is ResourceState.Loading -> showLoading()
                            is ResourceState.Ready -> {
                            }
                            ResourceState.Success -> Unit
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the progress panel is hidden here. The content hidden by showLoading stays hidden, so
     * the error panel appears on its own.
     */
    private fun showError() {
        hideProgress()
        binding.skiReviewError.root.show()
    }

    private fun showNetworkError() {
        hideProgress()
        binding.skiReviewErrorNetwork.root.show()
    }

    /**
     * Both error panels and all content are cleared first, so a retry swaps any error for the
     * progress panel.
     */
    private fun showLoading() {
        hideErrors()
        hideContent()
        binding.skiReviewProgress.root.show()
    }

    private fun hideContent() {
        with(binding) {
            skiReviewLabelChoose.hide()
            skiReviewLabelInfo.hide()
            skiReviewButtonSend.hide()
            skiReviewRecycler.hide()
        }
    }

    /**
     * Each panel is set to gone only if it is currently visible.
     */
    private fun hideErrors() {
        with(binding) {
            if (skiReviewError.root.isVisible()) {
                skiReviewError.root.gone()
            }
            if (skiReviewErrorNetwork.root.isVisible()) {
                skiReviewErrorNetwork.root.gone()
            }
        }
    }

    private fun hideProgress() {
        binding.skiReviewProgress.root.hide()
    }
}
