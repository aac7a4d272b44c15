/*
 * Holds a minimum and maximum time as strings and makes them parcelable, writing min and then max.
 */
package se.braleria.weatherapp.data.network.maps

import android.os.Parcel
import android.os.Parcelable

data class Time(
    val min: String,
    val max: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(min)
        dest.writeString(max)
    }

    companion object CREATOR : Parcelable.Creator<Time> {
        override fun newArray(size: Int): Array<Time?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): Time {
            // Reads min and then max, the same order writeToParcel uses; !! throws if either
            // string comes back null.
            return Time(parcel.readString()!!, parcel.readString()!!)
        }
    }
}
