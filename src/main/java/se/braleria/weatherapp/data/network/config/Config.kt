/*
 * Holds the optional features, content and settings sections of the app configuration and passes
 * them through an Android Parcel. Each section is written after an int flag, which is 1 when the
 * section is present and 0 when it is null. The private constructor reads the sections back in the
 * same order that writeToParcel writes them.
 */
package se.braleria.weatherapp.data.network.config

import android.os.Parcel
import android.os.Parcelable

data class Config(
    val features: Features?,
    val content: Content?,
    val settings: Settings?
) : Parcelable {
    /**
     * Each flag is read before its section, so a 0 gives null and the nested CREATOR reads
     * nothing. The order must match writeToParcel exactly.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Features.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Settings.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        features?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        content?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        settings?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            return Config(parcel)
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }
}
