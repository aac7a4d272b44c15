/*
 * Click callback that opens the view model's change-place dialog.
 */
package app.golf.index2

internal class EditLocationClickAdapter(private val receiver: GolfIndexViewModel) : () -> Unit {

    override fun invoke() {
        receiver.openChangePlaceDialog()
    }
}
