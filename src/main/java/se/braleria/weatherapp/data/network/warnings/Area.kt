/*
 * Names an area and carries its id, which Gson reads from the JSON key "_id" rather than "id". It
 * is parceled as two strings.
 */
package se.braleria.weatherapp.data.network.warnings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Area(
    val name: String?,
    @SerializedName("_id") val id: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Name is written before id, and createFromParcel reads them in that same order. Swapping
        // one side would silently swap the two values.
        out.writeString(name)
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Area> = object : Parcelable.Creator<Area> {
            override fun createFromParcel(parcel: Parcel): Area {
                return Area(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Area?> {
                return arrayOfNulls(size)
            }
        }
    }
}
