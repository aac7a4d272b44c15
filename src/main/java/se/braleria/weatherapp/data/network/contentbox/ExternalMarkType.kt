/*
 * Describes which external mark a content box shows: a Button with its label, an Icon, or Nothing,
 * and each case can pass through a Parcel. Button parcels itself by hand, while the two singletons
 * use @Parcelize.
 */
package se.braleria.weatherapp.data.network.contentbox

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ExternalMarkType() : Parcelable {
    data class Button(
        val buttonText: String
    ) : ExternalMarkType() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Button> = object : Parcelable.Creator<Button> {
                override fun createFromParcel(parcel: Parcel): Button = Button(
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<Button?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(buttonText)
        }
    }
    @Parcelize
    data object Icon : ExternalMarkType()
    @Parcelize
    data object Nothing : ExternalMarkType()
}
