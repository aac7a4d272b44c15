/*
 * Serialises a list of layers as a count followed by each Layer's own parcel form. The Creator
 * rebuilds the list by reading that many Layers in turn.
 */
package se.braleria.weatherapp.data.network.maps

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class LayerGroup(
    val layers: List<Layer>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(layers.size)
            layers.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LayerGroup> = Creator()
    }

    class Creator : Parcelable.Creator<LayerGroup> {
        override fun createFromParcel(parcel: Parcel): LayerGroup {
            // The count must be read first because it sizes the list and bounds the loop; a stored
            // 3 reads exactly three Layers and leaves the parcel after the last one.
            val count = parcel.readInt()
            val layers = ArrayList<Layer>(count)

            repeat(count) {
                layers.add(Layer.CREATOR.createFromParcel(parcel))
            }

            return LayerGroup(layers)
        }

        override fun newArray(size: Int): Array<out LayerGroup?> {
            return arrayOfNulls(size)
        }
    }
}
