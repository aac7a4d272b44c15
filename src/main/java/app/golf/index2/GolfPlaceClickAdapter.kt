/*
 * Forwards a clicked place's deep link, name and subtext to the view model.
 */
package app.golf.index2

internal class GolfPlaceClickAdapter(private val receiver: GolfIndexViewModel) : (String, String, String) -> Unit {

    override fun invoke(deepLink: String, name: String, subtext: String) {
        receiver.onGolfPlaceSelected(deepLink, name, subtext)
    }
}
