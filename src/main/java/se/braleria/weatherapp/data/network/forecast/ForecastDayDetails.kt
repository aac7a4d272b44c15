/*
 * Carries one forecast day's display values through Android parcels, such as Bundle or Intent
 * extras, by writing them value by value and rebuilding them in the same sequence.
 * ForecastDayDetails writes its own ints and strings and hands the sun value to
 * Parcel.writeParcelable, which records the concrete DayDetailsSun subclass before its fields so
 * that reading can find that subclass's CREATOR. Each writer branch and its matching
 * createFromParcel must agree on field order and types, because the parcel stores no field names.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

data class ForecastDayDetails(
    val sunSymbolResId: Int,
    val temperatureMax: String,
    val temperatureMin: String,
    val description: String?,
    val sun: DayDetailsSun,
    val precipitation: String,
    val precipitationProbability: String,
    val wind: String,
    val thunderProbability: String,
    val moonPhase: String?,
    val uvStrength: String,
    val showDetails: Boolean
) : Parcelable {

    /**
     * The base class owns writeToParcel for every case, while each case owns its CREATOR. A new
     * case therefore needs both a branch in writeToParcel and a CREATOR that reads the same fields
     * in the same order.
     */
    sealed class DayDetailsSun : Parcelable {
        data class SunriseAndSunset(val sunrise: String, val sunset: String) : DayDetailsSun() {
            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<SunriseAndSunset> =
                    object : Parcelable.Creator<SunriseAndSunset> {
                        // Reads sunrise and then sunset, matching the SunriseAndSunset branch of
                        // writeToParcel. If only one side were swapped, both values are strings,
                        // so the times would trade places without any error.
                        override fun createFromParcel(parcel: Parcel): SunriseAndSunset {
                            return SunriseAndSunset(
                                parcel.readString()!!,
                                parcel.readString()!!
                            )
                        }

                        // Called by Parcel when it reads arrays of this type. The slots start null
                        // and are filled afterwards.
                        override fun newArray(size: Int): Array<SunriseAndSunset?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        /**
         * Has the same parcel layout as SunsetOnly, NoSunAllDay and SunAllDay: a label string
         * followed by two resource ids.
         */
        data class SunriseOnly(
            val label: String,
            val iconResId: Int,
            val textColorResId: Int
        ) : DayDetailsSun() {
            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<SunriseOnly> =
                    object : Parcelable.Creator<SunriseOnly> {
                        // Reads the label, then iconResId, then textColorResId. Swapping the two
                        // int reads would not fail, but it would pass a colour id where an icon id
                        // is expected.
                        override fun createFromParcel(parcel: Parcel): SunriseOnly {
                            return SunriseOnly(
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readInt()
                            )
                        }

                        override fun newArray(size: Int): Array<SunriseOnly?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        data class SunsetOnly(
            val label: String,
            val iconResId: Int,
            val textColorResId: Int
        ) : DayDetailsSun() {
            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<SunsetOnly> =
                    object : Parcelable.Creator<SunsetOnly> {
                        override fun createFromParcel(parcel: Parcel): SunsetOnly {
                            return SunsetOnly(
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readInt()
                            )
                        }

                        override fun newArray(size: Int): Array<SunsetOnly?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        data class NoSunAllDay(
            val label: String,
            val iconResId: Int,
            val textColorResId: Int
        ) : DayDetailsSun() {
            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<NoSunAllDay> =
                    object : Parcelable.Creator<NoSunAllDay> {
                        override fun createFromParcel(parcel: Parcel): NoSunAllDay {
                            return NoSunAllDay(
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readInt()
                            )
                        }

                        override fun newArray(size: Int): Array<NoSunAllDay?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        data class SunAllDay(
            val label: String,
            val iconResId: Int,
            val textColorResId: Int
        ) : DayDetailsSun() {
            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<SunAllDay> =
                    object : Parcelable.Creator<SunAllDay> {
                        override fun createFromParcel(parcel: Parcel): SunAllDay {
                            return SunAllDay(
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readInt()
                            )
                        }

                        override fun newArray(size: Int): Array<SunAllDay?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        /**
         * The only case with no fields. As a singleton it is compared by identity.
         */
        object NoData : DayDetailsSun() {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<NoData> =
                object : Parcelable.Creator<NoData> {
                    // Consumes the placeholder int written by the NoData branch, so the read
                    // position ends where writing ended. It then returns the existing singleton,
                    // so `is NoData` checks and equality still hold after a round trip.
                    override fun createFromParcel(parcel: Parcel): NoData {
                        parcel.readInt()
                        return NoData
                    }

                    override fun newArray(size: Int): Array<NoData?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        /**
         * Zero means that no case carries file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes only the fields of the concrete case. The class name that later selects the
         * matching CREATOR is written beforehand by writeParcelable, not here.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            when (this) {
                is SunriseAndSunset -> {
                    parcel.writeString(sunrise)
                    parcel.writeString(sunset)
                }

                is SunriseOnly -> {
                    parcel.writeString(label)
                    parcel.writeInt(iconResId)
                    parcel.writeInt(textColorResId)
                }

                is SunsetOnly -> {
                    parcel.writeString(label)
                    parcel.writeInt(iconResId)
                    parcel.writeInt(textColorResId)
                }

                is NoSunAllDay -> {
                    parcel.writeString(label)
                    parcel.writeInt(iconResId)
                    parcel.writeInt(textColorResId)
                }

                is SunAllDay -> {
                    parcel.writeString(label)
                    parcel.writeInt(iconResId)
                    parcel.writeInt(textColorResId)
                }

                is NoData -> {
                    // A placeholder whose only job is to be read and dropped by NoData's
                    // createFromParcel, keeping writer and reader in step.
                    parcel.writeInt(1)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This sequence of twelve values is the contract for createFromParcel below, with sun nested
     * as its class name plus its own fields. For example, swapping wind and thunderProbability
     * here alone would still read two strings, and each value would show up in the other's place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sunSymbolResId)
        parcel.writeString(temperatureMax)
        parcel.writeString(temperatureMin)
        // description and moonPhase may be null. writeString stores a null marker and readString
        // returns null for them, whereas the other strings are read with !! and would throw
        // NullPointerException on a null.
        parcel.writeString(description)
        // Passes the caller's flags on to the writeToParcel of the sun case.
        parcel.writeParcelable(sun, flags)
        parcel.writeString(precipitation)
        parcel.writeString(precipitationProbability)
        parcel.writeString(wind)
        parcel.writeString(thunderProbability)
        parcel.writeString(moonPhase)
        parcel.writeString(uvStrength)
        // The Boolean is stored as an int: true becomes 1 and false becomes 0. Reading treats any
        // nonzero value as true.
        parcel.writeInt(if (showDetails) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ForecastDayDetails> =
            object : Parcelable.Creator<ForecastDayDetails> {
                // Reads the values in exactly the order writeToParcel wrote them. Named arguments
                // only map each value to its property; they do not change the read order.
                override fun createFromParcel(parcel: Parcel): ForecastDayDetails {
                    return ForecastDayDetails(
                        sunSymbolResId = parcel.readInt(),
                        temperatureMax = parcel.readString()!!,
                        temperatureMin = parcel.readString()!!,
                        description = parcel.readString(),
                        sun = parcel.readParcelable(ForecastDayDetails::class.java.classLoader)!!,
                        precipitation = parcel.readString()!!,
                        precipitationProbability = parcel.readString()!!,
                        wind = parcel.readString()!!,
                        thunderProbability = parcel.readString()!!,
                        moonPhase = parcel.readString(),
                        uvStrength = parcel.readString()!!,
                        showDetails = parcel.readInt() != 0
                    )
                }

                // Used by Parcel when reading arrays of ForecastDayDetails.
                override fun newArray(size: Int): Array<ForecastDayDetails?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
