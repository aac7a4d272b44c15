/*
 * Holds one image address as a Parcelable that writes a single nullable string. CalendarSponsor
 * embeds it after its own presence flag.
 */
package se.braleria.weatherapp.data.network.calendarsponsor

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val secure_url: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(secure_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Reads the single string that writeToParcel wrote; a null that was written comes back
            // as null.
            return Image(parcel.readString())
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }
}
