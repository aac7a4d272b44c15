package se.braleria.weatherapp.data.network.ski

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// One forecast hour at the summit or in the valley of a ski resort.
@Parcelize
data class HourMountain(
    val datetime: String? = null,
    val symbol: String? = null,
    val temperature: Double? = null,
    val feelsLike: Double? = null,
    val windDirection: Int? = null,
    val windSpeed: Double? = null
) : Parcelable
