package se.braleria.weatherapp.ui.pollen.main

import app.adsettings.AdSettingsLaunchArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.braleria.weatherapp.data.ResourceState

/** Collects the view model's flows, each in its own coroutine, and forwards them to the activity. */
internal class PollenLoadJob(private val activity: PollenActivity) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    scope.launch {
      activity.viewModel.resourceStateFlow.collect { resourceState ->
        when (resourceState) {
          is ResourceState.Loading -> activity.showLoading()
          is ResourceState.Ready -> activity.showContent(resourceState.data)
          is ResourceState.Error -> activity.showError()
        }
      }
    }
    scope.launch {
      activity.viewModel.pollenMapDateFlow.collect { pollenMapDate ->
        activity.binding().pollenMaps.title.setText(pollenMapDate)
      }
    }
    scope.launch {
      activity.viewModel.selectedItemKeyFlow.collect { selectedItemKey ->
        activity.showDate(selectedItemKey)
      }
    }
    scope.launch {
      activity.viewModel.navigationFlow.collect { launchArgs ->
        activity.handleLaunchArgs(launchArgs)
      }
    }
    scope.launch {
      activity.viewModel.errorMessageFlow.collect { errorMessage ->
        if (errorMessage != null) {
          activity.binding().brandmetricsPixel.show(errorMessage)
        }
      }
    }
    scope.launch {
      activity.viewModel.uiEventFlow.collect { uiEvent ->
        when (uiEvent) {
          is UiEvent.UpdateItem -> {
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
