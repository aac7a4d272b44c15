/*
 * Makes a forecast Weather value Parcelable so it can pass through an Android Parcel.
 * writeToParcel writes the timestamp, then each list prefixed by its size, then the rule strings,
 * and the private constructor reads them back in that same order through CREATOR. The parcel
 * carries no field names, so both sides must change together.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

data class Weather(
        val timestamp: String?,
        val days: List<Day> = emptyList(),
        val advertisingTags: List<AdvertisingTag> = emptyList(),
        val ruleTags: List<String> = emptyList()
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            ArrayList<Day>().apply {
                // The count written before the days tells how many Day records follow, each read
                // by Day.CREATOR; a count of 0 gives an empty list.
                val n = parcel.readInt()
                repeat(n) {
                    add(Day.CREATOR.createFromParcel(parcel))
                }
            },
            ArrayList<AdvertisingTag>().apply {
                val n = parcel.readInt()
                repeat(n) {
                    add(AdvertisingTag.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timestamp)

        parcel.writeInt(days.size)
        days.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(advertisingTags.size)
        advertisingTags.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeStringList(ruleTags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Weather> {
        override fun createFromParcel(parcel: Parcel): Weather {
            return Weather(parcel)
        }

        override fun newArray(size: Int): Array<Weather?> {
            return arrayOfNulls(size)
        }
    }
}
