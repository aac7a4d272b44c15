/*
 * Parcelable lift count and total lift length in whole kilometres, both optional.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Lifts(
    val total: Int? = null,
    val totalLengthKm: Int? = null
) : Parcelable
