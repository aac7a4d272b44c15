package se.braleria.weatherapp.data.network.ski

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// The report part of a SkiWeather: open lifts, slopes and tracks and the snow depths (cm).
@Parcelize
data class SkiReport(
    val liftsOpen: Int? = null,
    val slopesOpen: Int? = null,
    val liftsOpenKm: Double? = null,
    val slopesOpenKm: Double? = null,
    val crosscountryOpenKm: Double? = null,
    val crosscountryLitOpenKm: Double? = null,
    val snowDepthSlopes: Double? = null,
    val snowDepthTerrain: Double? = null,
    val snowDepthSlopesSummit: Double? = null,
    val snowDepthSlopesValley: Double? = null,
    val snowDepthNatural24: Double? = null,
    val lastSnowFall: String? = null
) : Parcelable
