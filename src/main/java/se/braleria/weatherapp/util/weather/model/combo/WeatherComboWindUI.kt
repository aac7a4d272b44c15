/*
 * Holds one wind reading (direction, speed, optional gust) and flattens it into an Android Parcel
 * field by field; the creator reads the fields back in the same order.
 */
package se.braleria.weatherapp.util.weather.model.combo

import android.os.Parcel
import android.os.Parcelable

data class WeatherComboWindUI(
    val fromDirection: Float,
    val speed: Float,
    val speedOfGust: Float?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(fromDirection)
        dest.writeFloat(speed)
        // A null gust is written as a lone 0; otherwise a 1 flag comes before the value, so a gust
        // of 12.5 becomes 1, 12.5. The creator reads the flag first.
        speedOfGust?.also {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)
    }

    class ComboWindUICreator : Parcelable.Creator<WeatherComboWindUI> {
        override fun createFromParcel(parcel: Parcel) =
            WeatherComboWindUI(
                fromDirection = parcel.readFloat(),
                speed = parcel.readFloat(),
                speedOfGust = if (parcel.readInt() == 0) null else parcel.readFloat()
            )

        override fun newArray(size: Int) = arrayOfNulls<WeatherComboWindUI>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherComboWindUI> = ComboWindUICreator()
    }
}
