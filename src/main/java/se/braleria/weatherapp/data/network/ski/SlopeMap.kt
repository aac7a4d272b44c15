/*
 * Wraps one nullable string and parcels it as a single writeString, which CREATOR reads back from
 * the same position.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable

data class SlopeMap(
    val large: String? = null
) : Parcelable {

    /**
     * Writes no presence marker because writeString handles null, so SkiWeather can read each
     * element right after the list count.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(large)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlopeMap> =
            object : Parcelable.Creator<SlopeMap> {
                override fun createFromParcel(parcel: Parcel): SlopeMap {
                    return SlopeMap(parcel.readString())
                }

                override fun newArray(size: Int): Array<SlopeMap?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
