/*
 * Runs the dialog view model's suspending dismissSearch call as a launchable unit.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

internal class DismissCoroutine(
    private val dialog: SwimChangePlaceFragmentDialog
) {

    suspend operator fun invoke() = dialog.viewModel.dismissSearch()
}
