/*
 * Holds ski-resort details in one of two shapes so they can be passed between Android components.
 * The Swedish shape adds lit-run and snow-gun fields, and the international shape adds a
 * cross-country label. Each subclass flattens its fields into a Parcel in a fixed order in
 * writeToParcel. Its nested Creator rebuilds the object by reading the same fields back in exactly
 * that order.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable

/**
 * The private constructor lets only the nested subclasses extend it, and showMaps is the one field
 * every variant shares.
 */
sealed class SkiDetailsUI private constructor(
    open val showMaps: Boolean
) : Parcelable {

    data class Swedish(
        override val showMaps: Boolean,
        val lifts: String?,
        val slopes: String?,
        val funParks: String?,
        val crossCountry: String?,
        val litCrossCountry: String?,
        val litSlope: String?,
        val snowGuns: String?,
        val snowGunsCrossCountry: String?,
        val sunHours: Pair<String?, String?>,
        val maps: List<String>
    ) : SkiDetailsUI(showMaps), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The flag is written as 1 or 0 and read back as readInt() != 0.
            parcel.writeInt(if (showMaps) 1 else 0)
            parcel.writeString(lifts)
            parcel.writeString(slopes)
            parcel.writeString(funParks)
            parcel.writeString(crossCountry)
            parcel.writeString(litCrossCountry)
            parcel.writeString(litSlope)
            parcel.writeString(snowGuns)
            parcel.writeString(snowGunsCrossCountry)
            // Kotlin's Pair is Serializable, so both nullable halves travel together, and
            // createFromParcel casts the result back to Pair<String?, String?>.
            parcel.writeSerializable(sunHours)
            parcel.writeStringList(maps)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Swedish> {
            override fun createFromParcel(parcel: Parcel): Swedish {
                // The reads follow the constructor order, which must match the write order in
                // writeToParcel field for field, because swapping two writes would silently swap
                // two string values.
                return Swedish(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Pair<String?, String?>,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<Swedish?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Swedish> = Creator()
        }
    }

    data class International(
        override val showMaps: Boolean,
        val lifts: String?,
        val slopes: String?,
        val funParks: String?,
        val crossCountry: String?,
        val crossCountryLabel: String,
        val sunHours: Pair<String?, String?>,
        val maps: List<String>
    ) : SkiDetailsUI(showMaps), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (showMaps) 1 else 0)
            parcel.writeString(lifts)
            parcel.writeString(slopes)
            parcel.writeString(funParks)
            parcel.writeString(crossCountry)
            parcel.writeString(crossCountryLabel)
            parcel.writeSerializable(sunHours)
            parcel.writeStringList(maps)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<International> {
            override fun createFromParcel(parcel: Parcel): International {
                return International(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readSerializable() as Pair<String?, String?>,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<International?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<International> = Creator()
        }
    }
}
