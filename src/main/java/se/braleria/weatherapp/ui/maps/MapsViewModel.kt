package se.braleria.weatherapp.ui.maps

import analytics.AnalyticsEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import flows.asLifecycleFlow
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.maps.MapsData
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.ui.maps.MapsLaunchArgs.LaunchMode
import se.braleria.weatherapp.util.analytics.AnalyticsRepository

/**
 * ViewModel for the [MapsActivity].
 *
 * @property args Launch parameters for the activity.
 * @property mapsUseCase Use case for generating [MapsData] from a [MapsLaunchArgs] instance.
 * @property networkRepository Backend deliverer.
 * @property analyticsRepository Send any analytics.
 * @property dispatcherProvider Used for running [MapsUseCase] in the correct context.
 * @property errorReporter Report any errors.
 */
class MapsViewModel(
  private val args: MapsLaunchArgs,
  private val mapsUseCase: MapsUseCase,
  private val networkRepository: NetworkContract.Repository,
  private val analyticsRepository: AnalyticsRepository,
  private val dispatcherProvider: DispatcherProvider,
  private val errorReporter: ErrorReporter
) : ViewModel() {
  /**
   * State for the maps screen.
   */
  private val state = MutableStateFlow<ResourceState<MapsData>>(ResourceState.Loading())

  /**
   * Error handler for this coroutine scope.
   */
  private val exceptionHandler = ErrorHandler(CoroutineExceptionHandler)

  /**
   * State for the UI.
   */
  val uiState = state.asStateFlow()

  init {
    trackLaunch(args)
  }

  /**
   * Loads a map for the given args.
   *
   * @param darkMode Whether the current map should be shown in dark mode.
   */
  fun loadMaps(darkMode: Boolean) {
    val colorScheme = when (darkMode) {
      true -> NetworkContract.Repository.ColorScheme.Dark
      false -> NetworkContract.Repository.ColorScheme.Light
    }

    viewModelScope.launch(exceptionHandler) {
      networkRepository
        .mapsConfig(colorScheme)
        .onStart {
          state.value = ResourceState.Loading()
        }
        .asLifecycleFlow()
        .map { config -> mapsUseCase.getMapsData(config, args.launchMode) }
        .flowOn(dispatcherProvider.io)
        .collect {
          state.value = ResourceState.Ready(it)
        }
    }
  }

  /**
   * Updates the current state with a [Exception], that the UI can render based on (show eg. an
   * error message).
   */
  fun onError(exception: Throwable) {
    state.value = ResourceState.Error(exception)

    errorReporter.report(exception)
  }

  /**
   * Send any analytics, depending on the current launch mode.
   */
  private fun trackLaunch(args: MapsLaunchArgs) {
    when (val launchMode = args.launchMode) {
      is LaunchMode.FromPush -> {
        analyticsRepository.trackEvent(
          event = AnalyticsEvent.PushNotifications(
            isOpened = true,
            categoryName = AnalyticsEvent.PushNotifications.PushCategory.MANUAL,
            notificationTitle = launchMode.title
          )
        )
      }
      else -> {}
    }
  }

  /**
   * Handles any uncaught exceptions for this view model.
   */
  private inner class ErrorHandler(
    key: CoroutineContext.Key<CoroutineExceptionHandler>
  ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      onError(exception)
    }
  }
}
