/*
 * Bundles one hour's optional timestamp and hour-of-day with its forecast and detail data.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HourData(
    val datetime: String?,
    val hourOfDay: Int?,
    val forecastHour: ForecastHour,
    val hourDetailsData: HourDetailsData,
) : Parcelable
