package app.hours

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import app.timeunit.TimeScale

/**
 * Listen for TabChanges and scroll to top when the HoursTab is activated.
 */
class HoursCollectJob(private val fragment: HoursFragment) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    fragment.forecastViewModel.tabChanges
      .filter { it == TimeScale.Hours }
      .collect {
        fragment.scrollToTop()
      }
  }
}
