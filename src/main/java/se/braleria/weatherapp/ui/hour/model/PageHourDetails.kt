/*
 * Holds what an hour-details page needs and carries it across a Parcel. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order. The forecast is
 * parceled by WeatherRegularHourUI's own code in the middle of the stream. The three place parts
 * stay private and are combined into a FaPlace each time place is read.
 */
package se.braleria.weatherapp.ui.hour.model

import android.os.Parcel
import android.os.Parcelable
import analytics.FaPlace
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularHourUI

data class PageHourDetails(
    val timeLabel: String,
    val forecast: WeatherRegularHourUI,
    val lastUpdateTime: String?,
    val openedFromDayDetails: Boolean,
    private val placeName: String?,
    private val placeRegion: String?,
    private val placeCountry: String?,
) : Parcelable {

    /**
     * Recomputed on each access from forecast.time, giving an empty string when that time is null.
     */
    val forecastSummary: String
        get() = forecast.time.orEmpty()

    val place: FaPlace
        get() = FaPlace.create(placeName, placeRegion, placeCountry)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(timeLabel)
            // The forecast is written inline after the time label, so createFromParcel must read
            // it in exactly this position; changing either order shifts every later read.
            forecast.writeToParcel(dest, flags)
            writeString(lastUpdateTime)
            // Stored as 1 or 0; reading treats any nonzero int as true.
            writeInt(if (openedFromDayDetails) 1 else 0)
            writeString(placeName)
            writeString(placeRegion)
            writeString(placeCountry)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageHourDetails> = object : Parcelable.Creator<PageHourDetails> {
            override fun createFromParcel(parcel: Parcel): PageHourDetails {
                return PageHourDetails(
                    parcel.readString()!!,
                    WeatherRegularHourUI.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<PageHourDetails?> = arrayOfNulls(size)
        }
    }
}
