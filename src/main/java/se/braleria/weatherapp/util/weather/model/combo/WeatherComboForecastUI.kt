/*
 * Represents one provider's forecast for a slot, with an optional icon, description, temperature,
 * precipitation and wind, plus an incomplete-data flag, and round-trips it through a Parcel. Each
 * nullable nested object is preceded by an int flag, 0 for absent and 1 for present, and then
 * delegates to its own writeToParcel and CREATOR, so this layout is the concatenation of theirs.
 * Reader and writer must keep the same field order: icon, description, temperature, precipitation,
 * wind, then the boolean.
 */
package se.braleria.weatherapp.util.weather.model.combo

import android.os.Parcel
import android.os.Parcelable

import se.braleria.weatherapp.util.weather.model.WeatherPrecipitationUI
import se.braleria.weatherapp.util.weather.model.WeatherTemperatureUI

data class WeatherComboForecastUI (
    val icon: String?,
    val description: String?,
    val temperature: WeatherTemperatureUI?,
    val precipitation: WeatherPrecipitationUI?,
    val wind: WeatherComboWindUI?,
    val incompleteData: Boolean
) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<WeatherComboForecastUI> = WeatherComboForecastUI.WeatherComboForecastUICreator()

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(icon)
        dest.writeString(description)
        // Without the flag, the reader could not tell a missing temperature from the start of the
        // next field.
        if (temperature == null) {

            dest.writeInt(0)

        } else {

            dest.writeInt(1)
            temperature.writeToParcel(dest, flags)

        }
        if (precipitation == null) {

            dest.writeInt(0)

        } else {

            dest.writeInt(1)
            precipitation.writeToParcel(dest, flags)

        }
        if (wind == null) {

            dest.writeInt(0)

        } else {

            dest.writeInt(1)
            wind.writeToParcel(dest, flags)

        }
        // The flag is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (incompleteData) 1 else 0)

    }

    override fun describeContents(): Int = 0

    class WeatherComboForecastUICreator : Parcelable.Creator<WeatherComboForecastUI> {

        override fun createFromParcel(source: Parcel): WeatherComboForecastUI {

            val icon: String? = source.readString()
            val description: String? = source.readString()
            val temperature: WeatherTemperatureUI?
            if (source.readInt() == 0) {

                temperature = null

            } else temperature = WeatherTemperatureUI.CREATOR.createFromParcel(source)
            val precipitation: WeatherPrecipitationUI?
            if (source.readInt() == 0) {

                precipitation = null

            } else precipitation = WeatherPrecipitationUI.CREATOR.createFromParcel(source)
            val wind: WeatherComboWindUI?
            if (source.readInt() == 0) {

                wind = null

            } else wind = WeatherComboWindUI.CREATOR.createFromParcel(source)
            val incompleteData: Boolean = source.readInt() != 0
            return WeatherComboForecastUI(icon, description, temperature, precipitation, wind, incompleteData)

        }

        override fun newArray(size: Int): Array<WeatherComboForecastUI?> = arrayOfNulls(size)

    }

}
