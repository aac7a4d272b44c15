/*
 * Holds four optional place strings and makes them parcelable. They are written in the order
 * continent, country, region, placeName and read back in that same order.
 */
package se.braleria.weatherapp.util.analytics.pulse.model

import android.os.Parcel
import android.os.Parcelable

data class PulsePlaceData(
    val continent: String?,
    val country: String?,
    val region: String?,
    val placeName: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(continent)
        dest.writeString(country)
        dest.writeString(region)
        dest.writeString(placeName)
    }

    class ParcelCreator : Parcelable.Creator<PulsePlaceData> {
        override fun createFromParcel(parcel: Parcel): PulsePlaceData {
            // Kotlin evaluates arguments left to right, so the four reads fill continent, country,
            // region and placeName in turn. Reordering the constructor parameters would silently
            // swap the values.
            return PulsePlaceData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PulsePlaceData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PulsePlaceData> = ParcelCreator()
    }
}
