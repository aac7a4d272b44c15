/*
 * Collects the view model's view-state flow into the dialog until that flow ends or the calling
 * coroutine is cancelled.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

internal class ViewStateObserver(
    private val dialog: SwimChangePlaceFragmentDialog
) {

    suspend operator fun invoke() {
        dialog.viewModel
            .viewState()
            .collect(ViewStateCollector(dialog))
    }
}
