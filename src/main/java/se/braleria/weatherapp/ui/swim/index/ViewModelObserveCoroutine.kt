/*
 * Connects the fragment to its view model through two sibling coroutines in the receiver scope:
 * one renders every state and one sends single UI events to fragment
 * methods or to a dialog.
 */
package se.braleria.weatherapp.ui.swim.index

import app.adsettings.AdSettingsLaunchArgs
import app.feed.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeViewModel(fragment: SwimIndexFragment) {
  launch {
    fragment.viewModel.uiState.collect {
      fragment.render(it)
    }
  }
  launch {
    fragment.viewModel.eventFlow.collect { event ->
      when (event) {
        is UiEvent.Launch -> event.launchArgs.launch(fragment.requireContext())
        UiEvent.ShowSwimMoreTooltip -> fragment.setupNearestPlaceEdit()
        is UiEvent.ShowAdSettings -> {
          AdSettingsLaunchArgs(event.creativeId).showDialog(
            fragment.childFragmentManager
          )
        }
      }
    }
  }
}
