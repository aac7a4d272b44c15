/*
 * Request body that sends review values for a place with an optional reviewer. Gson writes
 * reviewValues under the JSON name values, and the class can also travel in a Parcel.
 */
package se.braleria.weatherapp.data.network.reviews

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReviewParam(
    @SerializedName("values")
    val reviewValues: List<String>,
    val placeId: String,
    val reviewer: Reviewer?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(reviewValues)
        parcel.writeString(placeId)
        // A 0 marks a missing reviewer; otherwise a 1 is followed by the reviewer's own fields,
        // which Reviewer.CREATOR then reads from the same position.
        reviewer?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReviewParam> {
        override fun createFromParcel(parcel: Parcel): ReviewParam {
            // The non-null assertions throw if the list or place id was stored as null.
            return ReviewParam(
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) null else Reviewer.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<ReviewParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewParam> = Creator()
    }
}
