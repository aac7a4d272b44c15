/*
 * Holds one review of a place, which can be sent through an Android Parcel and turned into a
 * display reviewer. writeToParcel and Creator.createFromParcel must keep the same field order:
 * place id, values, datetime, reporter, trusted, then user.
 */
package se.braleria.weatherapp.data.network.reviews

import android.os.Parcel
import android.os.Parcelable

data class Review(
    val placeId: String? = null,
    val reviewValues: List<String>? = null,
    val datetime: String? = null,
    val reporter: String?,
    val trusted: Boolean?,
    val user: Boolean?
) : Parcelable {

    /**
     * Only a reporter with user explicitly false and trusted explicitly true becomes
     * WeatherAuthority. A null in either flag falls back to Regular, so user = null with trusted =
     * true gives Regular.
     */
    fun toSwimReviewer() = if (user == false && trusted == true) {
        SwimReviewer.WeatherAuthority(reporter)
    } else {
        SwimReviewer.Regular(reporter)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeId)
        parcel.writeStringList(reviewValues)
        parcel.writeString(datetime)
        parcel.writeString(reporter)
        // Null writes a single 0; otherwise a 1 is followed by the value, so true becomes 1,1 and
        // false becomes 1,0. The reader depends on this layout, so both nullable flags must keep
        // it.
        trusted?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        user?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {
            // Nullable booleans are stored as a presence flag followed by the value
            return Review(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = Creator()
    }
}
