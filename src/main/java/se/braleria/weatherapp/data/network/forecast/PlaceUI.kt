/*
 * Holds a place's identifiers, names, region data, tags and location, and carries it across
 * Android Parcels. writeToParcel writes every field in a fixed order, and the nested Creator reads
 * them back in that same order. Coordinates come in two forms, a serialized pair and separate
 * nullable latitude and longitude, and getSafeCoordinates chooses between them. A companion helper
 * turns strings into a lowercase, hyphenated form.
 */
package se.braleria.weatherapp.data.network.forecast

import geo.Coordinates2 as Coordinates
import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class PlaceUI(
  val id: String,
  val weatherId: String?,
  val skiReportId: String?,
  val swimReportId: String?,
  val pollenStationId: String?,
  val climateId: String?,
  val coordinates: Pair<Double, Double>?,
  val name: String?,
  val urlizedName: String?,
  val region: String?,
  val urlizedRegion: String?,
  val continent: String?,
  val country: String?,
  val countryCode: String?,
  val commune: String?,
  val warningAreas: List<String>,
  val type: Int,
  val ruleTags: List<String>,
  val areasIds: List<String>,
  val timezone: String?,
  val latitude: Double?,
  val longitude: Double?
) : Parcelable {

  override fun describeContents(): Int = 0

  // Prefers the explicit latitude/longitude, falls back to the serialized coordinates.
  fun getSafeCoordinates(): Coordinates? = if (latitude != null && longitude != null) {
    Coordinates(latitude, longitude)
  } else {
    try {
      // If building from the pair throws any exception, the result is null rather than a crash.
      coordinates?.let { Coordinates(it.first, it.second) }
    } catch (e: Exception) {
      null
    }
  }

  /**
   * The write order must match createFromParcel field for field; adding or moving a field on one
   * side only makes every later read land on the wrong value.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(id)
      writeString(weatherId)
      writeString(skiReportId)
      writeString(swimReportId)
      writeString(pollenStationId)
      writeString(climateId)
      writeSerializable(coordinates)
      writeString(name)
      writeString(urlizedName)
      writeString(region)
      writeString(urlizedRegion)
      writeString(continent)
      writeString(country)
      writeString(countryCode)
      writeString(commune)
      writeStringList(warningAreas)
      writeInt(type)
      writeStringList(ruleTags)
      writeStringList(areasIds)
      writeString(timezone)
      // An int flag comes before each nullable double: 0 means null, 1 means a double follows. For
      // example, latitude 59.3 is written as 1 then 59.3.
      if (latitude == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeDouble(latitude)
      }

      if (longitude == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeDouble(longitude)
      }
    }
  }

  class Creator : Parcelable.Creator<PlaceUI> {
    /**
     * The non-null assertions on id and the three lists depend on writeToParcel having written
     * non-null values for them.
     */
    override fun createFromParcel(source: Parcel): PlaceUI = PlaceUI(
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readSerializable() as Pair<Double, Double>?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.createStringArrayList()!!,
        source.readInt(),
        source.createStringArrayList()!!,
        source.createStringArrayList()!!,
        source.readString(),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else source.readDouble()
    )

    override fun newArray(size: Int): Array<PlaceUI?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PlaceUI> = Creator()

    /**
     * For example, "New York" becomes "new-york". Locale.ROOT keeps lowercasing the same on every
     * device locale, and only spaces are replaced.
     */
    fun toUrlizeValue(value: String) = value.lowercase(Locale.ROOT)
      .replace(" ", "-")
  }
}
