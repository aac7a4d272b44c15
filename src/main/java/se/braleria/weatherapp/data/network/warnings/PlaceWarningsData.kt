package se.braleria.weatherapp.data.network.warnings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The warnings at one place, with the warning areas the place lies in. */
@Parcelize
data class PlaceWarningsData(
    val placeName: String,
    val alerts: List<Alert>,
    val areas: List<Area>,
) : Parcelable
