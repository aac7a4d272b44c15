/*
 * Holds feature settings from the configuration and decides whether ski or swim content should
 * show for a given type. Both shouldShow methods need a non-null uriWeather. They then check the
 * type against the matching notification string. The only-variant accepts just its own type, while
 * the regular-and variant also accepts type 0. Parceling writes the two strings, then the pollen
 * flag as an int, then reviews behind a presence flag.
 */
package se.braleria.weatherapp.data.network.config

import android.os.Parcel
import android.os.Parcelable

data class Features(
    val skiNotifications: String? = null,
    val swimNotifications: String? = null,
    val pollen: Boolean = false,
    val reviews: Reviews? = null
) : Parcelable {

    enum class SkiNotification(val value: String) {
        Ski("skiOnly"),
        RegularAndSki("regularAndSki")
    }

    enum class SwimNotification(val value: String) {
        Swim("swimOnly"),
        RegularAndSwim("regularAndSwim")
    }

    // Type values: 0 regular, 1 ski, 2 swim
    private fun isOnlySkiEnabled(type: Int): Boolean {
        return type == 1 && skiNotifications == Features.SkiNotification.Ski.value
    }

    private fun isOnlySwimEnabled(type: Int): Boolean {
        return type == 2 && swimNotifications == Features.SwimNotification.Swim.value
    }

    private fun isRegularAndSkiEnabled(type: Int): Boolean {
        return listOf(0, 1).contains(type)
                && skiNotifications == Features.SkiNotification.RegularAndSki.value
    }

    private fun isRegularAndSwimEnabled(type: Int): Boolean {
        return listOf(0, 2).contains(type)
                && swimNotifications == Features.SwimNotification.RegularAndSwim.value
    }

    /**
     * Example: type 0, skiNotifications "regularAndSki" and a non-null uriWeather give true. With
     * "skiOnly" the result is false, because that string passes only for type 1.
     */
    fun shouldShowSki(type: Int, uriWeather: String?) =
        uriWeather != null && (isOnlySkiEnabled(type) || isRegularAndSkiEnabled(type))

    fun shouldShowSwim(type: Int, uriWeather: String?) =
        uriWeather != null && (isOnlySwimEnabled(type) || isRegularAndSwimEnabled(type))

    /**
     * Reads fields in writeToParcel's order. A notification string that matches no enum value,
     * including null, makes every ski or swim check false.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Reviews.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skiNotifications)
        parcel.writeString(swimNotifications)
        parcel.writeInt(if (pollen) 1 else 0)
        reviews?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Features> {
        override fun createFromParcel(parcel: Parcel): Features {
            return Features(parcel)
        }

        override fun newArray(size: Int): Array<Features?> {
            return arrayOfNulls(size)
        }
    }
}
