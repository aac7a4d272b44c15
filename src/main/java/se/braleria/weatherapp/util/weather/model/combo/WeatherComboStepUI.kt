/*
 * Models one time step within a day: a label, whether the hour label is shown, the providers'
 * forecasts for that step and an optional time window. writeToParcel emits the label, the boolean
 * as 1 or 0, a provider count followed by each provider, and a presence flag before the time. The
 * creator reverses these steps in the same order.
 */
package se.braleria.weatherapp.util.weather.model.combo

import android.os.Parcel
import android.os.Parcelable

import se.braleria.weatherapp.util.weather.model.WeatherTimeUI

data class WeatherComboStepUI (
    val timeLabel: String,
    val showHourLabel: Boolean,
    val providers: List<WeatherComboProviderUI>,
    val time: WeatherTimeUI?
) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<WeatherComboStepUI> = WeatherComboStepUI.WeatherComboStepUICreator()

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(timeLabel)
        dest.writeInt(if (showHourLabel) 1 else 0)
        dest.writeInt(providers.size)
        for (provider in providers) provider.writeToParcel(dest, flags)
        if (time == null) {

            dest.writeInt(0)

        } else {

            dest.writeInt(1)
            time.writeToParcel(dest, flags)

        }

    }

    override fun describeContents(): Int = 0

    // True when any provider has a forecast
    fun hasForecast() : Boolean {
        // An empty list returns false straight away, and the loop below would reach the same
        // result.
        if (providers.isEmpty())
            return false
        // Providers without a forecast are skipped, and the first forecast ends the search. For
        // example, providers [no forecast, complete, incomplete] return true at the second.
        for (provider in providers) {
            val forecast = provider.forecast
            if (forecast != null)
                return true
        }
        return false
    }

    class WeatherComboStepUICreator : Parcelable.Creator<WeatherComboStepUI> {

        override fun createFromParcel(source: Parcel): WeatherComboStepUI {

            val timeLabel: String = source.readString()!!
            val showHourLabel: Boolean = source.readInt() != 0
            val providerCount: Int = source.readInt()
            val providers: MutableList<WeatherComboProviderUI> = ArrayList(providerCount)
            for (index in 0 until providerCount) providers.add(WeatherComboProviderUI.CREATOR.createFromParcel(source))
            val time: WeatherTimeUI?
            if (source.readInt() == 0) {

                time = null

            } else time = WeatherTimeUI.CREATOR.createFromParcel(source)
            return WeatherComboStepUI(timeLabel, showHourLabel, providers, time)

        }

        override fun newArray(size: Int): Array<WeatherComboStepUI?> = arrayOfNulls(size)

    }

}
