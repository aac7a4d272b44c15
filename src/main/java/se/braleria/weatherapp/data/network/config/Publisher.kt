/*
 * Wraps an optional publisher name, which Gson maps from the JSON key name through
 * @SerializedName. It parcels the name with a 1 or 0 presence flag written ahead of the nested
 * PublisherName data.
 */
package se.braleria.weatherapp.data.network.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Publisher(@SerializedName("name") val publisherName: PublisherName?) : Parcelable {
    /**
     * A 0 flag leaves publisherName null and reads nothing more from the parcel.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else PublisherName.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        publisherName?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Publisher> {
        override fun createFromParcel(parcel: Parcel): Publisher {
            return Publisher(parcel)
        }

        override fun newArray(size: Int): Array<Publisher?> {
            return arrayOfNulls(size)
        }
    }
}
