/*
 * Lets a user step through review options and send the selected one for a place. The index into
 * the options picks the selected value, which weatherFlow formats as a temperature. sendReview
 * reports Loading, then Ready or Error, through uiState.
 */
package app.syviren

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.swim.review.SwimReviewLaunchArgs
import se.braleria.weatherapp.ui.swim.review.SwimReviewUseCase

class SwimReviewViewModel(
    private val args: SwimReviewLaunchArgs,
    private val swimReviewUseCase: SwimReviewUseCase,
    private val weatherFormatter: WeatherFormatter,
    private val errorReporter: ErrorReporter,
) : ViewModel() {
    private val reviews = args.reviewOptions
    private val reviewerName = args.latestReview

    /**
     * Starts as Ready(Handled); a successful send sets Ready(NotHandled), so observers can tell a
     * completed send from the starting state.
     */
    private val mutableState =
        MutableStateFlow<ResourceState<ReviewOutcome>>(ResourceState.Ready(ReviewOutcome.Handled))
    private val selectedReview = MutableStateFlow<String?>(null)

    // Start at the given entry if it is in the list, otherwise in the middle
    private var index = if (reviews.contains(reviewerName)) {
        reviews.indexOf(reviewerName)
    } else {
        // For example, five options with no match start at index 2. The list must not be empty, or
        // reviews[index] in init throws.
        reviews.size / 2
    }

    val uiState = mutableState.asStateFlow()
    val weatherFlow: Flow<String> = selectedReview.map {
        weatherFormatter.temperature(it)
    }

    init {
        // Sets the selection during construction, so collectors of weatherFlow never see the
        // initial null.
        selectedReview.value = reviews[index]
    }

    fun showPrevious() {
        if (index > 0) {
            index--
            selectedReview.value = reviews[index]
        }
    }

    fun showNext() {
        if (index < reviews.lastIndex) {
            index++
            selectedReview.value = reviews[index]
        }
    }

    /**
     * The parameter shadows the field of the same name, so the caller's value is sent, not
     * args.latestReview.
     */
    fun sendReview(reviewerName: String) {
        viewModelScope.launch {
            mutableState.value = ResourceState.Loading()
            try {
                swimReviewUseCase.sendReview(reviews[index], args.placeId, reviewerName)
                mutableState.value = ResourceState.Ready(ReviewOutcome.NotHandled)
            } catch (e: Exception) {
                // Any failure is reported and shown as Error, leaving the index and the selection
                // unchanged.
                errorReporter.report(e)
                mutableState.value = ResourceState.Error(e)
            }
        }
    }
}
