/*
 * Carries one pollen level map entry, three nullable strings, through a Parcel.
 */
package se.braleria.weatherapp.data.network.pollen

import android.os.Parcel
import android.os.Parcelable

data class LevelMap(
        val url: String?,
        val type: String?,
        val forecastDate: String?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    /**
     * The constructor reads url, type and forecastDate back by position. Since all three are
     * strings, reordering one side without the other swaps fields with no error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(type)
        parcel.writeString(forecastDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LevelMap> {
        override fun createFromParcel(parcel: Parcel): LevelMap {
            return LevelMap(parcel)
        }

        override fun newArray(size: Int): Array<LevelMap?> {
            return arrayOfNulls(size)
        }
    }
}
