/*
 * Describes the place a combined forecast belongs to with five required strings, which are written
 * to a Parcel in declaration order. The creator reads them back in that order and asserts that
 * each is non-null, which holds because non-null properties are always written as real strings.
 */
package se.braleria.weatherapp.util.weather.model.combo

import android.os.Parcel
import android.os.Parcelable

data class WeatherComboPlaceUI(
    val placeId: String,
    val placeName: String,
    val placeRegion: String,
    val placeCountry: String,
    val placeTimeZone: String
) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<WeatherComboPlaceUI> = WeatherComboPlaceUI.WeatherComboPlaceUICreator()

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(placeId)
        dest.writeString(placeName)
        dest.writeString(placeRegion)
        dest.writeString(placeCountry)
        dest.writeString(placeTimeZone)

    }

    override fun describeContents(): Int = 0

    class WeatherComboPlaceUICreator : Parcelable.Creator<WeatherComboPlaceUI> {

        /**
         * The argument order here must match the write order above.
         */
        override fun createFromParcel(source: Parcel): WeatherComboPlaceUI = WeatherComboPlaceUI(source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!)

        override fun newArray(size: Int): Array<WeatherComboPlaceUI?> = arrayOfNulls(size)

    }

}
