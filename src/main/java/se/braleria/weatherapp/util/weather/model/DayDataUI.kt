/*
 * Carries one day's date-time string and its detail data through an Android Parcel. writeToParcel
 * writes the string and then hands the same Parcel to DayDetailsData, and the creator reads them
 * back in that order, so both sides must stay in step.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable

data class DayDataUI(
    val datetime: String?,
    val dayDetailsData: DayDetailsData
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(datetime)
            dayDetailsData.writeToParcel(dest, flags)
        }
    }

    class DayDataUICreator : Parcelable.Creator<DayDataUI> {
        override fun createFromParcel(parcel: Parcel): DayDataUI {
            // readString can return null, which the nullable datetime accepts, and the nested
            // creator then reads from where the string ended.
            with(parcel) {
                return DayDataUI(
                    readString(),
                    DayDetailsData.CREATOR.createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<DayDataUI?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<DayDataUI> = DayDataUICreator()
    }
}
