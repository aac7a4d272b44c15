/*
 * Top-level model of a combined forecast: the place, an optional last-update string and a list of
 * days, written to a Parcel by delegating to each child's own writer. The place comes first and
 * has no presence flag because it can never be null. It is followed by the update time, then the
 * day count and each day.
 */
package se.braleria.weatherapp.util.weather.model.combo

import android.os.Parcel
import android.os.Parcelable

data class WeatherComboUI (
    val comboPlace: WeatherComboPlaceUI,
    val lastUpdateTime: String?,
    val comboDays: List<WeatherComboDayUI>
) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<WeatherComboUI> = WeatherComboUI.WeatherComboUICreator()

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        comboPlace.writeToParcel(dest, flags)
        dest.writeString(lastUpdateTime)
        dest.writeInt(comboDays.size)
        for (day in comboDays) day.writeToParcel(dest, flags)

    }

    override fun describeContents(): Int = 0

    class WeatherComboUICreator : Parcelable.Creator<WeatherComboUI> {

        override fun createFromParcel(source: Parcel): WeatherComboUI {

            val comboPlace: WeatherComboPlaceUI = WeatherComboPlaceUI.CREATOR.createFromParcel(source)
            val lastUpdateTime: String? = source.readString()
            // The count read here sizes the list and bounds the loop, so it must be the value that
            // writeToParcel wrote.
            val comboDayCount: Int = source.readInt()
            val comboDays: MutableList<WeatherComboDayUI> = ArrayList(comboDayCount)
            for (dayIndex in 0 until comboDayCount) comboDays.add(WeatherComboDayUI.CREATOR.createFromParcel(source))
            return WeatherComboUI(comboPlace, lastUpdateTime, comboDays)

        }

        override fun newArray(size: Int): Array<WeatherComboUI?> = arrayOfNulls(size)

    }

}
