package app.golf.index2

internal class EditLocationClickAdapter(private val receiver: Any) : () -> Unit {

    override fun invoke() {
        (receiver as GolfIndexViewModel).openChangePlaceDialog()
    }
}
