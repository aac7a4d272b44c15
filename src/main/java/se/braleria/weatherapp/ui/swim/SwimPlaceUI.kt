/*
 * Immutable swim location passed between Android components through a Parcel. Equality, hashing
 * and toString are written by hand over all eight properties, in the way a data class would
 * generate them. writeToParcel and the CREATOR companion define a single field order that both
 * sides must follow. Nullable coordinates are encoded with a presence flag.
 */
package se.braleria.weatherapp.ui.swim

import android.os.Parcel
import android.os.Parcelable

class SwimPlaceUI(
    val id: String,
    val name: String,
    val region: String,
    val country: String,
    val countryCode: String,
    val swimReportId: String,
    val latitude: Double?,
    val longitude: Double?
) : Parcelable {

    /**
     * Zero reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwimPlaceUI) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (region != other.region) return false
        if (country != other.country) return false
        if (countryCode != other.countryCode) return false
        if (swimReportId != other.swimReportId) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    /**
     * This combines each field with the multiplier 31 in declaration order. A null coordinate
     * contributes 0, which keeps equal objects hashing equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + swimReportId.hashCode()
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SwimPlaceUI(id=$id, name=$name, region=$region, country=$country, countryCode=$countryCode, swimReportId=$swimReportId, latitude=$latitude, longitude=$longitude)"
    }

    /**
     * The write order must match the read order in createFromParcel exactly, or the fields shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(region)
        dest.writeString(country)
        dest.writeString(countryCode)
        dest.writeString(swimReportId)
        // A coordinate is written as 1 followed by the double, or as 0 alone. The reader treats
        // any non-zero flag as present.
        if (latitude != null) {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        } else {
            dest.writeInt(0)
        }
        if (longitude != null) {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * Android looks up a static field named CREATOR to rebuild parcelled instances. Naming the
     * companion object CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<SwimPlaceUI> {
        override fun createFromParcel(parcel: Parcel): SwimPlaceUI {
            return SwimPlaceUI(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                region = parcel.readString()!!,
                country = parcel.readString()!!,
                countryCode = parcel.readString()!!,
                swimReportId = parcel.readString()!!,
                latitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
                longitude = if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        /**
         * The array starts with every slot null and is filled by the caller.
         */
        override fun newArray(size: Int): Array<SwimPlaceUI?> {
            return arrayOfNulls(size)
        }
    }
}
