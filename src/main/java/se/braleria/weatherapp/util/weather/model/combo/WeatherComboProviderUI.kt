/*
 * Pairs a provider name with that provider's optional forecast and stores both in a Parcel. A 0/1
 * presence flag is written before the forecast so the creator knows whether to delegate to
 * WeatherComboForecastUI.CREATOR.
 */
package se.braleria.weatherapp.util.weather.model.combo

import android.os.Parcel
import android.os.Parcelable

data class WeatherComboProviderUI (
    val name: String,
    val forecast: WeatherComboForecastUI?
) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<WeatherComboProviderUI> = WeatherComboProviderUI.WeatherComboProviderUICreator()

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(name)
        if (forecast == null) {

            dest.writeInt(0)

        } else {

            dest.writeInt(1)
            forecast.writeToParcel(dest, flags)

        }

    }

    override fun describeContents(): Int = 0

    /**
     * This only checks presence, so a forecast marked as incomplete data still counts.
     */
    fun hasForecast() : Boolean = forecast != null

    class WeatherComboProviderUICreator : Parcelable.Creator<WeatherComboProviderUI> {

        override fun createFromParcel(source: Parcel): WeatherComboProviderUI {

            val name: String = source.readString()!!
            // Reading the flag before the nested forecast keeps the parcel cursor aligned with the
            // writer.
            val forecast: WeatherComboForecastUI?
            if (source.readInt() == 0) {

                forecast = null


            } else forecast = WeatherComboForecastUI.CREATOR.createFromParcel(source)
            return WeatherComboProviderUI(name, forecast)

        }

        override fun newArray(size: Int): Array<WeatherComboProviderUI?> = arrayOfNulls(size)

    }

}
