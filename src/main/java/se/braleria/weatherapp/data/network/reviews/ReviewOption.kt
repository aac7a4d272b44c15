/*
 * Pairs a display name with a value and makes the pair parcelable; either field may be null.
 */
package se.braleria.weatherapp.data.network.reviews

import android.os.Parcel
import android.os.Parcelable

data class ReviewOption(
    val displayName: String? = null,
    val value: String? = null
) : Parcelable {

    /**
     * The order here must match createFromParcel, which reads displayName before value. Swapping
     * either side would silently swap the two strings without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReviewOption> {
        override fun createFromParcel(parcel: Parcel): ReviewOption {
            return ReviewOption(
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ReviewOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewOption> = Creator()
    }
}
