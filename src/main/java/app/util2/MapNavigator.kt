/*
 * Opens a location in the Google Maps app through a geo URI that carries latitude, longitude and
 * zoom.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.net.Uri

object MapNavigator {
    fun openMap(context: Context, lat: Number, lng: Number, zoom: Number) {
        val uri = Uri.parse("geo:0,0?q=$lat,$lng&z=$zoom")
        Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage("com.google.android.apps.maps")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Starts nothing when no activity resolves, for example when the Maps app is absent.
            if (resolveActivity(context.packageManager) != null) {
                context.startActivity(this)
            }
        }
    }
}
