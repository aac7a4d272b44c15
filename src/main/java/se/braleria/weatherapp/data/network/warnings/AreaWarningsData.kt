package se.braleria.weatherapp.data.network.warnings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The warnings in force in one warning area. */
@Parcelize
data class AreaWarningsData(
    val area: Area,
    val alerts: List<Alert>,
) : Parcelable
