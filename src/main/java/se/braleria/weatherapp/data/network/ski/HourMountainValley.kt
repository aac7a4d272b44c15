/*
 * Parcelable pair of valley and summit HourMountain readings, either of which may be null.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HourMountainValley(
    val valley: HourMountain? = null,
    val summit: HourMountain? = null
) : Parcelable
