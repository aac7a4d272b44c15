/*
 * Pairs an ImageType with an optional URL and parcels both of them as strings.
 */
package se.braleria.weatherapp.data.network.contentbox

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val imageType: ImageType,
    val url: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image = Image(
                ImageType.valueOf(parcel.readString()!!),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(imageType.name)
        writeString(url)
    }
}
