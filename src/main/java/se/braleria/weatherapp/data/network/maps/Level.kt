/*
 * Pairs a fill colour and a text colour with a value label, writing both Colors and then the
 * string to a Parcel in the order the Creator reads them back.
 */
package se.braleria.weatherapp.data.network.maps

import android.os.Parcel
import android.os.Parcelable

data class Level(
    val color: Color,
    val textColor: Color,
    val value: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            color.writeToParcel(this, flags)
            textColor.writeToParcel(this, flags)
            writeString(value)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Level> = Creator()
    }

    class Creator : Parcelable.Creator<Level> {
        override fun createFromParcel(parcel: Parcel): Level {
            // Named arguments are still evaluated top to bottom, so color is read before
            // textColor, which matches the write order.
            return Level(
                color = Color.CREATOR.createFromParcel(parcel),
                textColor = Color.CREATOR.createFromParcel(parcel),
                value = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out Level?> {
            return arrayOfNulls(size)
        }
    }
}
