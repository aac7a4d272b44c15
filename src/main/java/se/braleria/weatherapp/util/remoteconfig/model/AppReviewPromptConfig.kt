/*
 * Holds the remote-config settings for the app review prompt, which Gson maps from the "enabled"
 * and "show_after_active_days" keys, and lets them pass through an Android Parcel. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package se.braleria.weatherapp.util.remoteconfig.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class AppReviewPromptConfig(
    @SerializedName("enabled")
    val isEnabled: Boolean,
    @SerializedName("show_after_active_days")
    val showAfterActiveDays: Int?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() }
    )

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(if (isEnabled) 1 else 0)
        // The nullable count is written as a flag then a value: 5 becomes 1, 5 and null becomes a
        // single 0.
        if (showAfterActiveDays == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(showAfterActiveDays)
        }
    }

    fun toJson(gson: Gson): String = gson.toJson(this)

    companion object CREATOR : Parcelable.Creator<AppReviewPromptConfig> {
        override fun createFromParcel(parcel: Parcel) = AppReviewPromptConfig(parcel)
        override fun newArray(i: Int): Array<AppReviewPromptConfig?> = arrayOfNulls(i)
    }
}
