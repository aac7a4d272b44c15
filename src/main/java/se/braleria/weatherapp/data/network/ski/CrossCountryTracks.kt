/*
 * Parcelable cross-country track lengths in kilometres; each figure defaults to null when absent.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CrossCountryTracks(
    val totalKm: Float? = null,
    val litKm: Float? = null,
    val snowgunKm: Float? = null
) : Parcelable
