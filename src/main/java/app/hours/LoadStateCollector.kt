/*
 * Resets the hours ad state whenever a TimeScale is emitted into it, whatever the value.
 */
package app.hours

import kotlinx.coroutines.flow.FlowCollector
import app.timeunit.TimeScale

class LoadStateCollector(private val fragment: HoursFragment) : FlowCollector<TimeScale> {
  override suspend fun emit(value: TimeScale) =
    onStateChanged(value)

  private suspend fun onStateChanged(timeScale: TimeScale) {
    fragment.hoursViewModel.resetAdState()
  }
}
