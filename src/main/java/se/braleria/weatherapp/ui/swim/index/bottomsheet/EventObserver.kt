/*
 * Collects the view model's event flow into the dialog until that flow ends or the calling
 * coroutine is cancelled.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

internal class EventObserver(
    private val dialog: SwimChangePlaceFragmentDialog
) {

    suspend operator fun invoke() {
        dialog.viewModel
            .events()
            .collect(EventCollector(dialog))
    }
}
