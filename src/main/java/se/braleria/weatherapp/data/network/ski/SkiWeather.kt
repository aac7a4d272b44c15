/*
 * A nullable data holder for ski area conditions that Android can pass between components as a
 * Parcel, with hand-written serialization in both directions. writeToParcel emits fields in
 * constructor order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must change together. Nested Slopes, SlopeMap, Lifts, CrossCountryTracks, Dreampark and
 * SkiReport objects are written by their own writeToParcel and read back by their own creators.
 * The derived members status, isClosed, isInternational and openSnowParks interpret the raw fields
 * without storing anything.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SkiWeather(
    val id: String? = null,
    val origin: String? = null,
    val open: Boolean? = null,
    val openingStatus: String? = null,
    val name: String? = null,
    val lastEdited: String? = null,
    val website: String? = null,
    val avalancheRisk: Int? = null,
    val slopes: Slopes? = null,
    val slopeMaps: List<SlopeMap> = listOf(),
    val lifts: Lifts? = null,
    val crossCountryTracks: CrossCountryTracks? = null,
    val dreamparks: List<Dreampark>? = null,
    val skiReport: SkiReport? = null,
    val sunrise: String? = null,
    val sunset: String? = null,
    val alternativeNames: List<String> = listOf()
) : Parcelable {

    sealed class Status(val value: String) {
        data object Open : Status("open")
        data object Closed : Status("closed")
        data object OpeningSoon : Status("openingSoon")
        data object ClosingSoon : Status("closingSoon")
    }

    /**
     * Maps openingStatus to a Status. Only "open" and "openingSoon" keep their own case; every
     * other value, including null and unknown strings, falls back to Closed.
     */
    val status: Status
        get() {
            return when (this.openingStatus) {
                Status.Open.value -> Status.Open
                Status.OpeningSoon.value -> Status.OpeningSoon
                Status.ClosingSoon.value, Status.Closed.value -> Status.Closed
                else -> Status.Closed
            }
        }

    /**
     * True only when open is explicitly false, so a null open counts as not closed.
     */
    val isClosed: Boolean
        get() = this.open == false

    /**
     * Returns null when dreamparks is null. Otherwise it counts the entries whose status equals
     * "OPEN" exactly, so a lower-case "open" is not counted.
     */
    fun openSnowParks(): Int? = this.dreamparks?.filter { it.status == "OPEN" }?.size

    val isInternational: Boolean
        get() = origin == ORIGIN_INTERNATIONAL

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(origin)
        // Nullable primitives get a presence marker: open = true writes 1 then 1, and open = null
        // writes a single 0.
        if (open != null) {
            dest.writeInt(1)
            dest.writeInt(if (open) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(openingStatus)
        dest.writeString(name)
        dest.writeString(lastEdited)
        dest.writeString(website)
        if (avalancheRisk != null) {
            dest.writeInt(1)
            dest.writeInt(avalancheRisk)
        } else {
            dest.writeInt(0)
        }
        if (slopes != null) {
            dest.writeInt(1)
            slopes.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // slopeMaps is non-null, so only its size precedes the elements, and an empty list writes
        // just 0.
        dest.writeInt(slopeMaps.size)
        for (slopeMap in slopeMaps) {
            slopeMap.writeToParcel(dest, flags)
        }
        if (lifts != null) {
            dest.writeInt(1)
            lifts.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (crossCountryTracks != null) {
            dest.writeInt(1)
            crossCountryTracks.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // dreamparks writes a presence marker, then the size, then each element, matching the
        // nested read in CREATOR.
        if (dreamparks != null) {
            dest.writeInt(1)
            dest.writeInt(dreamparks.size)
            for (dreampark in dreamparks) {
                dreampark.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (skiReport != null) {
            dest.writeInt(1)
            skiReport.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(sunrise)
        dest.writeString(sunset)
        // alternativeNames is non-null, so the reader can assert that the result of
        // createStringArrayList is non-null.
        dest.writeStringList(alternativeNames)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The origin value that isInternational compares against.
         */
        const val ORIGIN_INTERNATIONAL = "skiinfo"

        @JvmField
        val CREATOR: Parcelable.Creator<SkiWeather> =
            object : Parcelable.Creator<SkiWeather> {
                // Kotlin evaluates constructor arguments left to right, so each read consumes the
                // parcel in exactly the order writeToParcel wrote it. Reordering either side
                // shifts every later field.
                override fun createFromParcel(parcel: Parcel): SkiWeather {
                    // Nullable values are preceded by a 0/1 presence marker
                    return SkiWeather(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else Slopes.CREATOR.createFromParcel(parcel),
                        List(parcel.readInt()) { SlopeMap.CREATOR.createFromParcel(parcel) },
                        if (parcel.readInt() == 0) null else parcelableCreator<Lifts>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcelableCreator<CrossCountryTracks>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<Dreampark>().createFromParcel(parcel) },
                        if (parcel.readInt() == 0) null else parcelableCreator<SkiReport>().createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList()!!
                    )
                }

                override fun newArray(size: Int): Array<SkiWeather?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
