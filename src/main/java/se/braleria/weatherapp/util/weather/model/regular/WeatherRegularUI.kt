/*
 * Wraps a forecast timestamp and its list of days. It writes them to a parcel as the timestamp
 * string, a day count, then each day's own encoding.
 */
package se.braleria.weatherapp.util.weather.model.regular

import android.os.Parcel
import android.os.Parcelable

data class WeatherRegularUI(
    val timestamp: String?,
    val days: List<WeatherRegularDayUI>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(timestamp)
        dest.writeInt(days.size)
        days.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class RegularUICreator : Parcelable.Creator<WeatherRegularUI> {
        override fun createFromParcel(parcel: Parcel): WeatherRegularUI {
            val timestamp = parcel.readString()
            val daysSize = parcel.readInt()
            // The day count read first sets both the capacity and how many WeatherRegularDayUI
            // records are read, so it must match the size written in writeToParcel. Zero days give
            // an empty list.
            val days = ArrayList<WeatherRegularDayUI>(daysSize).apply {
                repeat(daysSize) {
                    this.add(WeatherRegularDayUI.CREATOR.createFromParcel(parcel))
                }
            }
            return WeatherRegularUI(
                timestamp = timestamp,
                days = days
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<WeatherRegularUI>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherRegularUI> = RegularUICreator()
    }
}
