/*
 * Holds the ski review screen's state. Toggles build a set of chosen options that enables sending.
 * sendReview posts the options, caches the result and merges server and cached reviews for the
 * place. It then reports Ready and asks for the all-reviews screen through a one-shot channel.
 * Failures are reported and emitted as Error.
 */
package skireview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.data.network.reviews.ReviewOption
import se.braleria.weatherapp.ui.ski.review.allreviews.AllSkiReviewsLaunchArgs
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.navigation.LaunchArgs

/**
 * The ski review screen's state: which conditions are chosen, and the sending of them. A review goes to the server as
 * the swim review does (the category's review API), is kept in the review cache, and then the place's reviews open.
 */
class SkiReviewViewModel(
    private val placeId: String,
    private val reviewRepository: ReviewContract.Repository,
    private val networkRepository: NetworkContract.Repository,
    private val errorReporter: ErrorReporter,
) : ViewModel() {

    private val chosen = mutableSetOf<ReviewOption>()
    private val enabled = MutableStateFlow(false)
    /**
     * replay = 1 lets a collector that subscribes late, such as after a configuration change,
     * still get the latest state.
     */
    private val state = MutableSharedFlow<ResourceState<Review>>(replay = 1)
    /**
     * The buffered channel holds navigation events until the screen collects them, and each event
     * reaches only one collector, unlike state.
     */
    private val screens = Channel<LaunchArgs>(Channel.BUFFERED)

    fun sendEnabled(): Flow<Boolean> = enabled

    fun reviewState(): Flow<ResourceState<Review>> = state

    fun navigation(): Flow<LaunchArgs> = screens.receiveAsFlow()

    fun toggleOption(option: ReviewOption) {
        // remove returns false when the option was not chosen, so this one line toggles it: remove
        // if present, otherwise add.
        if (!chosen.remove(option)) chosen.add(option)
        enabled.value = chosen.isNotEmpty()
    }

    /**
     * Sends the options passed in, not the toggled set kept here.
     */
    fun sendReview(options: List<ReviewOption>) {
        viewModelScope.launch {
            state.emit(ResourceState.Loading())
            try {
                val category = NetworkContract.PlaceCategory.Ski
                // Options without a value are left out of the request.
                val review = reviewRepository.sendReview(category, options.mapNotNull { it.value }, placeId)
                reviewRepository.saveReview(review, category)
                val reviews = reviewRepository.getApiAndCacheMergedReviews(
                    networkRepository.allReviews(placeId, category),
                    reviewRepository.getCachedReviewsForPlace(placeId),
                )
                state.emit(ResourceState.Ready(review))
                screens.send(AllSkiReviewsLaunchArgs(reviews))
            } catch (e: Exception) {
                errorReporter.report(e)
                state.emit(ResourceState.Error(e))
            }
        }
    }
}
