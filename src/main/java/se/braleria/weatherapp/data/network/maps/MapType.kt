/*
 * Holds one map option: its style, time range, optional legend, zoom limit, bounds and layer
 * groups. It also writes itself to an Android Parcel and reads itself back. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order. Nested Time, Legend, Bounds and
 * LayerGroup values go inline through their own parcel methods.
 */
package se.braleria.weatherapp.data.network.maps

import android.os.Parcel
import android.os.Parcelable

data class MapType(
    val id: String,
    val title: String,
    val stylePath: String,
    val sliderEnabled: Boolean,
    val time: Time,
    val legend: Legend?,
    val maxZoom: Int,
    val deepLinkUrlPath: String?,
    val initialBounds: Bounds,
    val maxBounds: Bounds,
    val layerGroups: List<LayerGroup>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(stylePath)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (sliderEnabled) 1 else 0)
        time.writeToParcel(dest, flags)
        legend.let {
            // A flag written before the legend tells the reader whether one follows: 0 means null,
            // so nothing is read.
            dest.writeInt(if (it != null) 1 else 0)
            if (it != null) {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(maxZoom)
        dest.writeString(deepLinkUrlPath)
        initialBounds.writeToParcel(dest, flags)
        maxBounds.writeToParcel(dest, flags)
        // The count goes first so the reader's repeat loop knows how many groups to read; for
        // example, 2 is followed by two groups.
        dest.writeInt(layerGroups.size)
        layerGroups.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<MapType> {
        override fun newArray(size: Int): Array<MapType?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): MapType {
            // Kotlin evaluates these arguments in order, which matches the write order. Reordering
            // either side would misread every later field, and each !! throws if the string read
            // back is null.
            return MapType(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                Time.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Legend.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                Bounds.CREATOR.createFromParcel(parcel),
                Bounds.CREATOR.createFromParcel(parcel),
                mutableListOf<LayerGroup>().also {
                    repeat(parcel.readInt()) { _ ->
                        it.add(LayerGroup.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }
    }
}
