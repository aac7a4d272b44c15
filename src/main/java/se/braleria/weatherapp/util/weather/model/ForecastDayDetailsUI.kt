/*
 * Holds the detail view of one forecast day as display-ready values and copies it across Android
 * Parcels by hand. The temperature text methods return a single value, a max/min pair or a no-data
 * resource string, depending on which temperatures are present. writeToParcel writes fields in a
 * fixed order, with a 0/1 presence flag before each nullable Int, and the companion CREATOR reads
 * them back in that same order. The nested sealed DayDetailsSun describes the day's sun situation
 * and is written as a nested Parcelable, so each subtype has its own CREATOR.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ForecastDayDetailsUI(
    @param:DrawableRes val sunSymbolResId: Int,
    val temperatureMax: Int?,
    val temperatureMin: Int?,
    val description: String?,
    val sun: DayDetailsSun,
    val precipitation: String,
    val precipitationProbability: String,
    val windSpeed: String,
    val windSpeedOfGust: String,
    val thunderProbability: String,
    val moonPhase: String?,
    val uvStrength: String,
    val showDetails: Boolean
) : Parcelable {

    /**
     * Lets the layout decide whether to show a separate minimum line. It matches
     * getTemperatureMinText, which returns an empty string whenever this is false.
     */
    val hasTemperatureMin: Boolean
        get() = temperatureMin != null

    /**
     * A missing max wins over everything: a null max gives the no-data string even when a min is
     * set. With max 12 and min null the result is "12°". With max 12 and min 4 it is "12° max",
     * and the min is left to getTemperatureMinText.
     */
    fun getTemperatureText(resources: ResourcesProvider): String {
        return when {
            temperatureMax == null -> {
                resources.getString(R.string.no_data_temperature)
            }
            temperatureMin == null -> {
                "$temperatureMax\u00b0"
            }
            else -> {
                "$temperatureMax\u00b0 max"
            }
        }
    }

    /**
     * With min 4 this returns "4° min". With min null it returns an empty string rather than null,
     * so the result can be bound to a text view directly.
     */
    fun getTemperatureMinText(): String {
        return temperatureMin?.let { "$temperatureMin\u00b0 min" } ?: ""
    }

    override fun describeContents(): Int = 0

    /**
     * The order here is the wire format. The companion CREATOR reads the same fields in the same
     * sequence, so adding, removing or reordering a field here must be mirrored there; otherwise
     * every later value is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sunSymbolResId)
        // Parcel has no nullable Int, so a flag int comes first: 0 means null with no value after
        // it, and 1 means the temperature follows. For max 12 the parcel gets 1 then 12; for null
        // it gets only 0.
        if (temperatureMax == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(temperatureMax)
        }
        if (temperatureMin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(temperatureMin)
        }
        // writeString accepts null, so description and moonPhase need no flag, and readString
        // returns the null on the reading side.
        dest.writeString(description)
        // writeParcelable records the concrete subtype's class name before its data, which is how
        // the reader picks the matching subtype CREATOR.
        dest.writeParcelable(sun, flags)
        dest.writeString(precipitation)
        dest.writeString(precipitationProbability)
        dest.writeString(windSpeed)
        dest.writeString(windSpeedOfGust)
        dest.writeString(thunderProbability)
        dest.writeString(moonPhase)
        dest.writeString(uvStrength)
        // The Boolean is stored as the int 1 or 0, and the reader treats any nonzero value as
        // true.
        dest.writeInt(if (showDetails) 1 else 0)
    }

    /**
     * Five variants carry their own fields and NoData is a singleton. Each subtype needs its own
     * CREATOR because readParcelable looks it up on the concrete class that was written.
     */
    sealed class DayDetailsSun : Parcelable {
        /**
         * Both times are non-null, so the reader asserts non-null on each string.
         */
        data class SunriseAndSunset(
            val sunrise: String,
            val sunset: String
        ) : DayDetailsSun() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(sunrise)
                dest.writeString(sunset)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SunriseAndSunset> {
                    override fun createFromParcel(parcel: Parcel) = SunriseAndSunset(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                    override fun newArray(size: Int) = arrayOfNulls<SunriseAndSunset>(size)
                }
            }
        }

        /**
         * SunriseOnly, SunsetOnly, SunAllDay and NoSunAllDay share the same label-then-icon
         * layout. They stay separate types so the UI can tell the cases apart by type alone.
         */
        data class SunriseOnly(
            val label: String,
            @param:DrawableRes val iconResId: Int
        ) : DayDetailsSun() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(label)
                dest.writeInt(iconResId)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SunriseOnly> {
                    override fun createFromParcel(parcel: Parcel) = SunriseOnly(parcel.readString()!!, parcel.readInt())
                    override fun newArray(size: Int) = arrayOfNulls<SunriseOnly>(size)
                }
            }
        }

        data class SunsetOnly(
            val label: String,
            @param:DrawableRes val iconResId: Int
        ) : DayDetailsSun() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(label)
                dest.writeInt(iconResId)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SunsetOnly> {
                    override fun createFromParcel(parcel: Parcel) = SunsetOnly(parcel.readString()!!, parcel.readInt())
                    override fun newArray(size: Int) = arrayOfNulls<SunsetOnly>(size)
                }
            }
        }

        data class SunAllDay(
            val label: String,
            @param:DrawableRes val iconResId: Int
        ) : DayDetailsSun() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(label)
                dest.writeInt(iconResId)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SunAllDay> {
                    override fun createFromParcel(parcel: Parcel) = SunAllDay(parcel.readString()!!, parcel.readInt())
                    override fun newArray(size: Int) = arrayOfNulls<SunAllDay>(size)
                }
            }
        }

        data class NoSunAllDay(
            val label: String,
            @param:DrawableRes val iconResId: Int
        ) : DayDetailsSun() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(label)
                dest.writeInt(iconResId)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<NoSunAllDay> {
                    override fun createFromParcel(parcel: Parcel) = NoSunAllDay(parcel.readString()!!, parcel.readInt())
                    override fun newArray(size: Int) = arrayOfNulls<NoSunAllDay>(size)
                }
            }
        }

        /**
         * Writes a single marker int so the object has a body in the parcel. createFromParcel
         * reads that int and returns the same singleton instance, so equality stays by identity.
         */
        data object NoData : DayDetailsSun() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<NoData> = object : Parcelable.Creator<NoData> {
                override fun createFromParcel(parcel: Parcel): NoData {
                    @Suppress("UNUSED_EXPRESSION") parcel.readInt() // marker written by writeToParcel
                    return NoData
                }
                override fun newArray(size: Int): Array<NoData?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForecastDayDetailsUI> {
            // Reads mirror writeToParcel field for field. A presence flag of 0 yields null without
            // reading further, and any other value triggers one more readInt for the temperature.
            // The class loader of this class is passed so the DayDetailsSun subtype named in the
            // parcel can be resolved. Non-null properties use !! because the writer stores only
            // non-null strings for them.
            override fun createFromParcel(parcel: Parcel) = ForecastDayDetailsUI(
                parcel.readInt(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readParcelable<DayDetailsSun>(ForecastDayDetailsUI::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<ForecastDayDetailsUI>(size)
        }
    }

}
