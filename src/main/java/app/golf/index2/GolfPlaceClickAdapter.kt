package app.golf.index2

internal class GolfPlaceClickAdapter(private val receiver: Any) : (String, String, String) -> Unit {

    override fun invoke(deepLink: String, name: String, subtext: String) {
        (receiver as GolfIndexViewModel).onGolfPlaceSelected(deepLink, name, subtext)
    }
}
