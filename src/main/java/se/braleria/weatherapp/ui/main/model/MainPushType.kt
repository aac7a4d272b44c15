/*
 * Makes the enum Parcelable by writing the constant's name as a string and rebuilding it with
 * valueOf when it is read back.
 */
package se.braleria.weatherapp.ui.main.model

import android.os.Parcel
import android.os.Parcelable

enum class MainPushType : Parcelable {
    Today, WeatherTalkForecastDays, Test;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class ParcelCreator : Parcelable.Creator<MainPushType> {
        override fun createFromParcel(parcel: Parcel): MainPushType {
            // A null string fails the non-null assertion, and a name matching no constant makes
            // valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MainPushType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainPushType> = ParcelCreator()
    }
}
