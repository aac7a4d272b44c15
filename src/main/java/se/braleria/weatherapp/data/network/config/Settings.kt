/*
 * Carries a nullable member ID that Gson fills from the JSON key, and passes it between Android
 * components as a parcel holding one string.
 */
package se.braleria.weatherapp.data.network.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Settings(
    @SerializedName("appnexusMemberID")
    val appNexusMemberId: String?,
) : Parcelable {
    /**
     * Reads back the single string that writeToParcel wrote, so a null written there returns as
     * null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appNexusMemberId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Settings> {
        override fun createFromParcel(parcel: Parcel) = Settings(parcel)
        override fun newArray(size: Int): Array<Settings?> = arrayOfNulls(size)
    }
}
