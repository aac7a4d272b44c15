/*
 * Wraps an optional publisher and writes it to a Parcel as a 1 or 0 presence flag. A 1 is followed
 * by the publisher's own parcel data, and the private constructor reverses this.
 */
package se.braleria.weatherapp.data.network.config

import android.os.Parcel
import android.os.Parcelable

data class Content(val publisher: Publisher?) : Parcelable {
    /**
     * A 0 flag gives a null publisher and reads nothing more from the parcel.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Publisher.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        publisher?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            return Content(parcel)
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }
}
