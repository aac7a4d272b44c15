/*
 * Connects PollenActivity to its view model. When invoked, it launches six collectors in the
 * caller's scope and returns without waiting for them, so the caller's scope decides how long they
 * run and cancels them together. Emissions become activity calls, binding text, adapter refreshes
 * or a dialog.
 */
package se.braleria.weatherapp.ui.pollen.main

import app.adsettings.AdSettingsLaunchArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.braleria.weatherapp.data.ResourceState

/** Collects the view model's flows, each in its own coroutine, and forwards them to the activity. */
internal class PollenLoadJob(private val activity: PollenActivity) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Collect suspends until its flow ends, so running these collectors one after another in a
    // single coroutine would hold back every later flow.
    scope.launch {
      activity.viewModel.resourceStateFlow.collect { resourceState ->
        when (resourceState) {
          is ResourceState.Loading -> activity.showLoadingState()
          is ResourceState.Ready -> activity.showContent(resourceState.data)
          is ResourceState.Error -> activity.showErrorState()
          // Success leaves the screen as it is. This branch only keeps every case covered.
          ResourceState.Success -> Unit
        }
      }
    }
    scope.launch {
      activity.viewModel.pollenMapDateFlow.collect { pollenMapDate ->
        activity.binding.pollenMaps.pollenMapDateTextView.text = pollenMapDate
      }
    }
    scope.launch {
      activity.viewModel.selectedItemKeyFlow.collect { selectedItemKey ->
        activity.loadMapImage(selectedItemKey)
      }
    }
    scope.launch {
      activity.viewModel.navigationEvents.collect { launchArgs ->
        launchArgs.launch(activity)
      }
    }
    scope.launch {
      activity.viewModel.sponsorClickFlow.collect { errorMessage ->
        if (errorMessage != null) {
          activity.binding.brandmetricsPixel.loadTrackingPixel(errorMessage)
        }
      }
    }
    scope.launch {
      activity.viewModel.uiEventFlow.collect { uiEvent ->
        when (uiEvent) {
          is UiEvent.UpdateItem -> {
            // The same position is refreshed in both adapters, so an item must sit at the same
            // index in both lists.
            activity.pollenAdapter.notifyItemChanged(uiEvent.position)
            activity.pollenBottomAdapter.notifyItemChanged(uiEvent.position)
          }

          is UiEvent.ShowAdSettings -> {
            AdSettingsLaunchArgs(uiEvent.creativeId).showDialog(activity.supportFragmentManager)
          }
        }
      }
    }
  }
}
