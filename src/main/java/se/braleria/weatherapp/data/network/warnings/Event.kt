/*
 * Describes an alert's event as a category string and a nullable level. It is parceled as the
 * string followed by a 0/1 presence flag, with the level int written only when the flag is 1.
 */
package se.braleria.weatherapp.data.network.warnings

import android.os.Parcel
import android.os.Parcelable

data class Event(
    val category: String?,
    val level: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(category)
        // The presence flag comes before the value so that a null level can be told apart from any
        // real int, including LEVEL_MESSAGE, which is 0.
        if (level == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(level)
        }
    }

    companion object {
        /**
         * These are named values for level, numbered from 0 to 5. Neither the constructor nor the
         * parcel code checks that level falls within them.
         */
        const val LEVEL_MESSAGE = 0
        const val LEVEL_RISK_OTHER = 1
        const val LEVEL_RISK_FIRE = 2
        const val LEVEL_WARNING_1 = 3
        const val LEVEL_WARNING_2 = 4
        const val LEVEL_WARNING_3 = 5

        @JvmField
        val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
            override fun createFromParcel(parcel: Parcel): Event {
                return Event(
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                )
            }

            override fun newArray(size: Int): Array<Event?> {
                return arrayOfNulls(size)
            }
        }
    }
}
