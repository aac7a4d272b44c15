/*
 * Shows a swim review screen whose state comes from SwimReviewViewModel, which is built from the
 * launch args taken from the starting intent. onCreate styles the explanation text, wires the
 * buttons to view-model calls and starts collecting the view model's state and temperature flows.
 * The collected states switch the screen between loading, error and content views, or open the
 * thanks screen and close this one. The view model is created lazily on first use, and that is
 * also when the launch args are first read from the intent.
 */
package se.braleria.weatherapp.ui.swim.review

import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticsEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.trackLifecycle
import app.navigation.Route
import app.syviren.ReviewOutcome
import app.syviren.SwimReviewViewModel
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivitySwimReviewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState

class SwimReviewActivity : ToolbarActivity<ActivitySwimReviewBinding>() {
    /**
     * Read from the intent only on first access, which happens when createReviewParams builds the
     * view model's parameters.
     */
    private val launchArgs: SwimReviewLaunchArgs by lazy(::createLaunchArgs)
    private val viewModel: SwimReviewViewModel by viewModel(parameters = ::createReviewParams)
    private val textFormatter: TextFormatter2 by inject()
    private val navigator: AnalyticsRepository2 by inject()

    override fun inflateBinding(): ActivitySwimReviewBinding =
        ActivitySwimReviewBinding.inflate(layoutInflater)

    override fun initViews() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
    }

    override fun provideScreen(): BottomNavigationData = BottomNavigationData(
        BottomNavItem.SWIM_REVIEW,
        binding.bottomNav.bottomNavigation,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showExplanation()
        bindClickListeners()
        observeState()
        // Passes a function reference rather than a value, so the event is produced by
        // analyticsEvent whenever trackLifecycle asks for it.
        trackLifecycle(navigator, ::analyticsEvent)
    }

    private fun showExplanation() {
        // Bolds the segments starting at the first and at the last '1' of the text.
        val explanation = getString(R.string.swim_review_explanation)
        // When the text holds a single '1', indexOf and indexOfLast return the same index, so both
        // bold calls then start at the same character.
        val startIndexA = explanation.indexOf('1')
        val startIndexB = explanation.indexOfLast { it == '1' }
        // The spans have fixed lengths of 7 and 5 characters, so the resource text must keep those
        // segments at exactly those lengths. The second call styles the already-styled result, so
        // both spans survive.
        val stylizedA = textFormatter.makeBold(explanation, startIndexA, startIndexA + 7)
        val stylizedB = textFormatter.makeBold(stylizedA, startIndexB, startIndexB + 5)

        binding.explanation.text = stylizedB
    }

    private fun observeState() {
        lifecycleScope.launch {
            // CREATED keeps the collectors running while the activity is stopped, so state changes
            // still reach the views in the background. They are cancelled once the lifecycle drops
            // below CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each flow gets its own child coroutine because collect suspends for as long as
                // the flow stays open, which would hold back any collector placed after it.
                launch {
                    viewModel.uiState.collect {
                        when (it) {
                            is ResourceState.Loading -> showLoading()
                            is ResourceState.Ready -> when (it.data) {
                                is ReviewOutcome.NotHandled -> {
                                    // A NotHandled outcome replaces this screen with the thanks
                                    // screen instead of showing content, and finish removes this
                                    // activity from the back stack.
                                    SwimThanksLaunchArgs().launch(this@SwimReviewActivity)
                                    finish()
                                }
                                is ReviewOutcome.Handled -> showContent()
                            }

                            is ResourceState.Error -> showError()
                            ResourceState.Success -> Unit
                        }
                    }
                }
                launch {
                    viewModel.weatherFlow.collect {
                        binding.temp.text = it
                    }
                }
            }
        }
    }

    private fun showContent() {
        with(binding) {
            errorView.root.isGone = true
            progress.isGone = true
            group.isVisible = true
        }
    }

    /**
     * Only the progress bar and the error view change here; the review group keeps whatever
     * visibility the previous state gave it.
     */
    private fun showError() {
        with(binding) {
            progress.isGone = true
            errorView.root.isVisible = true
        }
    }

    /**
     * isInvisible keeps the hidden views' layout space, unlike isGone in the content and error
     * states, so the layout does not shift while the progress bar shows.
     */
    private fun showLoading() {
        with(binding) {
            group.isInvisible = true
            errorView.root.isInvisible = true
            progress.isVisible = true
        }
    }

    private fun bindClickListeners() {
        with(binding) {
            // Resolved once when the listeners are bound, so every send uses the same name string.
            val reviewerName = getString(R.string.swim_review_reviewer_name)
            sendButton.setOnClickListener {
                viewModel.sendReview(reviewerName)
            }

            minusButton.setOnClickListener {
                viewModel.showPrevious()
            }

            plusButton.setOnClickListener {
                viewModel.showNext()
            }

            // Repeats the same send as sendButton, from the error view.
            errorView.errorButton.setOnClickListener {
                viewModel.sendReview(reviewerName)
            }
        }
    }

    private fun createLaunchArgs(): SwimReviewLaunchArgs =
        SwimReviewLaunchArgs.fromIntent(intent)

    private fun createReviewParams(): ParametersHolder = parametersOf(
        launchArgs,
    )

    private fun analyticsEvent(): AnalyticsEvent =
        Route.SwimReportWaterTemperature
}
