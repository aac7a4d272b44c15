/*
 * Holds one day of combined forecasts: a midnight label, a provider list, a list of steps and an
 * optional time window. The whole tree is written into a Parcel, and the nested creator rebuilds
 * it. Each list is written as a count followed by its elements, and the optional time as a 0/1
 * flag followed by its data, so reading must follow exactly the same sequence.
 */
package se.braleria.weatherapp.util.weather.model.combo

import android.os.Parcel
import android.os.Parcelable

import se.braleria.weatherapp.util.weather.model.WeatherTimeUI

data class WeatherComboDayUI (
    val midnight: String,
    val providers : List<WeatherComboProviderUI>,
    val steps: List<WeatherComboStepUI>,
    val time: WeatherTimeUI?
) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<WeatherComboDayUI> = WeatherComboDayUI.WeatherComboDayUICreator()

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(midnight)
        dest.writeInt(providers.size)
        for (provider in providers) provider.writeToParcel(dest, flags)
        dest.writeInt(steps.size)
        for (step in steps) step.writeToParcel(dest, flags)
        // A zero flag stands for null, and the reader parses time data only after a nonzero flag,
        // which keeps the parcel position aligned.
        if (time == null) {

            dest.writeInt(0)

        } else {

            dest.writeInt(1)
            time.writeToParcel(dest, flags)

        }

    }

    override fun describeContents(): Int = 0

    class WeatherComboDayUICreator : Parcelable.Creator<WeatherComboDayUI> {

        override fun createFromParcel(source: Parcel): WeatherComboDayUI {

            // The assertion holds because midnight is a non-null property and is always written as
            // a real string.
            val midnight: String = source.readString()!!
            val providerCount: Int = source.readInt()
            val providers: MutableList<WeatherComboProviderUI> = ArrayList(providerCount)
            for (providerIndex in 0 until providerCount) providers.add(WeatherComboProviderUI.CREATOR.createFromParcel(source))
            val itemCount: Int = source.readInt()
            val items: MutableList<WeatherComboStepUI> = ArrayList(itemCount)
            for (itemIndex in 0 until itemCount) items.add(WeatherComboStepUI.CREATOR.createFromParcel(source))
            val time: WeatherTimeUI?
            if (source.readInt() == 0) {

                time = null


            } else time = WeatherTimeUI.CREATOR.createFromParcel(source)
            return WeatherComboDayUI(midnight, providers, items, time)

        }

        override fun newArray(size: Int): Array<WeatherComboDayUI?> = arrayOfNulls(size)

    }

}
