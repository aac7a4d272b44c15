/*
 * Carries an optional from/to pair of strings and flattens it into an Android Parcel. The creator
 * reads the two strings back in the same order they were written, so writer and reader must change
 * together.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable

data class WeatherTimeUI(val from: String?, val to: String?) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<WeatherTimeUI> = WeatherTimeUI.WeatherTimeUICreator()

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(from)
        dest.writeString(to)

    }

    override fun describeContents(): Int = 0

    class WeatherTimeUICreator : Parcelable.Creator<WeatherTimeUI> {

        override fun createFromParcel(source: Parcel): WeatherTimeUI = WeatherTimeUI(source.readString(), source.readString())

        override fun newArray(size: Int): Array<WeatherTimeUI?> = arrayOfNulls(size)

    }

}
