/*
 * Carries the remote-config settings for a day-details combo prompt, which are an enabled flag, a
 * day range, a label, an action and a duration, and lets them be parceled or turned into JSON with
 * Gson. The Parcel constructor reads the six fields in the same order writeToParcel writes them,
 * so reordering one side means changing the other.
 */
package se.braleria.weatherapp.util.remoteconfig.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class DayDetailsComboPromptConfig(
    val enabled: Boolean,
    val fromDay: Int,
    val toDay: Int,
    val label: String,
    val action: String,
    val duration: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(fromDay)
        parcel.writeInt(toDay)
        parcel.writeString(label)
        parcel.writeString(action)
        parcel.writeInt(duration)
    }

    fun toJson(gson: Gson): String = gson.toJson(this)

    companion object CREATOR : Parcelable.Creator<DayDetailsComboPromptConfig> {
        // Four seconds in milliseconds, that is 4000.
        const val DURATION_DEFAULT = 4 * 1000
        override fun createFromParcel(parcel: Parcel) = DayDetailsComboPromptConfig(parcel)
        override fun newArray(i: Int): Array<DayDetailsComboPromptConfig?> = arrayOfNulls(i)
    }
}
