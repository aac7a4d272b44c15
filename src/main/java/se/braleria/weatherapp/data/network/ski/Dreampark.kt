/*
 * Parcelable Dreampark record whose status, description, name and id are all optional and default
 * to null.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Dreampark(
    val status: String? = null,
    val description: String? = null,
    val name: String? = null,
    val id: String? = null
) : Parcelable {

    companion object {
        /**
         * Status string that marks the park as open.
         */
        const val STATUS_OPEN = "OPEN"
    }


}
