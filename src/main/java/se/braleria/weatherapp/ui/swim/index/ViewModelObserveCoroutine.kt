/*
 * Connects the fragment to its view model through three sibling coroutines in the receiver scope:
 * one renders every state, one starts the initial load, and one sends single UI events to fragment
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
      fragment.renderState(it)
    }
  }

  launch {
    fragment.viewModel.load()
  }

  launch {
    fragment.viewModel.eventFlow.collect { event ->
      when (event) {
        is UiEvent.OpenLaunchArgs -> fragment.openLaunchArgs(event.args)
        UiEvent.SetupNearestPlaceEdit -> fragment.setupNearestPlaceEdit()
        is UiEvent.ShowAdSettings -> {
          // The dialog is attached to the child fragment manager, so it belongs to this fragment.
          AdSettingsLaunchArgs(event.args).showDialog(
            fragment.childFragmentManager
          )
        }
      }
    }
  }
}
