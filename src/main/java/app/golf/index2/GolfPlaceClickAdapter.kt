package app.golf.index2

internal class GolfPlaceClickAdapter(private val receiver: Any) : (String, String, String) -> Unit {

    override fun invoke(p0: String, p1: String, p2: String) {
        (receiver as GolfIndexViewModel).onGolfPlaceSelected(p0, p1, p2)
    }
}
