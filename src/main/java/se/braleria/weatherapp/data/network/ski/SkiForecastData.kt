/*
 * Holds a ski resort's name, region and country along with its mountain and valley forecasts, and
 * parcels them by hand. writeToParcel writes the three strings, then the list size, then each
 * entry through WeatherMountainValley's own writeToParcel. The nested Creator reads the same
 * sequence back in the same order. The companion exposes one Creator instance as the CREATOR field
 * that Android uses when unparcelling.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable

data class SkiForecastData(
    val skiResortName: String?,
    val skiResortRegion: String?,
    val skiResortCountry: String?,
    val forecastsMountainValley: List<WeatherMountainValley>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skiResortName)
        parcel.writeString(skiResortRegion)
        parcel.writeString(skiResortCountry)
        // The list is written as its size followed by each entry, without per-item null markers
        parcel.writeInt(forecastsMountainValley.size)
        for (valley in forecastsMountainValley) {
            valley.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SkiForecastData> {
        override fun createFromParcel(parcel: Parcel): SkiForecastData {
            val skiResortName = parcel.readString()
            val skiResortRegion = parcel.readString()
            val skiResortCountry = parcel.readString()
            val count = parcel.readInt()
            val forecasts = ArrayList<WeatherMountainValley>(count)
            // This calls WeatherMountainValley.CREATOR once per counted entry. For example, a
            // count of 2 reads two forecasts, one after the other.
            repeat(count) {
                forecasts.add(WeatherMountainValley.CREATOR.createFromParcel(parcel))
            }
            return SkiForecastData(skiResortName, skiResortRegion, skiResortCountry, forecasts)
        }

        override fun newArray(size: Int): Array<SkiForecastData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkiForecastData> = Creator()
    }
}
